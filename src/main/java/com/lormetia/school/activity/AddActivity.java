/*
 * Shows one user found by a search and adds that user either as a teacher of the saved campus or
 * as a student of the saved class, chosen by the "type" extra, which holds one of the
 * InvitationTeacherActivity constants. initData fills the views from the "userInfo" extra. onClick
 * builds and sends the matching request when the add button is pressed. doSuccess handles the
 * reply: on success it returns to InvitationTeacherActivity with the same type, name and
 * invitation extras, and on failure it shows a centered toast. mType and mUserInfo are set in
 * initData and read later by onClick and doSuccess.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.request.RegisterTeacherRequest;
import com.lormetia.school.model.response.SearchUserInfoResponse;
import com.lormetia.teacher.http.TeacherRequestCenter;
import com.lormetia.teacher.model.request.RegisterStudentRequest;

/**
 * 添加教师或学生
 */
public class AddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvRemark;
    private Button mBtnAdd;
    /**
     * Read once from the intent in initData; when it is null no view is filled and the avatar is
     * not loaded.
     */
    private SearchUserInfoResponse mUserInfo;
    /**
     * Sex value that selects the male icon; every other value, not only one specific female code,
     * selects the female icon.
     */
    private static final int MALE = 0;
    /**
     * Sent as the type field of both the teacher and the student register request built on this
     * screen.
     */
    private static final int INVITAION_TYPE = 2;
    private RegisterTeacherRequest mRegisterRequest;
    /**
     * Defaults to 0, which is CREATE_CAMPUS, when the intent has no type extra, so a missing extra
     * takes the teacher path.
     */
    private int mType;
    private RegisterStudentRequest mStudentRegisterRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        initView();
        initData();
    }

    /**
     * The avatar and the three text views share this activity as their click listener, but onClick
     * only acts on the add button.
     */
    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mIvAvatar.setOnClickListener(this);
        mTvName = findViewById(R.id.tv_name);
        mTvName.setOnClickListener(this);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvRemark.setOnClickListener(this);
        mBtnAdd = findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getTopbar().setTitle("添加");
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", 0);
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        // The sex icon, the avatar options and the image load all sit inside this check, so a null
        // user leaves every view at its layout default.
        if (mUserInfo != null) {
            mTvName.setText(mUserInfo.getNickName());
            mTvPhone.setText(mUserInfo.getMobile());
            mTvRemark.setText(mUserInfo.getSign());
            RequestOptions requestOptions = new RequestOptions();
            if (mUserInfo.getSex() == MALE) {
                Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_teacher_male);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size; the icon goes in the end (right-hand) slot of the name.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, leftDrawable, null);
            } else {
                Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_teacher_female);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, leftDrawable, null);
            }
            // Campus and school types build one set of default avatar options and class types
            // another; any other type keeps the empty RequestOptions created above.
            switch (mType) {
                case InvitationTeacherActivity.CREATE_CAMPUS:
                case InvitationTeacherActivity.MANAGE_CAMPUS:
                case InvitationTeacherActivity.CREATE_SCHOOL:
                    requestOptions = ImageUtils.getDefaultOptions(123, mUserInfo.getSex(), requestOptions);
                    break;
                case InvitationTeacherActivity.CREATE_CLASS:
                case InvitationTeacherActivity.MANAGE_CLASS:
                    requestOptions = ImageUtils.getDefaultOptions(234, mUserInfo.getSex(), requestOptions);
                    break;
            }
            // The image URL is the configured base, a slash and the user's image path, loaded with
            // the options chosen by type.
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mUserInfo.getImage()).apply(requestOptions).into(mIvAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button triggers anything; the other registered views fall through the
        // switch without effect.
        switch (v.getId()) {
            case R.id.btn_add:
                switch (mType) {
                    case InvitationTeacherActivity.CREATE_CAMPUS:
                    case InvitationTeacherActivity.MANAGE_CAMPUS:
                    case InvitationTeacherActivity.CREATE_SCHOOL:
                        // The teacher request carries the searched user's id, the campusId saved
                        // in shared preferences (an empty string if none was saved) and
                        // INVITAION_TYPE. This activity is passed along with it.
                        mRegisterRequest = new RegisterTeacherRequest();
                        mRegisterRequest.setAccountId(mUserInfo.getId());
                        mRegisterRequest.setCampusId(SharedPreferencesUtil.getStringValue(this, "campusId", ""));
                        mRegisterRequest.setType(INVITAION_TYPE);
                        SchoolRequestCenter.inviteTeacher(mRegisterRequest, this);
                        break;
                    case InvitationTeacherActivity.CREATE_CLASS:
                    case InvitationTeacherActivity.MANAGE_CLASS:
                        // The student request mirrors the teacher one, but carries the saved
                        // classId and goes through TeacherRequestCenter.
                        mStudentRegisterRequest = new RegisterStudentRequest();
                        mStudentRegisterRequest.setAccountId(mUserInfo.getId());
                        mStudentRegisterRequest.setClassId(SharedPreferencesUtil.getStringValue(this, "classId", ""));
                        mStudentRegisterRequest.setType(INVITAION_TYPE);
                        TeacherRequestCenter.Companion.registerStudent(mStudentRegisterRequest, this);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String methodName) {
        // Each branch matches one request path. On success it reopens InvitationTeacherActivity,
        // so that screen reloads its list with the same type, name and invitation extras.
        if (TextUtils.equals(methodName, "/teacher/registerTeacher")) {
            if(response.isSuccess()) {
                Intent intent = new Intent(this, InvitationTeacherActivity.class);
                String name = getIntent().getStringExtra("name");
                String invitation = getIntent().getStringExtra("invitation");
                intent.putExtra("type", mType);
                intent.putExtra("name", name);
                intent.putExtra("invitation", invitation);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
                // InvitationTeacherActivity, so finishing here does not leave the search screens
                // behind.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.getInstance().toastInCenter(this, "添加失败");
            }
        }
        if (TextUtils.equals(methodName, "/student/registerStudent")) {
            if (response.isSuccess()) {
                Intent intent = new Intent(this, InvitationTeacherActivity.class);
                String name = getIntent().getStringExtra("name");
                String invitation = getIntent().getStringExtra("invitation");
                intent.putExtra("type", mType);
                intent.putExtra("name", name);
                intent.putExtra("invitation", invitation);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.getInstance().toastInCenter(this, "添加失败");
            }
        }
        // Every reply, whether handled above or not, is also passed to BaseActivity, and its
        // result is returned.
        return super.doSuccess(response, methodName);
    }
}
