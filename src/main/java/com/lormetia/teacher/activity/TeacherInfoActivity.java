/*
 * Shows a teacher's profile (avatar, name, sex, birthday, join date and campus) and lets each
 * field be edited. Every onResume shows a progress dialog and asks for the whole profile again.
 * The activity is its own callback, so that reply and the avatar-upload reply both arrive in
 * doSuccess, where they are told apart by request path. Name edits open UpdateActivity, sex and
 * avatar source come from action sheets, and dates come from two CustomDatePicker instances built
 * once in initData. Sex, date and campus changes each send an UpdateTeacherRequest with their own
 * inline HttpCallBack, which updates only that field's label from the server's reply.
 */
package com.lormetia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.DeviceUtils;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.school.activity.UpdateActivity;
import com.lormetia.teacher.http.TeacherRequestCenter;
import com.lormetia.teacher.model.request.UpdateTeacherRequest;
import com.lormetia.teacher.model.response.NewTeacherInfoResponse;
import com.lormetia.teacher.model.response.TeacherInfo;
import com.lormetia.teacher.utils.AvatarUtil;
import com.lormetia.teacher.views.CustomDatePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener so every row registered in initView goes through the single
 * onClick switch; HTTP replies for requests that pass the activity itself arrive through the
 * doSuccess override.
 */
