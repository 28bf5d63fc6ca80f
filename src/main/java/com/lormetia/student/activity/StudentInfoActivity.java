/*
 * Shows and edits one student's profile: avatar, name, sex, birthday, join date and campus name.
 * Each resume fetches the student from "/student/getStudent", and the activity's doSuccess fills
 * the views from the parsed StudentInfoResponse. Tapping a row either opens UpdateActivity (name),
 * an ActionSheet (avatar source or sex), or a CustomDatePicker (birthday, join date). Sex and date
 * edits send an UpdateStudentRequest with their own callback and update only their own label from
 * the reply. Avatar edits come back through onActivityResult, upload the image, and the reply
 * reloads the ImageView.
 */
package com.lormetia.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.DeviceUtils;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.school.activity.UpdateActivity;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.request.UpdateStudentRequest;
import com.lormetia.student.model.response.StudentInfoResponse;
import com.lormetia.student.model.response.UpdateStudentResponse;
import com.lormetia.teacher.utils.AvatarUtil;
import com.lormetia.teacher.views.CustomDatePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.OnCompressListener;

/**
 * Serves as the click listener for every editable row and receives the avatar and student fetch
 * results through the overridden doSuccess.
 */
public class StudentInfoActivity extends BaseActivity implements View.OnClickListener {
    //图像工具类
    private AvatarUtil mAvatarUtil;
    //设置学生头像
    private ImageView mIvAvatar;
    //选择学生头像
    private LinearLayout mLlAvatar;
    //学生姓名
    private TextView mTvName;
    /**
     * Tapping this row opens UpdateActivity; the new name appears only after the onResume refetch.
     */
    private LinearLayout mLlName;
    //男\女
    private TextView mTvSex;
    private LinearLayout mLlSex;
    //生日
    private TextView mTvBirthday;
    private LinearLayout mLlBirthday;
    //入学时间
    private TextView mTvJoinDate;
    private LinearLayout mLlJoinDate;
    //所属校区
    private TextView mTvCampusName;


    /**
     * Set on a worker thread when a camera photo has been rotated and resized; it holds the last
     * file sent for upload.
     */
    private File mAvatarFile;

