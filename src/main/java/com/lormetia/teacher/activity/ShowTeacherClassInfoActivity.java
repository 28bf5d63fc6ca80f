/*
 * Displays one class for a teacher, identified by the classId intent extra, and offers renaming, a
 * student invitation, the student list and deregistration. Data is requested again in every
 * onResume, so the screen is refreshed whenever it returns to the foreground. doSuccess stores the
 * parsed class in mClassInfo and fills the name, campus and up to three student avatars. The row
 * clicks read mClassInfo, and confirming the top-bar dialog sends updateClass with status -1; any
 * updateClass reply closes the screen.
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
 * 老师的班级信息
 */
public class ShowTeacherClassInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvClassName;
    private LinearLayout mLlClassName;
    private TextView mTvCampusName;
    private LinearLayout mLlClassAddress;
    private LinearLayout mLlInvitationStudent;
    /**
     * Last parsed class info; it is null until the first getClassInfo reply arrives, and the row
     * click handlers read it.
     */
    private TeacherClassInfoResponse mClassInfo;
    private LinearLayout ll_students;
    private RelativeLayout mRlAvatarList;
    /**
     * The three avatar slots, which setImage fills from left to right, hiding the slots it does
     * not use.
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
        getTopbar().setRightImage(R.drawable.ic_more);
        getTopbar().setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogManager.getInstance().showMessageDialogWithDoubleButton(ShowTeacherClassInfoActivity.this, "提示", "您确认注销此班级吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same listener receives both dialog buttons, and only tv_confirm
                        // sends a request.
                        if (v.getId() == R.id.tv_confirm) {
                            UpdateClassRequest request = new UpdateClassRequest();
                            // The class id is read from the launching intent rather than from
                            // mClassInfo, so deregistration can be sent before the class info has
                            // loaded.
                            request.setClassId(getIntent().getStringExtra("classId"));
                            request.setStatus(-1);
                            TeacherRequestCenter.Companion.updateClass(request, ShowTeacherClassInfoActivity.this);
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
        ivOne =  (ImageView) findViewById(R.id.iv_one);
        ivTwo =  (ImageView) findViewById(R.id.iv_two);
        ivThree =  (ImageView) findViewById(R.id.iv_three);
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
        // Requesting here rather than in onCreate reloads the class each time the screen comes
        // back to the foreground, including after the activities opened from onClick.
        initData();
    }

    private void initData() {
        String classId = getIntent().getStringExtra("classId");
        // Without a classId no request is made and no progress dialog appears, so the views keep
        // their layout defaults.
        if (TextUtils.isEmpty(classId)) return;
        // The dialog is dismissed only in the getClassInfo branch of doSuccess.
        DialogManager.getInstance().showProgressDialog(this);
        TeacherRequestCenter.Companion.getClassInfo(classId,this);
    }

    private void setImage(List<String> studentImgs) {
        int size = studentImgs.size();
        RequestOptions myOptions = ImageUtils.getDefaultOptions(234, 0);

        // Each case loads one URL per slot, built as SystemConfig.IMAGE_URL + "/" + name; for
        // example, two names fill ivOne and ivTwo and hide ivThree. A size above three fills all
        // three slots with the first three names.
        switch (size) {
            case 0:
                // Hides the whole avatar row; the only caller passes non-empty lists.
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
        if (TextUtils.equals(action, "/class/getClassInfo")){
            DialogManager.getInstance().dissMissProgressDialog();
            // The data is parsed as a single object; if the result is null the views keep their
            // old text, but mClassInfo becomes null.
            mClassInfo = JSON.parseObject(response.getData(), TeacherClassInfoResponse.class);
            if (mClassInfo != null){
                mTvClassName.setText(mClassInfo.getName());
                mTvCampusName.setText(mClassInfo.getCampusName());

                List<String> studentImgs = mClassInfo.getStudentImgs();
                // A null or empty image list skips setImage and leaves the avatar row as it was
                // laid out.
                if (studentImgs != null && studentImgs.size() > 0)
                    setImage(studentImgs);
            }
        }
        if (TextUtils.equals(action, "/class/updateClass")){
            // Any updateClass reply that reaches doSuccess closes the screen, whether it came from
            // deregistration or from onActivityResult.
            onBackPressed();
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
                // UpdateActivity gets the class id through shared preferences under "classId",
                // while type 6 and the title go as intent extras.
                SharedPreferencesUtil.saveValue(this,"classId",mClassInfo.getClassId());
                startActivity(intent);
                break;
            case R.id.ll_invitation_student:
                Intent intent1 = new Intent(this, InvitationTeacherActivity.class);
                intent1.putExtra("type", 3);
                intent1.putExtra("name", mClassInfo.getName());
                intent1.putExtra("invitation",mClassInfo.getInvitationCode());
                // As with renaming, the id travels through shared preferences; type 3, the class
                // name and the invitation code are passed as extras.
                SharedPreferencesUtil.saveValue(this,"classId",mClassInfo.getClassId());
                startActivity(intent1);
                break;
            case R.id.ll_students:
                Intent intent2 = new Intent(this, ClassStudentsActivity.class);
                // ClassStudentsActivity receives the id and the name directly as extras.
                intent2.putExtra("classId",mClassInfo.getClassId());
                intent2.putExtra("className",mClassInfo.getName());
                startActivity(intent2);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with the campus-picker request code and RESULT_OK sends an update; a
        // cancelled pick fails the resultCode check before data is read.
        if (requestCode == SelectCampusActivity.SELECT_CAMPUS_REQUEST && resultCode == RESULT_OK){
            String campusId = data.getStringExtra("campusId");
            UpdateClassRequest request = new UpdateClassRequest();
            // Only the campus id is set on this request.
            request.setCampusId(campusId);
            TeacherRequestCenter.Companion.updateClass(request, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
