/*
 * A pull-to-refresh list whose inner view is a ListView built from the layout attributes. It adds
 * one public entry that shows the base class's footer loading state while more items load.
 */
package com.app.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's ListView attributes reach the inner list because attrs is passed through
        // unchanged.
        return new ListView(context, attrs);
    }

    /**
     * 加载更多时在列表下方显示“加载中”，onRefreshComplete 时收起
     */
    public void showFootView() {
        showFooterRefreshing();
    }
}
