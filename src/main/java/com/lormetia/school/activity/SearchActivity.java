/*
 * Looks up a user by phone number and, when one is found, opens AddActivity with the result. The
 * search runs when the keyboard's search action fires in the phone field. The answer arrives
 * through doSuccess, which either shows the not-found panel or starts AddActivity. AddActivity
 * also receives the type, name and invitation extras this screen was started with. The not-found
 * panel is hidden again on every onResume, so coming back from AddActivity starts clean.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.KeyboardUtils;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.response.SearchUserInfoResponse;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private EditText mEtInputPhone;
    private LinearLayout mLlSearchFaild;
    /**
     * Category value from the "type" extra, 0 when absent. It is only forwarded to AddActivity.
     */
    private int mType;
    /**
     * Passed through unchanged to AddActivity, along with mName; this screen does not otherwise
     * read either.
     */
    private String mInvitation;
    private String mName;
    private SearchUserInfoResponse mUserInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLlSearchFaild != null) {
            mLlSearchFaild.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mLlSearchFaild = (LinearLayout) findViewById(R.id.ll_search_faild);
        mEtInputPhone.setOnEditorActionListener(this);
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("title");
        mInvitation = getIntent().getStringExtra("invitation");
        mName = getIntent().getStringExtra("name");
        getTopbar().setTitle(title);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String phone = getIntent().getStringExtra("phone");
        // A prefilled phone number is placed in the field with focus and the keyboard shown, but
        // no search is sent until the user presses search.
        if (!TextUtils.isEmpty(phone)) {
            mEtInputPhone.setText(phone);
            mEtInputPhone.requestFocus();
            KeyboardUtils.showKeyboard(this,mEtInputPhone);
        }
    }

    private void submit() {
        //输入被邀请人的手机号
        String inputPhone = mEtInputPhone.getText().toString().trim();
        // The text is trimmed first, so spaces-only input counts as empty: it gets the toast and
        // no request is sent.
        if (TextUtils.isEmpty(inputPhone)) {
            Toast.makeText(this, "输入被邀请人的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            SchoolRequestCenter.getUserByPhone(inputPhone, SearchActivity.this);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH starts a lookup. Returning false lets the editor continue its
        // default handling of the action.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            submit();
        }
        return false;
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {

        if (method == "/user/getUserByPhone") {
            // The parsed user is kept in mUserInfo and passed to AddActivity as the "userInfo"
            // extra.
            mUserInfo = JSON.parseObject(response.getData(), SearchUserInfoResponse.class);

            // A null parse result, as from empty response data, is treated as user not found.
            if (mUserInfo == null) {
                mLlSearchFaild.setVisibility(View.VISIBLE);
            } else {
                // This screen is not finished, so going back from AddActivity returns here, where
                // onResume hides the panel again.
                Intent intent = new Intent(this, AddActivity.class);
                intent.putExtra("userInfo", mUserInfo);
                intent.putExtra("type", mType);
                intent.putExtra("name", mName);
                intent.putExtra("invitation", mInvitation);
                startActivity(intent);
            }
        }

        return super.doSuccess(response, method);
    }
}
