/*
 * Offers ways to invite a teacher or a student with an invitation code: typing a phone number,
 * picking a phone contact, or sharing through WeChat or QQ. initData reads the type, title,
 * invitation and name extras and builds the share text. The phone and contact paths forward those
 * same extras to SearchActivity; the contact path first goes through the system picker and
 * onActivityResult. All shares use one ShareManager created in initData. When reading contacts is
 * not permitted, a dialog offers to open this app's settings page.
 */
package com.lormetia.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.utils.ShareManager;
import com.lormetia.school.utils.ContactUtil;

import java.util.HashMap;

/**
 * 邀请
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlInputPhone;
    private LinearLayout mLlFromPhoneList;
    private LinearLayout mLlFromScan;
    private LinearLayout mLlFromWechat;
    private LinearLayout mLlFromQq;
    /**
     * Request code that ties the contact picker result back to onActivityResult.
     */
    private static final int CONTACTS_REQUEST = 0;
    /**
     * One of the InvitationTeacherActivity constants; it defaults to CREATE_CAMPUS when the extra
     * is absent.
     */
    private int mType;
    private String mTitle;
    private String mInvitationNumber;
    private String mName;
    private ShareManager mShareManager;
    /**
     * Share text: the code followed by a closing phrase that depends on mType. It is built once in
     * initData and reused by every share.
     */
    private StringBuilder mInvitationString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initView();
        initData();
    }

    private void initView() {
        mLlInputPhone = findViewById(R.id.ll_input_phone);
        mLlInputPhone.setOnClickListener(InvitationActivity.this);
        mLlFromPhoneList = findViewById(R.id.ll_from_phone_list);
        mLlFromPhoneList.setOnClickListener(InvitationActivity.this);
        mLlFromScan = findViewById(R.id.ll_from_scan);
        mLlFromScan.setOnClickListener(InvitationActivity.this);
        mLlFromWechat = findViewById(R.id.ll_from_wechat);
        mLlFromWechat.setOnClickListener(InvitationActivity.this);
        mLlFromQq = findViewById(R.id.ll_from_qq);
        mLlFromQq.setOnClickListener(InvitationActivity.this);
        getTopbar().setTitle("邀请");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");
        mInvitationNumber = getIntent().getStringExtra("invitation");
        mName = getIntent().getStringExtra("name");
        mInvitationString = new StringBuilder();
        // For example, code 123456 with CREATE_CLASS gives 邀请码是123456，请马上加入班级吧！. Types outside the
        // two groups below, such as CREATE_SCHOOL, keep only the code part.
        mInvitationString.append("邀请码是").append(mInvitationNumber);
        switch (mType) {
            case InvitationTeacherActivity.CREATE_CAMPUS:
            case InvitationTeacherActivity.MANAGE_CAMPUS:
                mInvitationString.append("，请马上加入吧！");
                break;
            case InvitationTeacherActivity.CREATE_CLASS:
            case InvitationTeacherActivity.MANAGE_CLASS:
                mInvitationString.append("，请马上加入班级吧！");
                break;
        }
        // The default title set in initView stays unless a non-empty title was passed in.
        if (!TextUtils.isEmpty(mTitle)) {
            getTopbar().setTitle(mTitle);
        }
        mShareManager = new ShareManager();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_input_phone:
                // Typing a phone number starts SearchActivity with type, title, invitation and
                // name so the search can continue the invite flow.
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("type", mType);
                intent1.putExtra("title", mTitle);
                intent1.putExtra("invitation", mInvitationNumber);
                intent1.putExtra("name", mName);
                startActivity(intent1);
                break;
            case R.id.ll_from_phone_list:
                // The picker is limited to phone-number entries; the result comes back in
                // onActivityResult under CONTACTS_REQUEST.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, CONTACTS_REQUEST);
                break;
            case R.id.ll_from_wechat:
                // The share title puts the inviter's name in brackets. Campus and school types
                // pass the download link with .dancer appended as the seventh argument, while
                // class types pass the plain link. Any other type shares nothing.
                switch (mType) {
                    case InvitationTeacherActivity.CREATE_CAMPUS:
                    case InvitationTeacherActivity.MANAGE_CAMPUS:
                    case InvitationTeacherActivity.CREATE_SCHOOL:
                        mShareManager.shareImage(Wechat.NAME, this, "【" + mName + "】的邀请", SystemConfig.DOWNLOAD_APP, mInvitationString.toString(), SystemConfig.LOGOURL, SystemConfig.DOWNLOAD_APP + ".dancer", "");
                        break;
                    case InvitationTeacherActivity.CREATE_CLASS:
                    case InvitationTeacherActivity.MANAGE_CLASS:
                        mShareManager.shareImage(Wechat.NAME, this, "【" + mName + "】的邀请", SystemConfig.DOWNLOAD_APP, mInvitationString.toString(), SystemConfig.LOGOURL, SystemConfig.DOWNLOAD_APP, "");
                        break;
                }
                break;
            case R.id.ll_from_qq:
                // Both QQ branches pass identical arguments, using the plain download link in
                // every case.
                switch (mType) {
                    case InvitationTeacherActivity.CREATE_CAMPUS:
                    case InvitationTeacherActivity.MANAGE_CAMPUS:
                    case InvitationTeacherActivity.CREATE_SCHOOL:
                        mShareManager.shareImage(QQ.NAME, this, "【" + mName + "】的邀请", SystemConfig.DOWNLOAD_APP, mInvitationString.toString(), SystemConfig.LOGOURL, SystemConfig.DOWNLOAD_APP, "");
                        break;
                    case InvitationTeacherActivity.CREATE_CLASS:
                    case InvitationTeacherActivity.MANAGE_CLASS:
                        mShareManager.shareImage(QQ.NAME, this, "【" + mName + "】的邀请", SystemConfig.DOWNLOAD_APP, mInvitationString.toString(), SystemConfig.LOGOURL, SystemConfig.DOWNLOAD_APP, "");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for CONTACTS_REQUEST is handled; a cancelled pick or another
        // request code does nothing.
        if (requestCode == CONTACTS_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Permission is checked through ContactUtil before any contact data is read; when
                // it fails, the dialog that offers the settings page is shown.
                if (ContactUtil.getPermission(getApplicationContext(), data)) {
                    HashMap<String, String> contactInfo = ContactUtil.getContactInfo(getApplicationContext(), data);
                    // A null info map shows a failure toast, while a map without a mobile entry is
                    // ignored silently.
                    if (contactInfo != null) {
                        if (contactInfo.containsKey("mobile")) {
                            // Same extras as the typed-phone path, plus the picked mobile number
                            // under phone.
                            Intent intent1 = new Intent(this, SearchActivity.class);
                            intent1.putExtra("phone", contactInfo.get("mobile"));
                            intent1.putExtra("type", mType);
                            intent1.putExtra("title", mTitle);
                            intent1.putExtra("invitation", mInvitationNumber);
                            intent1.putExtra("name", mName);
                            startActivity(intent1);
                        }
                    } else {
                        ToastUtil.getInstance().toastInCenter(this, "获取联系人信息失败");
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    /**
     * The positive button opens this app's system details page through a package: URI built from
     * getPackageName; the negative button only closes the dialog.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要读取通讯录权限")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }
}