    /**
     * Built in initData before any click can reach onClick; it limits choices to 1990-01-01
     * through 2119-01-01.
     */
    private CustomDatePicker mBirthDayPicker;
    private CustomDatePicker mJoinDatePicker;
    /**
     * Current time in "yyyy-MM-dd HH:mm:ss". It is the picker's start value when a date label is
     * still empty.
     */
    private String mNowDate;
    /**
     * Sex picked in the sheet, 1 for 女 and 0 for 男. It is kept so the update callback can set the
     * label after the server replies.
     */
    private int mSex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        // Views must be bound before initData, because the picker handlers and the AvatarUtil work
        // on these fields.
        initView();
        initData();
    }

    private void initView() {
        getTopbar().setTitle("学生信息");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mIvAvatar = findViewById(R.id.iv_avatar);
        mLlAvatar = findViewById(R.id.ll_avatar);
        // Every row registers this activity, and onClick tells them apart by view id.
        mLlAvatar.setOnClickListener(this);

        mTvName = findViewById(R.id.tv_name);
        mLlName = findViewById(R.id.ll_name);
        mLlName.setOnClickListener(this);


        mTvSex = findViewById(R.id.tv_sex);
        mLlSex = findViewById(R.id.ll_sex);
        mLlSex.setOnClickListener(this);

        mTvBirthday = findViewById(R.id.tv_birthday);
        mLlBirthday = findViewById(R.id.ll_birthday);
        mLlBirthday.setOnClickListener(this);

        mTvJoinDate = findViewById(R.id.tv_join_date);
        mLlJoinDate = findViewById(R.id.ll_join_date);
        mLlJoinDate.setOnClickListener(this);

        // The campus name has no row listener, so it is display only.
        mTvCampusName = findViewById(R.id.tv_campus_name);

    }

    private void initData() {
        // Released in onDestroy through destory().
        mAvatarUtil = new AvatarUtil(this);
        initBirthday();
        initJoinDate();
    }


    /**
     * 获取学生信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume brings back a name changed in UpdateActivity. The reply
        // arrives in doSuccess under "/student/getStudent".
        StudentRequestCenter.getStudent(this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String invokeApi) {
        // Replies are routed by API path. Paths not handled here still pass to BaseActivity at the
        // end.
        if (TextUtils.equals(invokeApi, "/student/getStudent")) {
            StudentInfoResponse infoResponse = JSON.parseObject(response.getData(), StudentInfoResponse.class);
            if (infoResponse != null) {
                RequestOptions options = ImageUtils.getDefaultOptions(234, infoResponse.getSex());
                // The image path from the server is joined to SystemConfig.IMAGE_URL with a "/"
                // between them.
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + infoResponse.getImage())
                        .apply(options)
                        .into(mIvAvatar);
                mTvName.setText(infoResponse.getName());
                // Only 1 shows 女; 0 or any other value shows 男.
                if (infoResponse.getSex() == 1) {
                    mTvSex.setText("女");
                } else {
                    mTvSex.setText("男");
                }
                // Only the date part is kept, so "2010-09-01 00:00:00" shows as "2010-09-01". A
                // value with no space is shown unchanged. An empty or null value leaves the
                // previous text.
                String birthday = infoResponse.getBirthday();
                if (!TextUtils.isEmpty(birthday)) {
                    if (birthday.contains(" ")) {
                        String[] split = birthday.split(" ");
                        mTvBirthday.setText(split[0]);
                    } else {
                        mTvBirthday.setText(birthday);
                    }
                }
                String joinTime = infoResponse.getJoinTime();
                if (!TextUtils.isEmpty(joinTime)) {
                    if (joinTime.contains(" ")) {
                        String[] split = joinTime.split(" ");
                        mTvJoinDate.setText(split[0]);
                    } else {
                        mTvJoinDate.setText(joinTime);
                    }
                }
                mTvCampusName.setText(infoResponse.getCampusName());
            }
        }

        // Reply to an avatar upload from either the camera or the album path. Only the avatar is
        // reloaded, using the sex from the reply for the default options.
        if (TextUtils.equals(invokeApi, "/student/updatedStudentImg")) {
            UpdateStudentResponse updateResponse = JSON.parseObject(response.getData(), UpdateStudentResponse.class);
            if (updateResponse != null) {
                RequestOptions options = ImageUtils.getDefaultOptions(234, updateResponse.getSex());
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + updateResponse.getImage())
                        .apply(options)
                        .into(mIvAvatar);
            }
        }
        return super.doSuccess(response, invokeApi);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                showActionSheet();
                break;

            case R.id.ll_name:
                // Type 5 and the title tell UpdateActivity what to edit; this screen only reads
                // the result back on resume.
                Intent intent = new Intent(this, UpdateActivity.class);
                intent.putExtra("title", "设置学生姓名");
                intent.putExtra("type", 5);
                startActivity(intent);
                break;

            case R.id.ll_sex:
                showSexActionSheet();
                break;

            case R.id.ll_birthday:
                // The picker opens at the current time when no date is shown, otherwise at the
                // label's date-only text.
                if (TextUtils.isEmpty(mTvBirthday.getText())) {
                    mBirthDayPicker.show(mNowDate);
                } else {
                    String birthday = mTvBirthday.getText().toString().trim();
                    mBirthDayPicker.show(birthday);
                }
                break;

            case R.id.ll_join_date:
                if (TextUtils.isEmpty(mTvJoinDate.getText())) {
                    mJoinDatePicker.show(mNowDate);
                } else {
                    String joinDate = mTvJoinDate.getText().toString().trim();
                    mJoinDatePicker.show(joinDate);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 选择头像
     */
    private void showActionSheet() {
        // Button index 0 is the camera and 1 is the album. Cancel and dismiss do nothing.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // The same 0 and 1 are the request codes onActivityResult handles
                                // as camera and album.
                                mAvatarUtil.initPermission(0);
                                break;
                            case 1:
                                mAvatarUtil.initPermission(1);
                                break;
                        }
                    }

                }).show();
    }


    /**
     * 拍照或相册选图返回后上传头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled captures are ignored.
        if (requestCode == 0 && -1 == resultCode ) {
            // Rotating and resizing the photo runs off the UI thread. The upload is started from
            // that worker thread too.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The photo is fixed for rotation and scaled to 64dp by 64dp, converted to
                    // pixels for this device.
                    mAvatarFile = new File(mAvatarUtil.amendRotatePhoto(DeviceUtils.dp2Px(StudentInfoActivity.this, 64),
                            DeviceUtils.dp2Px(StudentInfoActivity.this, 64)));
                    StudentRequestCenter.updatedStudentImg(mAvatarFile, StudentInfoActivity.this);
                }
            }).start();
        }

        if (requestCode == 1 && -1 == resultCode) {
            // The album result's URI is compressed first, and only a compressed file is uploaded.
            // onStart and onError are empty, so a failed compression sends nothing.
            mAvatarUtil.getCompressFile(data.getData(), new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    StudentRequestCenter.updatedStudentImg(file, StudentInfoActivity.this);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }

    }


    /**
     * 编辑性别
     */
    private void showSexActionSheet() {
        // Index 0 (女) maps to sex 1 and index 1 (男) maps to sex 0, matching how doSuccess reads
        // the fetched sex.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("女", "男")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The request carries only the sex field.
                        UpdateStudentRequest request = new UpdateStudentRequest();
                        if (index == 0) {
                            request.setSex(1);
                            // mSex is recorded before the request, so the reply callback can tell
                            // which label to show.
                            mSex = 1;
                        } else if (index == 1) {
                            request.setSex(0);
                            mSex = 0;
                        }
                        // It passes its own callback instead of the activity, so the activity's
                        // doSuccess does not handle this reply.
                        StudentRequestCenter.updateStudent(request, new HttpCallBack() {
                            @Override
                            public boolean doSuccess(ZCResponse response, String invokeApi) {
                                if (TextUtils.equals(invokeApi, "/student/updateStudent")) {
                                    UpdateStudentResponse updateResponse = JSON.parseObject(response.getData(), UpdateStudentResponse.class);
                                    if (updateResponse != null) {
                                        // The label comes from mSex, not from the reply. A
                                        // non-null reply only confirms that the change went
                                        // through.
                                        if (mSex == 1) {
                                            mTvSex.setText("女");
                                        } else if (mSex == 0) {
                                            mTvSex.setText("男");
                                        }
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean doFaild(HttpTrowable httpTrowable, String invokeApi) {
                                return false;
                            }

                            @Override
                            public void doRefresh() {

                            }

                            @Override
                            public boolean httpCallBackPreFilter(String loadMessage, String invokeApi) {
                                return false;
                            }
                        });
                    }
                }).show();
    }


    /**
     * 编辑出生日期
     */
    private void initBirthday() {
        // Same pattern as the picker's range bounds, so mNowDate can be passed to show() directly.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        mNowDate = simpleDateFormat.format(new Date());
        mBirthDayPicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                UpdateStudentRequest request = new UpdateStudentRequest();
                // The picked time string goes to the server as is. The label is set from the
                // server's echo, not from the picked value.
                request.setBirthday(time);
                StudentRequestCenter.updateStudent(request, new HttpCallBack() {
                    @Override
                    public boolean doSuccess(ZCResponse response, String invokeApi) {
                        if (TextUtils.equals(invokeApi, "/student/updateStudent")) {
                            UpdateStudentResponse updateResponse = JSON.parseObject(response.getData(), UpdateStudentResponse.class);
                            if (updateResponse != null) {
                                String birthday = updateResponse.getBirthday();
                                // An empty birthday in the reply leaves the label unchanged.
                                if (TextUtils.isEmpty(birthday)) {
                                    return false;
                                }
                                // As in the fetch, "2005-03-12 00:00:00" becomes "2005-03-12".
                                if (birthday.contains(" ")) {
                                    String[] split = birthday.split(" ");
                                    mTvBirthday.setText(split[0]);
                                } else {
                                    mTvBirthday.setText(birthday);
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean doFaild(HttpTrowable httpTrowable, String invokeApi) {
                        return false;
                    }

                    @Override
                    public void doRefresh() {

                    }

                    @Override
                    public boolean httpCallBackPreFilter(String loadMessage, String invokeApi) {
                        return false;
                    }
                });
            }
        }, "1990-01-01 00:00:00", "2119-01-01 00:00:00");
        // Only the date is chosen, and the wheels stop at the ends of the range instead of
        // wrapping.
        mBirthDayPicker.showSpecificTime(false);
        mBirthDayPicker.setIsLoop(false);
    }


    /**
     * 编辑入学时间
     */
    private void initJoinDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Overwrites the mNowDate set moments earlier in initBirthday with a value in the same
        // format, so both pickers share it.
        mNowDate = simpleDateFormat.format(new Date());
        mJoinDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                UpdateStudentRequest request = new UpdateStudentRequest();
                // Only the join time is sent; the label is updated from the reply's joinTime.
                request.setJoinTime(time);
                StudentRequestCenter.updateStudent(request, new HttpCallBack() {
                    @Override
                    public boolean doSuccess(ZCResponse response, String invokeApi) {
                        if (TextUtils.equals(invokeApi, "/student/updateStudent")) {
                            UpdateStudentResponse updateResponse = JSON.parseObject(response.getData(), UpdateStudentResponse.class);
                            if (updateResponse != null) {
                                String joinTime = updateResponse.getJoinTime();
                                // An empty joinTime in the reply keeps the old label.
                                if (TextUtils.isEmpty(joinTime)) {
                                    return false;
                                }
                                // "2018-09-01 08:00:00" is shown as "2018-09-01"; a value with no
                                // space is shown as is.
                                if (joinTime.contains(" ")) {
                                    String[] split = joinTime.split(" ");
                                    mTvJoinDate.setText(split[0]);
                                } else {
                                    mTvJoinDate.setText(joinTime);
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean doFaild(HttpTrowable httpTrowable, String invokeApi) {
                        return false;
                    }

                    @Override
                    public void doRefresh() {

                    }

                    @Override
                    public boolean httpCallBackPreFilter(String loadMessage, String invokeApi) {
                        return false;
                    }
                });
            }
        }, "1990-01-01 00:00:00", "2119-01-01 00:00:00");
        // Date only and no wrap-around, the same as the birthday picker.
        mJoinDatePicker.showSpecificTime(false);
        mJoinDatePicker.setIsLoop(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AvatarUtil created in initData after the base class has torn down.
        mAvatarUtil.destory();
    }
}
