/*
 * Pull-to-refresh wrapper around a CustomWebView: pulling down reloads the current page, and the
 * chrome client ends the refresh once loading reaches 100 percent. The base class gets the web
 * view through createRefreshableView. The top and bottom checks below tell it when a vertical pull
 * may begin. Each constructor installs the shared reload listener and this instance's chrome
 * client after the base constructor has run, so they replace the chrome client that CustomWebView
 * sets on itself.
 */
package com.aldalix.dasheng.custom.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.utils.pulltorefresh.OverScrollHelper;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.aldalix.dasheng.R;

public class CusetomRefreshWebview extends PullToRefreshBase {

    /**
     * Holds no state and is static, so every wrapper shares one instance; a pull reloads whatever
     * page the web view currently shows.
     */
    private static final PullToRefreshBase.OnRefreshListener<CustomWebView> refreshListener = new PullToRefreshBase.OnRefreshListener<CustomWebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<CustomWebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }

    };

    /**
     * Kept per instance because it must call onRefreshComplete on its own enclosing wrapper.
     * Progress values below 100 are ignored, so a load that never reaches 100 leaves the refresh
     * unfinished.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100)
                CusetomRefreshWebview.this.onRefreshComplete();

        }


    };

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    /**
     * All four constructors use the same order: base constructor first, then listener and chrome
     * client. The cast to WebView relies on refreshableView already holding the CustomWebView
     * built by createRefreshableView.
     */
    public CusetomRefreshWebview(Context context) {
        super(context);
        setOnRefreshListener(refreshListener);
        ((WebView) this.refreshableView).setWebChromeClient(this.chromeClient);
    }

    public CusetomRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
        ((WebView)this.refreshableView).setWebChromeClient(this.chromeClient);
    }

    public CusetomRefreshWebview(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setOnRefreshListener(refreshListener);
        ((WebView)this.refreshableView).setWebChromeClient(this.chromeClient);
    }


    public CusetomRefreshWebview(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(refreshListener);
        ((WebView)this.refreshableView).setWebChromeClient(this.chromeClient);
    }

    /**
     * Final, so subclasses keep vertical pulling, which is the only direction the scroll checks
     * below measure.
     */
    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    /**
     * Overridable factory; every path builds a CustomWebView from the given attributes and tags it
     * with R.id.webview.
     */
    protected CustomWebView createWebView(Context context, AttributeSet attrs) {
        CustomWebView webView = null;
        if (Build.VERSION.SDK_INT >= 9)
            webView = new CustomWebView(context, attrs);
        else {
            webView = new CustomWebView(context, attrs);
        }
        webView.setId(R.id.webview);

        return webView;
    }

    @Override
    protected boolean isScrolledToTop() {
        return ((CustomWebView)refreshableView).getScrollY() == 0;
    }

    /**
     * Content height is scaled to pixels and floored. Example: contentHeight 1000 at scale 1.5
     * gives 1500; with a view height of 800, the page counts as at the bottom once scrollY is 700
     * or more.
     */
    @Override
    protected boolean isScrolledToBottom() {
        float exactContentHeight = (float) Math.floor(((CustomWebView) this.refreshableView)
                .getContentHeight() * ((CustomWebView) this.refreshableView).getScale());
        return ((CustomWebView) this.refreshableView).getScrollY() >= exactContentHeight
                - ((CustomWebView) this.refreshableView).getHeight();
    }

    /**
     * Restoring happens in the same order as saving, base state first, then the WebView's own
     * back/forward history from the same bundle.
     */
    @Override
    protected void restoreRefreshableState(Bundle state) {
        super.restoreRefreshableState(state);
        ((CustomWebView)this.refreshableView).restoreState(state);
    }

    @Override
    protected void saveRefreshableState(Bundle state) {
        super.saveRefreshableState(state);
        ((CustomWebView)this.refreshableView).saveState(state);
    }




    /**
     * WebView variant that passes each over-scroll to OverScrollHelper, so the wrapper can react
     * to pulls past the content edge; the two constants hold the same values as the literals
     * passed in that call.
     */
    @TargetApi(9)
    final class OverScrollWebView extends WebView {

        static final int overScrollMode = 2;
        static final float overScrollFriction = 1.5f;

        public OverScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The WebView's own over-scroll handling runs first, and its result is returned
            // unchanged; the helper call only adds the wrapper's reaction.
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
                    scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);

            OverScrollHelper.overScrollBy(CusetomRefreshWebview.this, deltaX,
                    scrollX, deltaY, scrollY, computeOverScrollRange(), 2, 1.5f,
                    isTouchEvent);

            return returnValue;
        }

        /**
         * Scaled content height minus the inner viewport height. Example: 1000 × 1.5 = 1500,
         * height 900 with top padding 20 and bottom padding 30 gives 1500 − 850 = 650. The clamp
         * applies only to the content height, so a page shorter than the viewport yields a
         * negative range.
         */
        private int computeOverScrollRange() {
            float contentHeight = (float) Math
                    .floor(((CustomWebView) refreshableView).getContentHeight()
                            * ((CustomWebView) refreshableView).getScale());
            return (int) Math.max(0.0f, contentHeight)
                    - (getHeight() - getPaddingBottom() - getPaddingTop());
        }
    }

}
