package com.aldalix.dasheng.utils;

import com.app.utils.pulltorefresh.PullToRefreshListView;

public class ListViewUtils {

    /**
     * The app's common pull-to-refresh list setup (pull down refreshes, reaching the end loads
     * more), as PullToRefreshHelper does it.
     */
    public static void initPullToRefreshListView(PullToRefreshListView listView) {
        PullToRefreshHelper.initPullToRefreshListView(listView);
    }
}
