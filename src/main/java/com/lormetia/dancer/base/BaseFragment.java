package com.lormetia.dancer.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;

public class BaseFragment extends Fragment implements HttpCallBack {

    /**
     * 页面的 View；还没有创建时抛出异常
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String requestTag) {
        return false;
    }

    @Override
    public boolean doSuccess(ZCResponse data, String requestTag) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    @Override
    public boolean doFaild(HttpTrowable data, String requestTag) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    @Override
    public void doRefresh() {
    }
}
