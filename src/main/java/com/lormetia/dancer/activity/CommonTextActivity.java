/*
 * Shows a titled text page: the intent's "title" extra goes to the top bar, which getTopbar()
 * makes visible, and its "content" extra fills tv_content.
 */
package com.lormetia.dancer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;

/**
 * 文本页：显示 title 和 content
 */
public class CommonTextActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_text);
        getTopbar().setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
