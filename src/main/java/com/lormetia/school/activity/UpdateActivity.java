/*
 * Provides a single-field edit screen used to rename a campus, school, student, class or teacher,
 * or to change a campus phone number or the school motto. The intent's "type" extra picks the
 * case. initData builds the matching request object, fills the input from the "data" extra where
 * one is given, and installs the confirm handler. The confirm handler trims the text, checks a
 * length limit, fills the request and sends it through the matching request center, with this
 * activity as the callback. doSuccess closes the screen when a reply for a handled request id
 * reports success, and otherwise shows a failure toast.
 */
package com.lormetia.school.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.request.CampusRequest;
import com.lormetia.school.model.request.UpdateSchoolRequest;
import com.lormetia.school.model.response.CampusDetailsInfoResponse;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.request.UpdateStudentRequest;
import com.lormetia.student.model.response.UpdateStudentResponse;
import com.lormetia.teacher.http.TeacherRequestCenter;
import com.lormetia.teacher.model.request.UpdateClassRequest;
import com.lormetia.teacher.model.request.UpdateTeacherRequest;
import com.lormetia.teacher.model.response.NewTeacherInfoResponse;

public class UpdateActivity extends BaseActivity {

    /**
     * Values of the intent's "type" extra; initData and the confirm handler both switch on them,
     * so a new case needs a branch in each.
     */
    public static final int SET_CAMPUS_NAME = 0;
    public static final int SET_CAMPUS_PHONE = 1;
    public static final int SET_SCHOOL_NAME = 3;
    public static final int SET_SCHOOL_MOTTO = 4;
    public static final int SET_STUDENT_NAME = 5;
    public static final int SET_CLASS_NAME = 6;
    public static final int SET_TEACHER_NAME = 7;

