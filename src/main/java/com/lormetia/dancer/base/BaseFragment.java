package com.lormetia.dancer.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;

public class BaseFragment extends Fragment implements HttpCallBack {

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

    /** The fragment's view (support 28's Fragment has no requireView()). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }
}
