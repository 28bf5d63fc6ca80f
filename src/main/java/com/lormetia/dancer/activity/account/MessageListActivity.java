/*
 * Hosts a two-tab message centre, with system messages and comment messages each held in a
 * fragment inside a ViewPager that is linked to a sliding tab strip. When the screen is opened
 * with a PushData extra under "data", that extra's option value picks the starting tab. Without
 * the extra, or with any other option, the pager stays on its first page.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.fragment.CommentMsgFragment;
import com.lormetia.dancer.fragment.SystemMsgFragment;
import com.lormetia.dancer.model.response.PushData;
import com.lormetia.school.adapter.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MessageListActivity extends BaseActivity{
    public static String MESSAGE = "MESSAGE";
    public static String NOTICE = "NOTICE";
    public static String COMMENT_MESSAGE = "COMMENT_MESSAGE";
    /**
     * Option values read from the pushed data: groupMessage selects the system tab and comment
     * selects the comment tab.
     */
    private static String GROUPMESSAGE = "groupMessage";
    private static String COMMENT = "comment";
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonPagerAdapter mCommonPagerAdapter;
    /**
     * Stays null when the intent carries no PushData, which leaves the pager on page 0.
     */
    private String mOption;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        initData();
    }

    private void initView(){
        getTopbar().setTitle("消息列表");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewPager = findViewById(R.id.rlv_message_list);
        mTabLayout = findViewById(R.id.tabLayout_message);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            PushData data = (PushData)intent.getSerializableExtra("data");
            if(data != null){
                mOption = data.getOption();
            }
        }
        // List order sets the page index: system messages are page 0 and comment messages page 1.
        // The titles array must name them in that same order.
        List<Fragment> fragmentList = new ArrayList<>();
        SystemMsgFragment systemMsgFragment = SystemMsgFragment.newInstance();
        CommentMsgFragment commentMsgFragment = CommentMsgFragment.newInstance();
        fragmentList.add(systemMsgFragment);
        fragmentList.add(commentMsgFragment);
        String[] titles = {"系统消息","评论消息"};
        mCommonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(mCommonPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The page is chosen only after the adapter and tab strip are attached, because the pager
        // needs its pages before it can move. For example, option comment gives page 1, while null
        // or any other value changes nothing.
        if(!TextUtils.isEmpty(mOption) && TextUtils.equals(mOption, GROUPMESSAGE)) {
            mViewPager.setCurrentItem(0);
        }else if(!TextUtils.isEmpty(mOption) && TextUtils.equals(mOption, COMMENT)){
            mViewPager.setCurrentItem(1);
        }
    }
}
