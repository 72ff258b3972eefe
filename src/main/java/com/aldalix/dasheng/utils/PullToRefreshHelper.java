/*
 * Applies shared pull-to-refresh setup to list and grid views. Both allow only pull-down refresh,
 * fire the pull-up callback themselves when the last item becomes visible, and set the header and
 * footer labels. A separate helper renders an HTML string into a TextView.
 */
package com.aldalix.dasheng.utils;

import android.text.Html;
import android.widget.TextView;

import com.app.utils.pulltorefresh.ILoadingLayout;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshGridView;
import com.app.utils.pulltorefresh.PullToRefreshListView;

public class PullToRefreshHelper {

    /**
     * 设置PullToRefreshListView样式等信息的通用方法。
     */
    public static void initPullToRefreshListView(final PullToRefreshListView listView) {
        // Only pulling from the start is enabled, so loading more is started by the last-item
        // listener below rather than by a pull-up gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the end during a refresh does nothing, so a pull-up load is not started
                // while a refresh is running.
                if (listView.isRefreshing()) {
                    return;
                }
                if (null != listView.getOnRefreshListener2()) {
                    listView.getOnRefreshListener2().onPullUpToRefresh(listView);
                }
                // The footer view is shown even when no OnRefreshListener2 is set.
                listView.showFootView();
            }
        });

        // These flags select the start (header) layouts here, and the end (footer) layouts for
        // Label2 below.
        ILoadingLayout label1 = listView.getLoadingLayoutProxy(true,
                false);
        label1.setPullLabel("下拉可以刷新");
        label1.setRefreshingLabel("正在刷新数据");
        label1.setReleaseLabel("松开立即刷新");

        ILoadingLayout Label2 = listView.getLoadingLayoutProxy(false, true);
        Label2.setPullLabel("上拉加载更多");
        Label2.setRefreshingLabel("正在加载更多数据");
        Label2.setReleaseLabel("松开加载更多");
        // Only the header's last-updated text is cleared; the footer's is left as is.
        label1.setLastUpdatedLabel("");
    }

    /**
     * 设置PullToRefreshGridView样式等信息的通用方法。
     */
    public static void initPullToRefreshGridView(final PullToRefreshGridView gridView) {
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        gridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Same guard as the list version, but no footer view is shown for the grid.
                if (gridView.isRefreshing()) {
                    return;
                }
                if (null != gridView.getOnRefreshListener2()) {
                    gridView.getOnRefreshListener2().onPullUpToRefresh(gridView);
                }
            }
        });

        ILoadingLayout label1 = gridView.getLoadingLayoutProxy(true,
                false);
        label1.setPullLabel("下拉可以刷新");
        label1.setRefreshingLabel("正在刷新数据");
        label1.setReleaseLabel("松开立即刷新");

        ILoadingLayout Label2 = gridView.getLoadingLayoutProxy(false, true);
        Label2.setPullLabel("上拉加载更多");
        Label2.setRefreshingLabel("正在加载更多数据");
        Label2.setReleaseLabel("松开加载更多");
        label1.setLastUpdatedLabel("");
    }

    public static void setTexthtml(TextView view, String text) {
        // Html.fromHtml parses the markup into styled text, so tags are rendered rather than shown
        // literally.
        view.setText(Html.fromHtml(text));
    }
}
