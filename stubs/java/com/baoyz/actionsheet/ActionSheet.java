// Stand-in for ActionSheet (baoyz): a support Fragment that shows its buttons in a dialog at the bottom of
// the screen. A tap on an other-button calls onOtherButtonClick with its index and dismisses; cancel,
// back or an outside tap (when allowed) dismisses as cancelled. onDismiss follows every dismissal.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet extends Fragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String mCancelButtonTitle;
    private String[] mOtherButtonTitles;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    private Dialog mDialog;
    private boolean mDismissed = true;
    private boolean mIsCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void show(FragmentManager manager, String tag) {
        if (!mDismissed) return;
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet brought back after the activity was recreated has lost its listener.
        if (savedInstanceState != null) {
            mDismissed = false;
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog == null && !mDismissed) {
            mDialog = createDialog();
            mDialog.show();
        }
    }

    private Dialog createDialog() {
        Context context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        panel.setPadding(pad, pad, pad, pad);
        String[] titles = mOtherButtonTitles == null ? new String[0] : mOtherButtonTitles;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            panel.addView(button(context, titles[i], Color.parseColor("#007AFF"), 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsCancel = false;
                    dismiss();
                    if (mListener != null) mListener.onOtherButtonClick(ActionSheet.this, index);
                }
            }));
        }
        if (mCancelButtonTitle != null) {
            panel.addView(button(context, mCancelButtonTitle, Color.parseColor("#FF3B30"), (int) (8 * density), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView button(Context context, String title, int color, int topMargin, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        button.setLayoutParams(lp);
        return button;
    }

    @Override
    public void onDestroy() {
        if (mDialog != null) mDialog.dismiss();
        mDialog = null;
        if (mListener != null) mListener.onDismiss(this, mIsCancel);
        super.onDestroy();
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        /**
         * The context is ignored in this stub; the real builder uses it to instantiate the
         * ActionSheet fragment.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            // Settings are copied into plain fields here rather than into the fragment's arguments
            // Bundle, as the real ActionSheet does, so they are lost when the fragment is
            // recreated.
            sheet.mCancelButtonTitle = mCancelButtonTitle;
            sheet.mOtherButtonTitles = mOtherButtonTitles;
            sheet.mCancelableOnTouchOutside = mCancelableOnTouchOutside;
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
