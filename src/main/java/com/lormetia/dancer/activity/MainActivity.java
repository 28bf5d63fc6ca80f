/*
 * Home screen hosting four tab fragments in main_container. Each fragment is created on first
 * selection and afterwards only hidden and shown, never replaced, so it keeps its state.
 * mCurrentIndex records the visible tab and starts at -1, so the first showTab(0) adds the home
 * fragment without hiding anything.
 */
package com.lormetia.dancer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.fragment.AccountFragment;
import com.lormetia.dancer.fragment.DiscoveryFragment;
import com.lormetia.dancer.fragment.LiveFragment;
import com.lormetia.dancer.fragment.MainFragment;

/**
 * 主页：底部四个标签（首页、发现、直播、我的），切换时隐藏/显示对应的 Fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_discovery, R.id.tab_live, R.id.tab_account};
    /**
     * Indexed like TAB_IDS; a null slot means that tab's fragment has not been created yet.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private int mCurrentIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // A linear scan maps the clicked view to its tab index; for example, tab_live gives 2.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                // “直播”“我的”需要登录（直播接口的请求头带账号）
                if ((i == 2 || i == 3) && !checkLogin()) {
                    return;
                }
                showTab(i);
            }
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new DiscoveryFragment();
            case 2:
                return LiveFragment.Companion.newInstance("");
            case 3:
                return new AccountFragment();
            default:
                return null;
        }
    }

    public void showTab(int index) {
        // Reselecting the visible tab returns early, so no empty transaction is committed.
        if (index == mCurrentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding is skipped on the very first call, when mCurrentIndex is -1.
        if (mCurrentIndex >= 0 && mFragments[mCurrentIndex] != null) {
            transaction.hide(mFragments[mCurrentIndex]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.main_container, mFragments[index]);
            }
        } else {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch commit even after the activity's state was
        // saved, so a tap after onSaveInstanceState does not throw.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The selected state follows the chosen tab, with exactly one tab view selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        mCurrentIndex = index;
    }
}
