/*
 * Pages through a fixed list of views that were built beforehand. instantiateItem adds the view at
 * a position to the container and returns that same view as the page key. isViewFromObject matches
 * the key by identity, and destroyItem removes the view again. The count is 0 when the list is
 * null or empty.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	private Context context;

	private int idx;

	private LinearLayout.LayoutParams myParam1, myParam2;

	public ViewPagerAdapter(ArrayList<View> views, Context cxt) {
		this.views = views;
		this.context = cxt;
	}

	@Override
	public int getCount() {
        // A null list gives 0 pages instead of throwing.
        if (views == null || views.isEmpty()) {
            return 0;
        }
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so a comparison by identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
