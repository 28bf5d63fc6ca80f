/*
 * A process-wide holder for at most one progress dialog and one custom dialog at a time: each show
 * call first dismisses and forgets the earlier dialog of its kind. The message-dialog helpers
 * inflate a layout, fill in the title and message, wire the buttons, and then go through
 * showCustomDialog, so getmCustomDialog returns the dialog they opened.
 */
package com.lormetia.dancer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class DialogManager {
    private static DialogManager mInstance;
    private Dialog mProgressDialog;
    private Dialog mCustomDialog;

    public static DialogManager getInstance() {
        // Created lazily on the first call and then kept for the life of the process.
        if (mInstance == null) {
            mInstance = new DialogManager();
        }
        return mInstance;
    }

    public void showProgressDialog(Context context) {
        // Closes any earlier progress dialog so its reference is not overwritten while it is still
        // showing.
        dissMissProgressDialog();
        mProgressDialog = new Dialog(context, R.style.CustomDialog);
        mProgressDialog.setContentView(R.layout.dialog_progress);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void dissMissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                // Exceptions from dismiss are ignored, and the field is cleared either way, so
                // later calls start from null.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            mProgressDialog = null;
        }
    }

    public void showCustomDialog(Context context, View view) {
        showCustomDialog(context, view, true);
    }

    public void showCustomDialog(Context context, View view, boolean cancelable) {
        dissMissCustomDialog();
        mCustomDialog = new Dialog(context, R.style.CustomDialog);
        mCustomDialog.setContentView(view);
        mCustomDialog.setCancelable(cancelable);
        // Cancelling with the back key and cancelling by touching outside both follow the same
        // flag.
        mCustomDialog.setCanceledOnTouchOutside(cancelable);
        mCustomDialog.show();
    }

    public Dialog getmCustomDialog() {
        return mCustomDialog;
    }

    public void dissMissCustomDialog() {
        if (mCustomDialog != null) {
            if (mCustomDialog.isShowing()) {
                try {
                    mCustomDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            mCustomDialog = null;
        }
    }

    public void showMessageDialogWithSingleButton(Context context, String title, String msg, View.OnClickListener listener, boolean cancelable) {
        showMessageDialogWithSingleButton(context, title, msg, "确定", listener, cancelable);
    }

    /**
     * 单按钮提示框，按钮 id 为 sureBtn
     */
    public void showMessageDialogWithSingleButton(Context context, String title, String msg, String btnText, View.OnClickListener listener, boolean cancelable) {
        // Inflated with no parent; the dialog becomes its parent in showCustomDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_single, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.dialogMessage)).setText(msg);
        TextView sureBtn = view.findViewById(R.id.sureBtn);
        sureBtn.setText(btnText);
        // The listener is attached as it is, not wrapped, so the dialog stays open unless the
        // listener closes it, for example through dissMissCustomDialog.
        sureBtn.setOnClickListener(listener);
        showCustomDialog(context, view, cancelable);
    }

    /**
     * 单按钮提示框，提示文字按 gravity 对齐
     */
    public void showMessageDialogWithSingleButton(Context context, String title, String msg, String btnText, View.OnClickListener listener, boolean cancelable, int gravity) {
        // This relies on the call above having stored the new dialog in mCustomDialog.
        showMessageDialogWithSingleButton(context, title, msg, btnText, listener, cancelable);
        ((TextView) mCustomDialog.findViewById(R.id.dialogMessage)).setGravity(gravity);
    }

    /**
     * 双按钮提示框，按钮 id 为 cancelBtn / sureBtn
     */
    public void showMessageDialogWithDoubleButton(Context context, String title, String msg, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_double, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.dialogMessage)).setText(msg);
        // Both buttons share one listener, which tells them apart by view id; neither button
        // closes the dialog by itself.
        view.findViewById(R.id.cancelBtn).setOnClickListener(listener);
        view.findViewById(R.id.sureBtn).setOnClickListener(listener);
        showCustomDialog(context, view, true);
    }

    /**
     * 自定义按钮文字的双按钮提示框，确认按钮 id 为 tv_confirm（外层 btn_ok、dialog_button_ok、sureBtn），取消按钮 id 为 tv_cancel（外层 btn_cancel、dialog_button_cancle、cancelBtn）；点击后关闭
     */
    public void showMessageDialogWithDoubleButton(Context context, String title, String msg, final View.OnClickListener listener, String confirmText, String cancelText) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_confirm, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.dialogMessage)).setText(msg);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and mCustomDialog cleared before the listener runs, so a
                // new dialog that the listener opens is not closed here.
                dissMissCustomDialog();
                // 按钮外层的布局带着各调用方判断用的 id（sureBtn、btn_ok、dialog_button_ok……），逐层通知
                for (View x = v; x != null && x.getId() != R.id.dialogButtons; x = (View) x.getParent()) {
                    listener.onClick(x);
                }
            }
        };
        confirm.setOnClickListener(click);
        cancel.setOnClickListener(click);
        showCustomDialog(context, view, true);
    }
}
