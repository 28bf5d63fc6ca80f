/*
 * Displays one class for a teacher, chosen by the classId intent extra, with rows for renaming,
 * inviting students and listing students, plus a top-bar action that deregisters the class. Each
 * onResume asks for the class again, and doSuccess stores the reply in mClassInfo and fills the
 * name, campus and up to three avatars. The row clicks depend on mClassInfo, so they only carry
 * real data after the first reply. updateClass replies leave this screen open and report the
 * outcome in a centred toast, based on response.isSuccess().
 */
package com.lormetia.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.school.activity.UpdateActivity;
import com.lormetia.teacher.http.TeacherRequestCenter;
import com.lormetia.teacher.model.request.UpdateClassRequest;
import com.lormetia.teacher.model.response.TeacherClassInfoResponse;

import java.util.List;

/**
 * 班级信息
 */
public class TeacherClassInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvClassName;
    private LinearLayout mLlClassName;
    private TextView mTvCampusName;
    private LinearLayout mLlClassAddress;
    private LinearLayout mLlInvitationStudent;
    /**
     * Last parsed class info; it stays null until a getClassInfo reply is parsed, and onClick
     * reads it for every row.
     */
    private TeacherClassInfoResponse mClassInfo;
    private LinearLayout ll_students;
    private RelativeLayout mRlAvatarList;
    /**
     * Avatar slots filled in order by setImage, which hides whichever ones the list does not
     * reach.
     */
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_info);
        initView();

    }


    private void initView() {
        getTopbar().setTitle("班级信息");
        getTopbar().setRightImage(R.drawable.ic_teacher_more);
        getTopbar().setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogManager.getInstance().showMessageDialogWithDoubleButton(TeacherClassInfoActivity.this, "提示", "您确认注销此班级吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dialog buttons share this listener; only the confirm button builds
                        // and sends the request.
                        if (v.getId() == R.id.tv_confirm) {
                            UpdateClassRequest request = new UpdateClassRequest();
                            request.setClassId(getIntent().getStringExtra("classId"));
                            // Status -1 with the intent's classId is the deregistration request,
                            // and it does not depend on mClassInfo having loaded.
                            request.setStatus(-1);
                            TeacherRequestCenter.Companion.updateClass(request, TeacherClassInfoActivity.this);
                        }
                    }
                }, "确认注销", "取消");
            }
        });
        mTvClassName = (TextView) findViewById(R.id.tv_class_name);
        mLlClassName = (LinearLayout) findViewById(R.id.ll_class_name);
        mTvCampusName = (TextView) findViewById(R.id.tv_campus_name);
        mLlClassAddress = (LinearLayout) findViewById(R.id.ll_class_address);
        mLlInvitationStudent = (LinearLayout) findViewById(R.id.ll_invitation_student);
        ll_students = (LinearLayout) findViewById(R.id.ll_students);
        mRlAvatarList = (RelativeLayout) findViewById(R.id.rl_avatar_list);
        ivOne = (ImageView) findViewById(R.id.iv_one);
        ivTwo = (ImageView) findViewById(R.id.iv_two);
        ivThree = (ImageView) findViewById(R.id.iv_three);
        mLlInvitationStudent.setOnClickListener(this);
        mLlClassName.setOnClickListener(this);
        ll_students.setOnClickListener(this);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the class is read again after every return from a child
        // screen, not just once on creation.
        initData();
    }

    private void initData() {
        String classId = getIntent().getStringExtra("classId");
        // An absent or empty classId skips the request entirely, so the progress dialog is never
        // shown and never needs dismissing.
        if (TextUtils.isEmpty(classId)) return;
        // The getClassInfo branch of doSuccess is the only place that dismisses this dialog.
        DialogManager.getInstance().showProgressDialog(this);
        TeacherRequestCenter.Companion.getClassInfo(classId, this);
    }

    private void setImage(List<String> studentImgs) {
        int size = studentImgs.size();
        RequestOptions myOptions = ImageUtils.getDefaultOptions(234, 0);
        // A reload may bring more names than the last one, so slots hidden then show again.
        ivTwo.setVisibility(View.VISIBLE);
        ivThree.setVisibility(View.VISIBLE);

        // Image URLs are SystemConfig.IMAGE_URL + "/" + name; for example, three names fill all
        // three slots and one name fills ivOne and hides the other two. Lists longer than three
        // fill all three slots with the first three names.
        switch (size) {
            case 0:
                // Hides the avatar row; doSuccess only calls this method with at least one image.
                mRlAvatarList.setVisibility(View.GONE);
                return;
            case 1:
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(0)).apply(myOptions).into(ivOne);
                ivTwo.setVisibility(View.GONE);
                ivThree.setVisibility(View.GONE);
                break;
            case 2:

                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(0)).apply(myOptions).into(ivOne);

                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(1)).apply(myOptions).into(ivTwo);


                ivThree.setVisibility(View.GONE);
                break;
            case 3:
            default:
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(0)).apply(myOptions).into(ivOne);
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(1)).apply(myOptions).into(ivTwo);
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + studentImgs.get(2)).apply(myOptions).into(ivThree);
                break;
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String action) {
        if (TextUtils.equals(action, "/class/getClassInfo")) {
            DialogManager.getInstance().dissMissProgressDialog();
            // The data is parsed as one object; if it yields null the labels keep their previous
            // text, while mClassInfo becomes null.
            mClassInfo = JSON.parseObject(response.getData(), TeacherClassInfoResponse.class);
            if (mClassInfo != null) {
                mTvClassName.setText(mClassInfo.getName());
                mTvCampusName.setText(mClassInfo.getCampusName());

                List<String> studentImgs = mClassInfo.getStudentImgs();
                // Null or empty image lists leave the avatar row untouched.
                if (studentImgs != null && studentImgs.size() > 0)
                    setImage(studentImgs);
            }
        }
        if (TextUtils.equals(action, "/class/updateClass")) {
            // The reply's own success flag chooses the toast, and the screen stays open either
            // way.
            if (response.isSuccess()) {
                ToastUtil.getInstance().toastInCenter(this, "设置校区成功");
            } else {
                ToastUtil.getInstance().toastInCenter(this, "设置失败");
            }
        }
        return super.doSuccess(response, action);
    }

    @Override
    public void onClick(View v) {
        if (mClassInfo == null) return;
        switch (v.getId()) {
            case R.id.ll_class_name:
                Intent intent = new Intent(this, UpdateActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("title", "设置班级名称");
                // The class id reaches UpdateActivity through shared preferences under "classId";
                // only type 6 and the title are intent extras.
                SharedPreferencesUtil.saveValue(this, "classId", mClassInfo.getClassId());
                startActivity(intent);
                break;
            case R.id.ll_invitation_student:
                Intent intent1 = new Intent(this, InvitationTeacherActivity.class);
                intent1.putExtra("type", 3);
                intent1.putExtra("name", mClassInfo.getName());
                intent1.putExtra("invitation", mClassInfo.getInvitationCode());
                // The id again goes through shared preferences, while type 3, the class name and
                // the invitation code travel as extras.
                SharedPreferencesUtil.saveValue(this, "classId", mClassInfo.getClassId());
                startActivity(intent1);
                break;
            case R.id.ll_students:
                Intent intent2 = new Intent(this, ClassStudentsActivity.class);
                // ClassStudentsActivity takes the class id and name as extras, not through shared
                // preferences.
                intent2.putExtra("classId", mClassInfo.getClassId());
                intent2.putExtra("className", mClassInfo.getName());
                startActivity(intent2);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying the campus-picker request code and RESULT_OK reads the campusId
        // extra; a cancelled pick is filtered out by resultCode first.
        if (requestCode == SelectCampusActivity.SELECT_CAMPUS_REQUEST && resultCode == RESULT_OK) {
            String campusId = data.getStringExtra("campusId");
            UpdateClassRequest request = new UpdateClassRequest();
            // The request carries only the campus id.
            request.setCampusId(campusId);
            TeacherRequestCenter.Companion.updateClass(request, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
