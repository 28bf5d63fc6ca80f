package com.lormetia.school.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormetia.school.fragment.ExamNoticeFragment;
import com.lormetia.school.fragment.GameAdvanceNoticeFragment;

import java.util.List;

/**
 * 舞蹈快讯的分页：每页的标题由页面类型决定
 */
public class SchoolInfoAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public SchoolInfoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment instanceof GameAdvanceNoticeFragment) {
            return "赛事预告";
        }
        if (fragment instanceof ExamNoticeFragment) {
            return "考级公告";
        }
        return "";
    }
}
