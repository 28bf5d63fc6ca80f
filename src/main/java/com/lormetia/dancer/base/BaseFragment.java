/*
 * Fragment base that mirrors BaseActivity's HttpCallBack handling, dismissing the shared progress
 * dialog on success and failure and returning false. It also adds a requireView helper and a
 * customer-service dialog that loads its image through Glide into a custom dialog from
 * DialogManager.
 */
package com.lormetia.dancer.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;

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

    /**
     * 联系客服：显示客服二维码
     */
    public void showServiceDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_service, null);
        // Glide is bound to this fragment's lifecycle, so the load is dropped if the fragment is
        // destroyed first; the placeholder shows while loading and on error.
        Glide.with(this).load(SystemConfig.SERVICEURL)
                .apply(new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder))
                .into((ImageView) view.findViewById(R.id.serviceImage));
        view.findViewById(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses through the same shared DialogManager that shows the
                // dialog.
                DialogManager.getInstance().dissMissCustomDialog();
            }
        });
        DialogManager.getInstance().showCustomDialog(getContext(), view, true);
    }
}
