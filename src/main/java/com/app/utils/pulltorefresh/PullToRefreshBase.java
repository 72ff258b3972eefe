/*
 * State moves from RESET to PULLING in checkPullStart once the child is at an edge. It moves to
 * REFRESHING on a release past the threshold or through the getOnRefreshListener2 wrapper. It
 * returns to RESET through onRefreshComplete, which a short release also calls.
 * onInterceptTouchEvent takes the gesture from the child once a pull starts, and onTouchEvent
 * turns finger travel into header or footer height. OverScrollHelper sets the same heights through
 * overScrollPull while idle.
 */
package com.app.utils.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载的容器：竖排的下拉头、可刷新的 view、上拉尾。
 * 可刷新的 view 滚到顶（或底）后继续往下（或往上）拉，头（或尾）随手指展开；拉过 refreshThreshold 松手即开始刷新，
 * 回调 OnRefreshListener.onRefresh 或 OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh，
 * 直到 onRefreshComplete 收起。子类提供可刷新的 view 以及它是否已到顶、到底。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与手指移动距离之比的倒数 **/
    private static final float FRICTION = 2.0f;

    /**
     * While REFRESHING, touches and over-scroll are ignored, so only onRefreshComplete returns to
     * RESET.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private static final String STATE_SUPER = "ptr_super";
    private static final String STATE_MODE = "ptr_mode";

    /**
     * 可刷新的 view，构造时由 createRefreshableView 创建
     */
    protected T refreshableView;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /**
     * The finger must move more than this before a pull can start, so taps and small jitters reach
     * the child.
     */
    private final int touchSlop;
    /** 松手即刷新的拉动距离（px），也是刷新中头/尾的高度 **/
    private final int refreshThreshold;

    private Mode mode;
    private int state = STATE_RESET;
    /** 当前拉动来自顶部（true）还是底部 **/
    private boolean pullFromStart;
    /**
     * The Y position the current pull is measured from: the down point until a pull starts, then
     * the point where it started.
     */
    private float downY;
    private int pullDistance;

    /**
     * At most one of these two listeners is non-null, since each setter clears the other.
     */
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    /**
     * @param style 头尾的样式，目前只有文字标签
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp converted to px with rounding; at density 3 this is 180 px.
        refreshThreshold = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);

        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新");
        footerLayout = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载");
        // Called from this constructor, so a subclass's own field initializers have not yet run
        // when createRefreshableView executes.
        refreshableView = createRefreshableView(context, attrs);

        // Header and footer start at height 0, and the refreshable view takes all remaining height
        // through weight 1.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 创建可刷新的 view，父类构造时调用
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** 可刷新的 view 是否已滚到顶，可以开始下拉 **/
    protected abstract boolean isScrolledToTop();

    /** 可刷新的 view 是否已滚到底，可以开始上拉 **/
    protected abstract boolean isScrolledToBottom();

    /** 子类把可刷新的 view 的状态存进 state **/
    protected void saveRefreshableState(Bundle state) {
    }

    /** 子类从 state 恢复可刷新的 view 的状态 **/
    protected void restoreRefreshableState(Bundle state) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * 返回设置的 OnRefreshListener2（没有时为 null）。经它调用 onPullUpToRefresh 与上拉松手一样：
     * 进入加载中（isRefreshing 为 true，可 showFootView），直到 onRefreshComplete。
     */
    public final OnRefreshListener2<T> getOnRefreshListener2() {
        if (onRefreshListener2 == null) {
            return null;
        }
        // The wrapper enters REFRESHING without notify, so the wrapped listener is called once, by
        // the wrapper itself.
        return new OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                startRefreshing(true, false);
                onRefreshListener2.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                // Unlike a pull-down, this does not expand the footer; showFooterRefreshing does
                // that.
                startRefreshing(false, false);
                onRefreshListener2.onPullUpToRefresh(refreshView);
            }
        };
    }

    /**
     * 设置下拉头（includeStart）和/或上拉尾（includeEnd）的文字
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // Each call returns a new proxy that forwards every setter to the chosen layouts. With
        // both flags false it changes nothing.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * 刷新结束：收起头尾，可以再次拉动
     */
    public final void onRefreshComplete() {
        // A release short of the threshold also ends here.
        state = STATE_RESET;
        setPullDistance(0);
    }

    /**
     * 刷新中时展开上拉尾，显示“加载中”
     */
    protected final void showFooterRefreshing() {
        // Does nothing outside REFRESHING, e.g. once onRefreshComplete has already run.
        if (state == STATE_REFRESHING) {
            footerLayout.showRefreshing();
            setLayoutHeight(footerLayout, refreshThreshold);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || state == STATE_REFRESHING) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts from RESET with its own down point; a REFRESHING state
            // cannot reach here because of the check above.
            downY = event.getY();
            state = STATE_RESET;
            return false;
        }
        // Returning true once a pull starts takes the rest of the gesture from the child, which
        // receives ACTION_CANCEL. Later moves then go to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && checkPullStart(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 可刷新的 view 不接收触摸（例如列表为空被隐藏）时由这里接收
                downY = event.getY();
                // Claiming the down event makes the later moves of this gesture arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_PULLING || checkPullStart(event)) {
                    // Half the finger travel since the pull began: moving 240 px down gives a 120
                    // px header.
                    float moved = (event.getY() - downY) / FRICTION;
                    // Moving back past the start point clamps to 0 and collapses the layout
                    // instead of opening the other end.
                    setPullDistance(Math.max(0, (int) (pullFromStart ? moved : -moved)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULLING) {
                    // E.g. with a 180 px threshold, a 150 px pull collapses and a 190 px pull
                    // starts refreshing.
                    if (pullDistance >= refreshThreshold) {
                        startRefreshing(pullFromStart, true);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * 手指移动过 touchSlop 且可刷新的 view 已到顶（往下拉）或到底（往上拉）时开始拉动
     */
    private boolean checkPullStart(MotionEvent event) {
        float dy = event.getY() - downY;
        // dy is positive when the finger moves down. That opens the header only when Mode allows
        // the start and the view is at its top.
        if (dy > touchSlop && mode.allowsStart() && isScrolledToTop()) {
            pullFromStart = true;
        } else if (dy < -touchSlop && mode.allowsEnd() && isScrolledToBottom()) {
            pullFromStart = false;
        } else {
            return false;
        }
        state = STATE_PULLING;
        // Restarting the measurement here keeps the first touchSlop pixels from jumping the header
        // open.
        downY = event.getY();
        return true;
    }

    /**
     * 按拉动距离展开头或尾并切换文字，0 时收起两者
     */
    final void setPullDistance(int distance) {
        pullDistance = distance;
        LoadingLayout active = pullFromStart ? headerLayout : footerLayout;
        // Zero collapses both layouts, whichever side was active.
        if (distance == 0) {
            setLayoutHeight(headerLayout, 0);
            setLayoutHeight(footerLayout, 0);
            return;
        }
        // Past the threshold the active layout shows its release label; below it, the pull label.
        if (distance >= refreshThreshold) {
            active.showRelease();
        } else {
            active.showPull();
        }
        setLayoutHeight(active, distance);
    }

    /**
     * 由滚动越界（OverScrollHelper）展开头或尾（distance 为 0 时收起），不在拉动或刷新中时才生效
     */
    final void overScrollPull(boolean fromStart, int distance) {
        // Applies only when idle. A zero distance may always collapse; a nonzero one needs Mode to
        // allow that end.
        if (state == STATE_RESET && (distance == 0 || (fromStart ? mode.allowsStart() : mode.allowsEnd()))) {
            pullFromStart = fromStart;
            setPullDistance(distance);
        }
    }

    /**
     * 进入刷新中，notify 为 true 时回调监听
     */
    private void startRefreshing(boolean fromStart, boolean notify) {
        state = STATE_REFRESHING;
        pullFromStart = fromStart;
        LoadingLayout active = fromStart ? headerLayout : footerLayout;
        active.showRefreshing();
        // 经 getOnRefreshListener2 的上拉由 showFootView 决定是否展开上拉尾
        if (fromStart || notify) {
            setLayoutHeight(active, refreshThreshold);
        }
        pullDistance = refreshThreshold;
        if (!notify) {
            return;
        }
        // onRefreshListener is called for both ends. Without it, onRefreshListener2 gets the call
        // that matches the side.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void setLayoutHeight(View view, int height) {
        // Skipping an unchanged height avoids a layout pass for move events that do not change the
        // distance.
        if (view.getLayoutParams().height != height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        // Stored as an ordinal, so reordering Mode's constants would map saved state to a
        // different mode.
        bundle.putInt(STATE_MODE, mode.ordinal());
        saveRefreshableState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Falls back to the current mode when the key is missing.
            mode = Mode.values()[bundle.getInt(STATE_MODE, mode.ordinal())];
            restoreRefreshableState(bundle);
            // The framework state is unwrapped from the Bundle before it is handed to
            // LinearLayout.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 可以从哪一端拉动
     */
    public enum Mode {
        /** 只能下拉刷新 **/
        PULL_FROM_START,
        /** 只能上拉加载 **/
        PULL_FROM_END,
        /** 两端都可以 **/
        BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 头尾的样式：文字标签
     */
    public enum AnimationStyle {
        LABEL
    }

    /**
     * 拉动方向：竖直
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        /** 拉动松手后开始刷新 **/
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        /** 下拉松手后开始刷新 **/
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉松手后开始加载更多 **/
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        /** 列表滚动停下时最后一项可见 **/
        void onLastItemVisible();
    }
}
