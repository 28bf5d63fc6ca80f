/*
 * Lets a logged-in user apply to become a teacher by filling in a form whose fields belong to one
 * RequestStarApply object handed to the layout binding in onCreate. Tapping commit checks login,
 * stamps the account id onto that object, validates the ID number and then the name, and only then
 * sends it through RequestCenter.becomestar with this activity as the callback. A success for the
 * becomeStar path shows a confirmation toast and closes the screen.
 */
package com.lormetia.dancer.activity.star;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.databinding.ActivityApplyStarBinding;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.request.RequestStarApply;
import com.lormetia.dancer.utils.RegexpUtils;

/**
 * 申请成为老师
 */
public class ApplyStarActivity extends BaseActivity implements View.OnClickListener {

    private ActivityApplyStarBinding mBinding;
    /**
     * Created once in onCreate and shared between the layout binding and the submit path; on
     * submit only the account id is added before it is sent.
     */
    private RequestStarApply mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_apply_star);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);

        mRequest = new RequestStarApply();
        mBinding.setRequestStarApply(mRequest);

        mBinding.tvCommit.setOnClickListener(this);
        mBinding.ivActionBarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_bar_left://返回按钮
                this.onBackPressed();
                break;
            case R.id.tv_commit://提交申请
                if (checkLogin()) {
                    // Set at submit time rather than in onCreate, so the id is read only after
                    // checkLogin has returned true.
                    mRequest.setAccountId(UserInfo.getUserInfoInstance().getId());

                    // The ID number is checked first, and the name checks run only if it passes. A
                    // one-character name such as "A" passes the empty check but fails the length
                    // check.
                    if (RegexpUtils.regexEdttext(this, mBinding.etIdNumber)) {
                        if (TextUtils.isEmpty(mBinding.etName.getText())) {
                            ToastUtil.getInstance().toastInCenter(this, "姓名不能为空");
                            return;
                        }
                        if (mBinding.etName.getText().length() < 2) {
                            ToastUtil.getInstance().toastInCenter(this, "姓名格式不正确");
                            return;
                        }
                        // Passing this activity as the callback routes the server's answer into
                        // doSuccess below.
                        RequestCenter.becomestar(mRequest, ApplyStarActivity.this);
                    }
                }
                break;
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // A prefix match, so any url beginning with this path counts; after the toast and finish,
        // the response still goes on to the base handler.
        if (url.startsWith("/star/becomeStar")) {
            ToastUtil.getInstance().toastInCenter(this, "申请提交成功，请等待平台审核");
            finish();
        }
        return super.doSuccess(response, url);
    }
}
