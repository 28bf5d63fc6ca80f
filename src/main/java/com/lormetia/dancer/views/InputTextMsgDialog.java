/*
 * The confirm button and the keyboard's send action both run send(), which clears the box and
 * closes the dialog after the listener is called. Every dismissal, including the one from send(),
 * hides the soft keyboard first.
 */
package com.lormetia.dancer.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.dancer.R;

/**
 * Bottom input box for a live-room comment; 发送 hands the text and the 弹幕 switch to the listener.
 */
public class InputTextMsgDialog extends Dialog {

    private EditText messageTextView;
    private CheckBox barrageBox;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        barrageBox = (CheckBox) findViewById(R.id.cb_barrage);
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    // Only the send action is consumed; returning false for other actions leaves
                    // the default editor handling in place.
                    return true;
                }
                return false;
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Because of the trim, text of only spaces reaches the listener as an empty string. With
        // no listener set, the text is dropped, but the box is still cleared and the dialog
        // closed.
        String msg = messageTextView.getText().toString().trim();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, barrageBox.isChecked());
        }
        messageTextView.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden before super.dismiss(), while the edit field is still
            // attached and its window token is still valid.
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
