/*
 * Stand-in for FinishDetailDialogFragment from Tencent's Xiaozhibo demo app
 * (com.tencent.qcloud.xiaozhibo), which is not published: the end-of-broadcast summary. Shows the
 * arguments "time", "totalMemberCount", "giftCount" and "sellCount" as plain text rows; its button
 * closes the dialog and the broadcast screen. A framework DialogFragment, because the caller
 * shows it with Activity.getFragmentManager().
 */
package com.tencent.qcloud.xiaozhibo.anchor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinishDetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        addRow(root, "直播已结束");
        addRow(root, "直播时长：" + args.getString("time", ""));
        addRow(root, "观看人数：" + args.getString("totalMemberCount", ""));
        addRow(root, "收获礼物：" + args.getString("giftCount", ""));
        addRow(root, "售出课件：" + args.getString("sellCount", ""));
        Button close = new Button(getActivity());
        close.setText("返回");
        close.setOnClickListener(v -> {
            android.app.Activity activity = getActivity();
            dismiss();
            if (activity != null) {
                activity.finish();
            }
        });
        root.addView(close);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(root);
        return dialog;
    }

    private void addRow(LinearLayout root, String text) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        root.addView(tv);
    }
}
