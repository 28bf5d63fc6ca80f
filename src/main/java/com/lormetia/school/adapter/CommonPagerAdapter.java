/*
 * Supplies a list of fragments and matching titles to a ViewPager through
 * FragmentStatePagerAdapter. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged
 * makes the pager drop and re-request all pages. setFragments relies on this: it first removes the
 * old fragments from the FragmentManager and runs that transaction at once, then swaps in the new
 * list.
 */
package com.lormetia.school.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * May be null, in which case getCount reports zero pages.
	 */
	private List<Fragment> mFragments;
	private String[] mTitles;

	public CommonPagerAdapter (FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.mFragments = fragments;
		this.mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
	 @Override 
     public void destroyItem(ViewGroup container, int position, Object object) { 
         // Fragments are kept; they are removed only in setFragments
     } 
	@Override
	public int getCount() {
		if (mFragments == null) {
			return 0;
		}
		return mFragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (mTitles == null) {
			return "";
		}
		// A null title array or a null entry gives an empty title. The array needs at least as
		// many entries as there are fragments, since a position past its end throws.
		return (mTitles[position]) != null ? mTitles[position] : "";
	}

	/**
	 * The titles are replaced even when there are no old fragments to remove.
	 * executePendingTransactions runs the removal at once, so the old fragments are gone before
	 * notifyDataSetChanged makes the pager ask for the new ones.
	 */
	public void setFragments(List<Fragment> fragments, String[] titles, FragmentManager fm) {
		this.mTitles = titles;
		if (this.mFragments != null && mFragments.size() > 0) {
			FragmentTransaction mTransaction = fm.beginTransaction();
			for (Fragment f : this.mFragments) {
				mTransaction.remove(f);
			}
			mTransaction.commit();
			fm.executePendingTransactions();
		}
		this.mFragments = fragments;
		notifyDataSetChanged();
	}
}