public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvAvatar;
    private LinearLayout mLlTeacherAvart;
    private TextView mTvName;
    private LinearLayout mLlName;
    private TextView mTvSex;
    private LinearLayout mLlSex;
    private TextView mTvBirthday;
    private LinearLayout mLlBirthday;
    private TextView mTvJoinDate;
    private LinearLayout mLlJoinDate;
    private TextView mTvCampusName;
    private LinearLayout mLlCampusName;

    /**
     * Last sex chosen in the sex sheet, 0 for 男 and 1 for 女; it is written when the choice is
     * sent, before the server replies.
     */
    private int mSex; //性别
    /**
     * Current time in the form "yyyy-MM-dd HH:mm:ss", set when the pickers are built; a picker
     * opens at this value when its date label is still empty.
     */
    private String mNowDate;//当前日期
    /**
     * Created in initData and released in onDestroy; the avatar action sheet and both avatar
     * branches of onActivityResult go through it.
     */
    private AvatarUtil mAvatarUtil;

    /**
     * Built once in initData; each picker sends its own field update when a date is picked.
     */
    private CustomDatePicker mBirthDayPicker;
    private CustomDatePicker mJoinDatePicker;

    /**
     * initView must run before initData and before onResume's request, because the reply handlers
     * write into the views found there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        initView();
        initData();
    }

    private void initView() {
        getTopbar().getTitle().setText("教师信息");
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mLlTeacherAvart = (LinearLayout) findViewById(R.id.ll_teacher_avart);
        mLlTeacherAvart.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mLlName.setOnClickListener(this);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLlSex = (LinearLayout) findViewById(R.id.ll_sex);
        mLlSex.setOnClickListener(this);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mLlBirthday = (LinearLayout) findViewById(R.id.ll_birthday);
        mLlBirthday.setOnClickListener(this);
        mTvJoinDate = (TextView) findViewById(R.id.tv_join_date);
        mLlJoinDate = (LinearLayout) findViewById(R.id.ll_join_date);
        mLlJoinDate.setOnClickListener(this);
        mTvCampusName = (TextView) findViewById(R.id.tv_campus_name);
        mLlCampusName = (LinearLayout) findViewById(R.id.ll_campus_name);
        mLlCampusName.setOnClickListener(this);
        // The top bar's back arrow behaves like the system back key.
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Runs on first show and on every return, for example after UpdateActivity closes, so the
     * profile is reloaded in full rather than patched. The dialog shown here is dismissed only
     * when the /teacher/getTeacher reply reaches doSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DialogManager.getInstance().showProgressDialog(this);
        TeacherRequestCenter.Companion.getTeacherInfo(this);
        LogGloble.d("http","重新请求了");
    }

    /**
     * Both pickers are created here, before any date row can be tapped, because onClick calls show
     * on them directly.
     */
    private void initData() {
        mAvatarUtil = new AvatarUtil(this);
        initBirthday();
        initJoinDate();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_teacher_avart:
                showActionSheet();
                break;
            case R.id.ll_name:
                // The name is edited in UpdateActivity, with type 7 and the current text as its
                // starting data. Nothing is read back here; the label changes only through
                // onResume's reload.
                Intent nameIntent = new Intent(TeacherInfoActivity.this,UpdateActivity.class);
                nameIntent.putExtra("title","设置教师姓名");
                nameIntent.putExtra("type",7);
                nameIntent.putExtra("data",mTvName.getText().toString());
                startActivity(nameIntent);
                break;
            case R.id.ll_sex:
                showSexActionSheet();
                break;
            case R.id.ll_birthday:
                // The picker opens at the date already shown, such as "1985-03-12", and otherwise
                // at the current time held in mNowDate.
                if (TextUtils.isEmpty(mTvBirthday.getText())) {
                    mBirthDayPicker.show(mNowDate);
                } else {
                    mBirthDayPicker.show(mTvBirthday.getText().toString().trim());
                }
                break;
            case R.id.ll_join_date:
                if (TextUtils.isEmpty(mTvJoinDate.getText())) {
                    mJoinDatePicker.show(mNowDate);
                } else {
                    mJoinDatePicker.show(mTvJoinDate.getText().toString().trim());
                }
                break;
            case R.id.ll_campus_name:
                startActivityForResult(new Intent(this, SelectCampusActivity.class), 200);
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像来源（拍照或相册）
     */
    private void showActionSheet() {
        // Button index 0 is 拍照 and index 1 is 相册. The same numbers are the request codes that
        // onActivityResult checks for camera and album results.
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
                                mAvatarUtil.initPermission(0);

                                break;
                            case 1:
                                mAvatarUtil.initPermission(1);

                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }


    /**
     * Makes three separate checks on requestCode: 200 for a campus choice, 0 for a camera photo
     * and 1 for an album pick. Each check acts only on RESULT_OK, so a cancelled screen changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 校区
        if(requestCode == 200 && resultCode == Activity.RESULT_OK){
            // Only the campus id is sent. The campus name from the same result is kept locally and
            // shown only after the server confirms the change.
            UpdateTeacherRequest updateTeacherRequest = new UpdateTeacherRequest();
            updateTeacherRequest.setCampusId(data.getStringExtra("campusId"));
            String mCampusName = data.getStringExtra("campusName");
            TeacherRequestCenter.Companion.updatedTeacher(updateTeacherRequest, new HttpCallBack() {
                @Override
                public boolean doSuccess(ZCResponse response, String method) {
                    // Even though this callback belongs to a single request, the path is still
                    // checked before the label is touched.
                    if (TextUtils.equals(method, "/teacher/updatedTeacher")) {
                        if (response.isSuccess()) {
                            mTvCampusName.setText(mCampusName);
                            ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"校区修改成功！");
                        } else {
                            ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"校区修改失败！");
                        }
                    }
                    return false;
                }

                @Override
                public boolean doFaild(HttpTrowable httpTrowable, String method) {
                    return false;
                }

                @Override
                public void doRefresh() {

                }

                @Override
                public boolean httpCallBackPreFilter(String method, String status) {
                    return false;
                }
            });
        }



        //拍照后的头像
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            // The captured photo is prepared and uploaded on a new thread rather than the UI
            // thread. The target size is 64dp by 64dp, converted to pixels for this device. The
            // upload reply is handled in doSuccess under /teacher/updatedTeacherImg.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String avatarPath =
                            mAvatarUtil.amendRotatePhoto(DeviceUtils.dp2Px(TeacherInfoActivity.this, 64),
                                    DeviceUtils.dp2Px(TeacherInfoActivity.this, 64));
                    File picUrl = new File(avatarPath);
                    TeacherRequestCenter.Companion.updatedTeacherImg(picUrl, TeacherInfoActivity.this);
                }
            }).start();
        }


        //相册选择的头像
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            // The album result carries the chosen image as a Uri. It is compressed first, and only
            // a successful compression is uploaded; onError only logs, so the avatar stays as it
            // was.
            Uri mUri = data.getData();
            mAvatarUtil.getCompressFile(mUri, new OnCompressListener() {
                @Override
                public void onStart() {
                    LogGloble.d("zzy", "onstart");
                }

                @Override
                public void onSuccess(File file) {
                    TeacherRequestCenter.Companion.updatedTeacherImg(file, TeacherInfoActivity.this);
                }

                @Override
                public void onError(Throwable e) {
                    LogGloble.d("zzy", "onError");
                }
            });
        }
    }


    /**
     *
     * 选择性别ActionSheet
     */
    private void showSexActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("男", "女")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // A fresh request is built for each choice. Index 0 (男) sends 0 and index
                        // 1 (女) sends 1, the same codes doSuccess uses when it sets the label.
                        UpdateTeacherRequest updateTeacherRequest = new UpdateTeacherRequest();
                        if (index == 0) {
                            updateTeacherRequest.setSex(0);
                            mSex = 0;
                        } else if (index == 1) {
                            updateTeacherRequest.setSex(1);
                            mSex = 1;
                        }
                        /**
                         * 做网络调用
                         */
                        TeacherRequestCenter.Companion.updatedTeacher(updateTeacherRequest, new HttpCallBack() {
                            @Override
                            public boolean doSuccess(ZCResponse response, String method) {


                                // The label is set from the sex in the server's reply, not from
                                // the local choice. A reply with neither 0 nor 1 leaves the text
                                // as it was.
                                if (TextUtils.equals(method, "/teacher/updatedTeacher")) {
                                    NewTeacherInfoResponse info =
                                            JSON.parseObject(response.getData(), NewTeacherInfoResponse.class);
                                    if (info != null) {
                                        if (info.getSex() == 1) {
                                            mTvSex.setText("女");
                                        } else if (info.getSex() == 0) {
                                            mTvSex.setText("男");

                                        }
                                    }
                                }

                                return false;
                            }

                            @Override
                            public boolean doFaild(HttpTrowable httpTrowable, String method) {
                                return false;
                            }

                            @Override
                            public void doRefresh() {

                            }

                            @Override
                            public boolean httpCallBackPreFilter(String method, String status) {
                                return false;
                            }
                        });
                    }
                }).show();
    }


    /**
     * Receives replies for the requests that passed the activity itself as callback and tells them
     * apart by method path; every reply is then passed on to BaseActivity.
     */
    @Override
    public boolean doSuccess(ZCResponse response, String method) {

        if (TextUtils.equals(method, "/teacher/getTeacher")) {
            DialogManager.getInstance().dissMissProgressDialog();
            TeacherInfo info = JSON.parseObject(response.getData(), TeacherInfo.class);
            if (info == null) {
                return super.doSuccess(response, method);
            }
            RequestOptions options = ImageUtils.getDefaultOptions(123, info.getSex());
            // The avatar URL is the configured image base, a "/" and the image path stored in the
            // profile.
            Glide.with(this)
                    .load(SystemConfig.IMAGE_URL + "/" + info.getImage())
                    .apply(options)
                    .into(mIvAvatar);
            mTvName.setText(info.getName());
            // Any sex value other than 1 shows 男.
            if (info.getSex() == 1) {
                mTvSex.setText("女");
            }else {
                mTvSex.setText("男");
            }

            // Only the date part is shown. For example, "1988-06-01 00:00:00" splits at the space
            // to "1988-06-01". A value without a space is shown as is, and an empty value leaves
            // the label untouched.
            String birthday = info.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                if (birthday.contains(" ")) {
                    String[] birthdayDate = birthday.split(" ");
                    mTvBirthday.setText(birthdayDate[0]);
                }else {
                    mTvBirthday.setText(birthday);
                }
            }

            // The join time is trimmed the same way as the birthday above.
            if (!TextUtils.isEmpty(info.getJoinTime())) {
                if (info.getJoinTime().contains(" ")) {
                    String[] joinDate = info.getJoinTime().split(" ");
                    mTvJoinDate.setText(joinDate[0]);
                }else {
                    mTvJoinDate.setText(info.getJoinTime());
                }
            }

            // An empty campus name leaves the previous text in place.
            String campusName = info.getCampusName();
            if (!TextUtils.isEmpty(campusName)) {
                mTvCampusName.setText(campusName);
            }
        }

        // On the upload reply, the new avatar is reloaded and cropped to a circle; a null parse
        // keeps the old image.
        if (TextUtils.equals(method, "/teacher/updatedTeacherImg")) {
            TeacherInfo info = JSON.parseObject(response.getData(), TeacherInfo.class);
            if (info != null) {
                RequestOptions mOptions = new RequestOptions();
                mOptions.circleCrop();
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + info.getImage())
                        .apply(mOptions)
                        .into(mIvAvatar);
            }
        }
        return super.doSuccess(response, method);
    }


    private void initBirthday() {
        // A fixed locale keeps the formatted text in the same pattern whatever the device settings
        // are.
        mNowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The picker offers dates from "1900-01-01 00:00:00" to "2119-01-01 00:00:00", and its
        // handler sends the picked string unchanged as the new birthday.
        mBirthDayPicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                UpdateTeacherRequest updateTeacherRequest = new UpdateTeacherRequest();
                updateTeacherRequest.setBirthday(time);
                TeacherRequestCenter.Companion.updatedTeacher(updateTeacherRequest, new HttpCallBack() {
                    @Override
                    public boolean doSuccess(ZCResponse response, String method) {

                        // The label changes only after the reply arrives, trimmed at the first
                        // space just as in doSuccess.
                        if (TextUtils.equals(method, "/teacher/updatedTeacher")) {
                            NewTeacherInfoResponse mTeacherInfo =
                                    JSON.parseObject(response.getData(), NewTeacherInfoResponse.class);
                            // A parsed reply counts as success and shows its date part; a null
                            // parse shows the failure toast instead.
                            if (mTeacherInfo != null) {
                                if (mTeacherInfo.getBirthday().contains(" ")) {
                                    String[] birthday = mTeacherInfo.getBirthday().split(" ");
                                    mTvBirthday.setText(birthday[0]);
                                }else {
                                    mTvBirthday.setText(mTeacherInfo.getBirthday());
                                }


                                ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"出生日期修改成功！");
                            } else {
                                ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"出生日期修改失败！");
                            }
                        }

                        return false;
                    }

                    @Override
                    public boolean doFaild(HttpTrowable httpTrowable, String method) {
                        return false;
                    }

                    @Override
                    public void doRefresh() {

                    }

                    @Override
                    public boolean httpCallBackPreFilter(String method, String status) {
                        return false;
                    }
                });
            }
        }, "1900-01-01 00:00:00", "2119-01-01 00:00:00");
        mBirthDayPicker.showSpecificTime(false); // 不显示时和分
        mBirthDayPicker.setIsLoop(false); // 不允许循环滚动
    }


    /**
     * Same setup as initBirthday but for the join date. It recomputes mNowDate, replacing the
     * value set a moment earlier with an almost identical time.
     */
    private void initJoinDate() {
        mNowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        mJoinDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                UpdateTeacherRequest updateTeacherRequest = new UpdateTeacherRequest();
                updateTeacherRequest.setJoinTime(time);
                TeacherRequestCenter.Companion.updatedTeacher(updateTeacherRequest, new HttpCallBack() {
                    @Override
                    public boolean doSuccess(ZCResponse response, String method) {
                        if (TextUtils.equals(method, "/teacher/updatedTeacher")) {
                            NewTeacherInfoResponse mTeacherInfo =
                                    JSON.parseObject(response.getData(), NewTeacherInfoResponse.class);
                            if (mTeacherInfo != null) {
                                // A reply containing a space is trimmed; for example,
                                // "2015-09-01 00:00:00" becomes "2015-09-01". A value without a
                                // space is shown as is, and an empty value leaves the previous
                                // text.
                                if (!TextUtils.isEmpty(mTeacherInfo.getJoinTime())) {
                                    if (mTeacherInfo.getJoinTime().contains(" ")) {
                                        String[] joinTime = mTeacherInfo.getJoinTime().split(" ");
                                        mTvJoinDate.setText(joinTime[0]);
                                    } else {
                                        mTvJoinDate.setText(mTeacherInfo.getJoinTime());
                                    }
                                }

                                ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"入职时间修改成功！");
                            } else {
                                ToastUtil.getInstance().toastInCenter(TeacherInfoActivity.this,"入职时间修改失败！");
                            }
                        }

                        return false;
                    }

                    @Override
                    public boolean doFaild(HttpTrowable httpTrowable, String method) {
                        return false;
                    }

                    @Override
                    public void doRefresh() {

                    }

                    @Override
                    public boolean httpCallBackPreFilter(String method, String status) {
                        return false;
                    }
                });
            }
        }, "1990-01-01 00:00:00", "2119-01-01 00:00:00");
        mJoinDatePicker.showSpecificTime(false); // 不显示时和分
        mJoinDatePicker.setIsLoop(false); // 不允许循环滚动
    }


    /**
     * AvatarUtil was created in initData, so it is released here, at the matching end of the
     * lifecycle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAvatarUtil.destory();
    }
}
