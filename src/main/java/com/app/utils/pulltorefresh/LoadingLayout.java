/*
 * Holds three labels plus an optional last-updated line. PullToRefreshBase calls showPull,
 * showRelease or showRefreshing, and the chosen label becomes the text, with the last-updated text
 * on a second line when it is set.
 */
package com.app.utils.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉头或上拉尾：一个文字标签，按拉动状态显示不同文字，高度由 PullToRefreshBase 设置
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        setGravity(Gravity.CENTER);
        // Plain setTextSize takes scaled pixels, so 13 follows the user's font scale.
        setTextSize(13);
    }

    void showPull() {
        show(pullLabel);
    }

    void showRelease() {
        show(releaseLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    private void show(CharSequence label) {
        // E.g. label 下拉刷新 with last-updated text X shows as two lines. A null or empty
        // last-updated text shows the label alone.
        setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : TextUtils.concat(label, "\n", lastUpdatedLabel));
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Setters only store the text; it appears on the next show call.
        this.lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