    /**
     * Campus passed in as a Parcelable "data" extra; used only by the two campus cases, to prefill
     * the field and supply the id.
     */
    private CampusDetailsInfoResponse mCampusInfo;
    private EditText mEtInput;
    private CampusRequest mCampusRequest;
    private UpdateSchoolRequest mSchoolRequest;
    private String mTitle;
    /**
     * Read once in initData and then read by the confirm listener on each tap.
     */
    private int mType;
    private UpdateStudentRequest mUpdateStudentRequest;
    private UpdateClassRequest mUpdateClassRequest;
    private UpdateTeacherRequest mUpdateTeacherRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initView();
        initData();
    }

    private void initView() {
        mEtInput = findViewById(R.id.et_input);
        getTopbar().setLeftText("取消");
        getTopbar().setRightText("确认");
        //topBar点击事件
        getTopbar().setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getTopbar().setLeftImageVisibility(View.GONE);
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        // With no "type" extra this defaults to 0, which is SET_CAMPUS_NAME.
        mType = getIntent().getIntExtra("type",0);

        getTopbar().setTitle(mTitle);
        //设置当前的种类
        switch (mType) {
            case SET_CAMPUS_NAME:
                // The campus name and phone cases both read the campus from the "data" extra and
                // differ only in which field prefills the input.
                mCampusInfo = getIntent().getParcelableExtra("data");
                mCampusRequest = new CampusRequest();
                //判断不为空
                if (mCampusInfo != null){
                    mEtInput.setText(mCampusInfo.getName());
                }
                break;
            case SET_SCHOOL_NAME:
            case SET_SCHOOL_MOTTO:
                // School name and motto share one request object and one endpoint; only the field
                // that is set differs.
                mSchoolRequest = new UpdateSchoolRequest();
                break;
            case SET_CAMPUS_PHONE:
                mCampusInfo = getIntent().getParcelableExtra("data");
                mCampusRequest = new CampusRequest();
                //判断不为空
                if (mCampusInfo != null){
                    mEtInput.setText(mCampusInfo.getPhone());
                }
                break;
            case SET_STUDENT_NAME:
                mUpdateStudentRequest = new UpdateStudentRequest();
                break;
            case SET_CLASS_NAME:
                mUpdateClassRequest = new UpdateClassRequest();
                break;
            case SET_TEACHER_NAME:
                // For teachers, "data" is a plain string name rather than a Parcelable; an empty
                // or missing value leaves the input blank.
                String teacherName = getIntent().getStringExtra("data");
                mUpdateTeacherRequest = new UpdateTeacherRequest();
                if (!TextUtils.isEmpty(teacherName)){
                    mEtInput.setText(teacherName);
                }
                break;
            default:
                break;
        }



        //topBar点击事件
        getTopbar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType) {
                    case SET_CAMPUS_NAME:
                        String campusName = mEtInput.getText().toString().trim();
                        // The length is checked after trimming, so "  Studio A  " counts as 8
                        // characters; input longer than 10 shows a toast and sends nothing.
                        if (campusName.length() > 10){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"不能超过10个字符");
                            return;
                        }
                        //提交校区名称
                        mCampusRequest.setName(campusName);
                        // The id is copied only when it is non-empty; the request is sent either
                        // way.
                        if (mCampusInfo != null && !TextUtils.isEmpty(mCampusInfo.getId())){
                            mCampusRequest.setId(mCampusInfo.getId());
                        }
                        SchoolRequestCenter.update(mCampusRequest,UpdateActivity.this);
                        break;
                    case SET_SCHOOL_NAME:
                        String schoolName = mEtInput.getText().toString().trim();
                        //不能超过十个字符
                        if (schoolName.length() > 10){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"不能超过10个字符");
                            return;
                        }
                        //提交新的学校名字
                        mSchoolRequest.setName(schoolName);
                        SchoolRequestCenter.schoolUpdate(mSchoolRequest,UpdateActivity.this);
                        break;
                    case SET_SCHOOL_MOTTO:
                        String motto = mEtInput.getText().toString().trim();
                        //不能超过十个字符
                        if (motto.length() > 10){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"不能超过10个字符");
                            return;
                        }
                        //提交新的校训
                        mSchoolRequest.setMotto(motto);
                        SchoolRequestCenter.schoolUpdate(mSchoolRequest,UpdateActivity.this);
                        break;
                    case SET_CAMPUS_PHONE:
                        // This case trims the input but has no length check, unlike the name
                        // cases.
                        String campusPhone = mEtInput.getText().toString().trim();
                        mCampusRequest.setPhone(campusPhone);
                        if (mCampusInfo != null){
                            mCampusRequest.setId(mCampusInfo.getId());
                        }
                        SchoolRequestCenter.update(mCampusRequest,UpdateActivity.this);
                        break;
                    case SET_STUDENT_NAME:
                        String name = mEtInput.getText().toString().trim();
                        if (name.length() > 10){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"不能超过10个字符");
                            return;
                        }
                        mUpdateStudentRequest.setName(name);
                        StudentRequestCenter.updateStudent(mUpdateStudentRequest,UpdateActivity.this);
                        break;
                    case SET_CLASS_NAME:
                        String className = mEtInput.getText().toString().trim();
                        // Class names allow 15 characters instead of the 10 used elsewhere, with
                        // their own toast text.
                        if (className.length() > 15){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"班级名称不能超过15个字");
                            return;
                        }
                        mUpdateClassRequest.setName(className);
                        // The class id comes from shared preferences under "classId", not from the
                        // intent, and is an empty string if nothing was saved.
                        String classId = SharedPreferencesUtil.getStringValue(UpdateActivity.this,"classId","");
                        mUpdateClassRequest.setClassId(classId);
                        TeacherRequestCenter.Companion.updateClass(mUpdateClassRequest,UpdateActivity.this);
                        break;
                    case SET_TEACHER_NAME:
                        String teacherName = mEtInput.getText().toString().trim();
                        if (teacherName.length() > 10){
                            ToastUtil.getInstance().toastInCenter(UpdateActivity.this,"不能超过10个字符");
                            return;
                        }
                        mUpdateTeacherRequest.setName(teacherName);
                        TeacherRequestCenter.Companion.updatedTeacher(mUpdateTeacherRequest,UpdateActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean doSuccess(ZCResponse response, String requestId) {
        // Each request id is checked on its own, so only the branch matching the finished request
        // acts; campus and class updates rely on the response's success flag.
        if (TextUtils.equals(requestId, "/campus/update")){
            if (response.isSuccess()){
                finish();
            }else {
                ToastUtil.getInstance().toastInCenter(this,"设置失败");
            }
        }
        if (TextUtils.equals(requestId, "/student/updateStudent")){
            // Student updates count as successful only if the returned data parses and has a
            // non-empty name; a parsed reply with an empty name neither closes the screen nor
            // shows a toast.
            UpdateStudentResponse studentResponse = JSON.parseObject(response.getData(),UpdateStudentResponse.class);
            if (studentResponse != null){
                if (!TextUtils.isEmpty(studentResponse.getName())){
                    finish();
                }
            }else {
                ToastUtil.getInstance().toastInCenter(this,"设置失败");
            }
        }
        if (TextUtils.equals(requestId, "/class/updateClass")){
            if (response.isSuccess()){
                finish();
            }else {
                ToastUtil.getInstance().toastInCenter(this,"设置失败");
            }
        }
        if (TextUtils.equals(requestId, "/teacher/updatedTeacher")){
            // Teacher updates count as successful whenever the returned data parses into an
            // object, whatever its fields.
            NewTeacherInfoResponse infoResponse = JSON.parseObject(response.getData(),NewTeacherInfoResponse.class);
            if (infoResponse != null){
                finish();
            }else {
                ToastUtil.getInstance().toastInCenter(this,"设置失败");
            }
        }
        // Every reply is still passed to the base class after the checks above.
        return super.doSuccess(response, requestId);
    }
}
