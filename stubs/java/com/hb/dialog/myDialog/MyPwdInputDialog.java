/* Stand-in for HBDialog's MyPwdInputDialog: a title, a password field and an OK button that hands the text to the listener. */
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyPwdInputDialog {
    public interface OnPasswordResultListener {
        void onPasswordResult(String password);
    }

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private OnPasswordResultListener mListener;

    public MyPwdInputDialog(Context context) {
        mContext = context;
    }

    public MyPwdInputDialog builder() {
        mDialog = new Dialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(mContext);
        EditText input = new EditText(mContext);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button ok = new Button(mContext);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            if (mListener != null) mListener.onPasswordResult(input.getText().toString());
        });
        root.addView(mTitle);
        root.addView(input);
        root.addView(ok);
        mDialog.setContentView(root);
        return this;
    }

    public MyPwdInputDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public void setPasswordListener(OnPasswordResultListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
