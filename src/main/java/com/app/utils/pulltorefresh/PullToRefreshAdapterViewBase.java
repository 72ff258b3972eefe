/*
 * Gives PullToRefreshBase edge checks based on list positions. It registers itself as the list's
 * scroll listener: onScroll tracks whether the end is in view, and onScrollStateChanged reports
 * that once scrolling stops. The adapter, empty-view and item-click setters pass straight through
 * to the list.
 */
package com.app.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表类（ListView、GridView）的下拉刷新：到顶/到底按首尾两项的位置判断，
 * 滚动停下时最后一项可见则回调 OnLastItemVisibleListener。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        init();
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 用布局属性创建的列表会带上本容器的 id，去掉以免重复
        refreshableView.setId(View.NO_ID);
        // AbsListView keeps a single scroll listener, so setting another one on the list would
        // stop the last-item callback.
        refreshableView.setOnScrollListener(this);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * 列表为空时显示 emptyView、隐藏列表（AdapterView.setEmptyView）
     */
    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    @Override
    protected boolean isScrolledToTop() {
        // An empty list counts as being at both the top and the bottom, so it can still be pulled.
        if (refreshableView.getChildCount() == 0) {
            return true;
        }
        // At the top only when item 0 is shown and its top edge is not above the top padding.
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isScrolledToBottom() {
        int count = refreshableView.getCount();
        if (refreshableView.getChildCount() == 0) {
            return true;
        }
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        // At the bottom only when the last adapter item is shown and its bottom sits within the
        // padded height.
        return refreshableView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    /**
     * E.g. 20 items, first visible 15, 4 visible: 19 >= 19 is true although index 19 is not yet on
     * screen.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项（或倒数第二项）进入屏幕
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires each time scrolling becomes idle with the end in view, so callers may receive it
        // more than once at the same position.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }
}
