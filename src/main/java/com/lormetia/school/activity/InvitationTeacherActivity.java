/*
 * Lists the teachers of the saved campus, or the students of the saved class, in a four-column
 * grid and lets the user invite more people or move on. The public int constants define the type
 * values that the invite screens pass to each other. initData sets the titles and sends the list
 * request that matches mType, and doSuccess turns each reply into InvitationBean items. The invite
 * row opens InvitationActivity. The skip text and the finish button both open the screen that
 * matches mType, but only the finish button also closes this one.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.adapter.InvitationAdapter;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.response.InvitationBean;
import com.lormetia.student.model.response.UpdateStudentResponse;
import com.lormetia.teacher.activity.TeacherClassInfoActivity;
import com.lormetia.teacher.activity.TeacherMainActivity;
import com.lormetia.teacher.model.response.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请教师或学生界面
 */
public class InvitationTeacherActivity extends BaseActivity implements View.OnClickListener {
    private TextView mInvitatiosnDesc;
    private Button mBtnFinish;
    private RecyclerView mRvInvitationList;
    private List<InvitationBean> mInvitationDatas;
    private InvitationAdapter mInvitationAdapter;
    private RelativeLayout mRlInvitation;
    private TextView mTvInvitation;
    /**
     * Type values passed as the type extra among these screens. 0 is also the default when the
     * extra is missing, so a missing extra behaves as CREATE_CAMPUS.
     */
    public static final int CREATE_CAMPUS = 0;
    public static final int MANAGE_CAMPUS = 1;
    public static final int CREATE_CLASS = 2;
    public static final int MANAGE_CLASS = 3;
    public static final int CREATE_SCHOOL = 4;
    /**
     * Set in initData; it selects the titles, the list request, the adapter mode and where skip
     * and finish lead.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_teacher);
        initView();
        initData();
    }

    private void initView() {
        getTopbar().setRightText("跳过");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Skip opens the same target as the finish button but leaves this activity running. The
        // MANAGE types pass along the saved campusId or classId so the info screen opens on that
        // campus or class.
        getTopbar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (mType) {
                    case CREATE_CAMPUS:
                        intent.setClass(InvitationTeacherActivity.this,TrainLocationMapListActivity.class);
                        break;
                    case MANAGE_CAMPUS:
                        intent.setClass(InvitationTeacherActivity.this,SchoolTrainLocationInfoActivity.class);
                        intent.putExtra("campusId", SharedPreferencesUtil.getStringValue(InvitationTeacherActivity.this, "campusId", ""));
                        break;
                    case CREATE_CLASS:
                        intent.setClass(InvitationTeacherActivity.this, TeacherMainActivity.class);
                        break;
                    case MANAGE_CLASS:
                        intent.setClass(InvitationTeacherActivity.this, TeacherClassInfoActivity.class);
                        intent.putExtra("classId", SharedPreferencesUtil.getStringValue(InvitationTeacherActivity.this, "classId", ""));
                        break;
                    case CREATE_SCHOOL:
                        intent.setClass(InvitationTeacherActivity.this, SchoolMainActivity.class);
                        break;
                }
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target already exists in the task, the
                // activities above it, this one included, are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        mRlInvitation = findViewById(R.id.rl_invitation);
        mRvInvitationList = findViewById(R.id.rv_invitation_list);
        mBtnFinish = findViewById(R.id.btn_finish);
        mTvInvitation = findViewById(R.id.tv_invitation);
        mInvitatiosnDesc = findViewById(R.id.invitatiosnDesc);
        mBtnFinish.setOnClickListener(this);
        mRlInvitation.setOnClickListener(this);
    }

    private void initData() {
        // The list is created before the request is sent, so doSuccess always has a list to append
        // to.
        mInvitationDatas = new ArrayList<>();
        mType = getIntent().getIntExtra("type", 0);
        // Campus and school types load teachers by the saved campusId, and class types load
        // students by the saved classId. For any other type no request is made and the grid stays
        // unset.
        switch (mType) {
            case CREATE_CAMPUS:
            case MANAGE_CAMPUS:
            case CREATE_SCHOOL:
                getTopbar().setTitle("邀请教师");
                mTvInvitation.setText("邀请教师");
                mInvitatiosnDesc.setText("点击邀请教师");
                SchoolRequestCenter.getTeacherByCampus(SharedPreferencesUtil.getStringValue(this, "campusId", ""), this);
                break;
            case CREATE_CLASS:
            case MANAGE_CLASS:
                getTopbar().setTitle("邀请学生");
                mTvInvitation.setText("邀请学生");
                mInvitatiosnDesc.setText("点击邀请学生");
                SchoolRequestCenter.getStudentListByClass(SharedPreferencesUtil.getStringValue(this, "classId", ""), this);
                break;
        }
    }

    /**
     * Both reply shapes carry a JSON array under list in the main data. Each element is copied
     * into an InvitationBean with its image, name and sex, so the adapter handles teachers and
     * students as one type. Items are appended and never cleared, so a repeated reply adds
     * duplicates.
     */
    @Override
    public boolean doSuccess(ZCResponse response, String methodName) {

        if (TextUtils.equals(methodName, "/teacher/getTeacherByCampus")) {
            List<TeacherInfo> lists = JSON.parseArray(response.getMainData().getString("list"), TeacherInfo.class);
            // A null or empty array adds nothing, but the grid is still rebuilt below.
            if (lists != null && lists.size() > 0) {
                for (TeacherInfo info : lists) {
                    InvitationBean bean = new InvitationBean();
                    bean.setImage(info.getImage());
                    bean.setName(info.getName());
                    bean.setSex(info.getSex());
                    mInvitationDatas.add(bean);
                }
            }
        }
        if (TextUtils.equals(methodName, "/student/getStudentListByClass")) {
            List<UpdateStudentResponse> students = JSON.parseArray(response.getMainData().getString("list"), UpdateStudentResponse.class);
            if (students != null && students.size() > 0) {
                for (UpdateStudentResponse student : students) {
                    InvitationBean bean = new InvitationBean();
                    bean.setImage(student.getImage());
                    bean.setName(student.getName());
                    bean.setSex(student.getSex());
                    mInvitationDatas.add(bean);
                }
            }
        }

        // The adapter and the four-column layout manager are rebuilt after every reply, whatever
        // its method name. mType is passed so the adapter can tell teachers from students.
        mInvitationAdapter = new InvitationAdapter(mInvitationDatas, mType);
        mRvInvitationList.setLayoutManager(new GridLayoutManager(this, 4));
        mRvInvitationList.setAdapter(mInvitationAdapter);
        return super.doSuccess(response, methodName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finish opens the type's target with the flag set above, then closes this screen even
            // if the target was not already in the task.
            case R.id.btn_finish:
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                switch (mType) {
                    case CREATE_CAMPUS:
                        intent.setClass(this,TrainLocationMapListActivity.class);
                        break;
                    case MANAGE_CAMPUS:
                        intent.setClass(this,SchoolTrainLocationInfoActivity.class);
                        intent.putExtra("campusId", SharedPreferencesUtil.getStringValue(this, "campusId", ""));
                        break;
                    case CREATE_CLASS:
                        intent.setClass(this, TeacherMainActivity.class);
                        break;
                    case MANAGE_CLASS:
                        intent.setClass(this, TeacherClassInfoActivity.class);
                        intent.putExtra("classId", SharedPreferencesUtil.getStringValue(this, "classId", ""));
                        break;
                    case CREATE_SCHOOL:
                        intent.setClass(this, SchoolMainActivity.class);
                        break;
                }
                startActivity(intent);
                finish();
                break;
            case R.id.rl_invitation:
                Intent intent1 = new Intent(this, InvitationActivity.class);
                // The name and invitation come from this screen's own intent and are forwarded
                // unchanged. The title follows the teacher or student grouping, and the type is
                // always added.
                String name = getIntent().getStringExtra("name");
                String invitation = getIntent().getStringExtra("invitation");
                intent1.putExtra("name", name);
                intent1.putExtra("invitation", invitation);
                switch (mType) {
                    case CREATE_CAMPUS:
                    case MANAGE_CAMPUS:
                    case CREATE_SCHOOL:
                        intent1.putExtra("title", "邀请教师");
                        break;
                    case CREATE_CLASS:
                    case MANAGE_CLASS:
                        intent1.putExtra("title", "邀请学生");
                        break;
                }

                intent1.putExtra("type",mType);
                startActivity(intent1);
                break;
        }
    }
}
