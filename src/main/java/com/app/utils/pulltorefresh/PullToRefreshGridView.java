/*
 * A pull-to-refresh grid. The shared adapter-view base handles the pulling, and this subclass only
 * supplies the inner GridView.
 */
package com.app.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的 GridView，列数等从布局属性读取
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing attrs through lets the layout's GridView attributes, such as the number of
        // columns, configure the inner grid.
        return new GridView(context, attrs);
    }
}
