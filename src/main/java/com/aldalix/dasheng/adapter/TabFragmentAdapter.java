/*
 * Feeds a fixed list of fragments to a FragmentPagerAdapter, one page per fragment in list order.
 */
package com.aldalix.dasheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter{

	private final List<Fragment> fragments;

	public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the manager does not already hold a fragment
		// for the position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
