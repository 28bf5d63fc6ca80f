package com.lormetia.dancer.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;

/**
 * 页面顶部标题栏：左侧返回图标/文字，中间标题，右侧文字/图标
 */
public class TopBar extends RelativeLayout {
    private ImageView leftImage;
    private TextView leftText;
    private TextView title;
    private TextView rightText;
    private ImageView rightImage;
    private View line;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this, true);
        leftImage = findViewById(R.id.topbar_left_image);
        leftText = findViewById(R.id.topbar_left_text);
        title = findViewById(R.id.topbar_title);
        rightText = findViewById(R.id.topbar_right_text);
        rightImage = findViewById(R.id.topbar_right_image);
        line = findViewById(R.id.topbar_line);
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int colorRes) {
        // callers pass a colour resource (R.color.x) or a colour value (Color.BLACK)
        title.setTextColor((colorRes >>> 24) == 0x7f ? ContextCompat.getColor(getContext(), colorRes) : colorRes);
    }

    public void setBackGround(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void isShowLine(boolean show) {
        line.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftImageListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setLeftImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(GONE);
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public void setLeftTextListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImageListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
