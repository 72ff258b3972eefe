/*
 * Pages a fixed list of pre-built views. The pager's page object is the view itself, which is
 * added to the container when shown and removed when dropped.
 */
package com.app.utils.util.view.expression.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描　述：表情分页，每页一个已建好的 view
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public ExpressionPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // A view can have only one parent, so a page view must not be attached elsewhere when the
        // pager adds it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
