/*
 * Pages a caller-supplied list of Fragment instances through FragmentStatePagerAdapter, and
 * getItem returns the list entries as they are. The list given to the second constructor is kept
 * by reference, so later changes to it show up in getCount. Because getItemPosition always answers
 * POSITION_NONE, notifyDataSetChanged makes the pager remove and re-add every page.
 */
package com.aldalix.dasheng.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragments = new ArrayList<Fragment>();
    }

    public FragmentListPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = this.fragments.get(position);
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
