/*
 * Serves the fragments from the list passed in, position for position, and labels them with two
 * fixed titles.
 */
package com.lormetia.school.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 舞蹈快讯的分页：赛事预告、考级公告
 */
public class SchoolInfoAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"赛事预告", "考级公告"};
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
        // A null list yields zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the two titles get an empty label, so a third fragment at position 2
        // shows no title.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
