package com.aldalix.dasheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one of the main screen's fragments at a time in one container. Not a ViewPager adapter:
 * onChanged(i) shows fragment i, adding it to the container the first time, and hides the
 * others, which keep their views and state.
 */
public class MainPagerAdapter {

    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments;
    private final int containerId;
    /**
     * How many fragments of the list take part, from the start of the list.
     */
    private final int count;
    /**
     * Which fragments were given to the container. Kept here because an add still waiting in an
     * uncommitted transaction does not show in Fragment.isAdded yet.
     */
    private final boolean[] added;

    public MainPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, int containerId, int count) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        this.count = Math.min(count, fragments.size());
        this.added = new boolean[this.count];
    }

    /**
     * An index outside the list changes nothing. The switch is committed allowing state loss,
     * since tabs may change from events while the activity is in the background.
     */
    public void onChanged(int index) {
        if (index < 0 || index >= count) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!added[i]) {
                    transaction.add(containerId, fragment);
                    added[i] = true;
                }
                transaction.show(fragment);
            } else if (added[i]) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
