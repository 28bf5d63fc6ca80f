/*
 * Binds one student's homework result per courseware: a title, an AI score status, a cover image
 * and a video cover. The cover path comes from the first AI image when there is one, otherwise
 * from the item's images field. That same path is the fallback for the video cover. Clicks on both
 * covers are registered on the holder so the owning screen's child-click listener receives them.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.school.utils.ResHelper;
import com.lormetia.teacher.model.response.StudentWorkResponse;

import java.util.List;

public class TeacherStudentWorkAdapter extends BaseQuickAdapter<StudentWorkResponse.HomeworkCourseResulListBean, BaseViewHolder> {


    public TeacherStudentWorkAdapter(@Nullable List<StudentWorkResponse.HomeworkCourseResulListBean> data) {
        super(R.layout.item_teacher_student_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentWorkResponse.HomeworkCourseResulListBean item) {
        helper.setText(R.id.tv_motion_title, item.getTitle());

        // Status is compared as text, so only an aiStatus of "0" takes this branch. A null status
        // goes to the else branch because TextUtils.equals(null, "0") is false.
        if (TextUtils.equals(item.getAiStatus(),"0")){
            helper.getView(R.id.scoreLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_motion_score,"未开始");
        }else {
            // A score of -1 gets the computing text with the score layout visible; any other score
            // is formatted through teacher_work_score and the score layout is set to GONE.
            if (item.getAiScore() == -1){
                helper.getView(R.id.scoreLayout).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_motion_score,"计算中");
            }else {
                helper.getView(R.id.scoreLayout).setVisibility(View.GONE);
                helper.setText(R.id.tv_motion_score, ResHelper.getString(R.string.teacher_work_score, item.getAiScore()));
            }
        }

        helper.setText(R.id.tv_video_name, item.getTitle());
        helper.setText(R.id.tv_image_name, item.getTitle());

        String imageUrl;
        List<String> aiImgUrlList = item.getAiImgUrlList();
        // The AI image count is shown only when that list has entries; otherwise tv_image_num is
        // cleared.
        if (aiImgUrlList != null && aiImgUrlList.size() > 0) {
            helper.setText(R.id.tv_image_num, ResHelper.getString(R.string.teacher_work_image_size, aiImgUrlList.size()));
            // With a list like [a, b, c], the count text gets 3 and the cover uses a, the first
            // entry.
            imageUrl = aiImgUrlList.get(0);
        } else {
            helper.setText(R.id.tv_image_num, "");
            imageUrl = item.getImages();
        }

        ImageView imageView = helper.getView(R.id.iv_image_cover);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder);
        options.error(R.drawable.ic_placeholder);
        // The same options object is reused for the video cover below, so both covers show
        // ic_placeholder while loading and on error.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + imageUrl)
                .apply(options).into(imageView);




        ImageView imageVideoView = helper.getView(R.id.iv_video_cover);

        // Any non-null video url, even an empty one, goes to ImageUtils.showImgFromUrl; only null
        // falls back to the cover image path chosen above.
        if (item.getVideoUrl() != null) {
            ImageUtils.showImgFromUrl(mContext, imageVideoView, item.getVideoUrl());
        } else {
            Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + imageUrl)
                    .apply(options).into(imageVideoView);
        }

        // Registered on every bind because row views are recycled. The two ids let the child-click
        // listener tell an image tap from a video tap.
        helper.addOnClickListener(R.id.iv_image_cover);
        helper.addOnClickListener(R.id.iv_video_cover);


    }

}
