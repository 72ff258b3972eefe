package com.app.utils.pulltorefresh;

/**
 * 把可刷新 view 的滚动越界（惯性滚过顶或底）转成下拉头/上拉尾的展开，回到范围内时收起。
 * 手指拖动的越界由 PullToRefreshBase 自己的触摸处理。
 */
public final class OverScrollHelper {

    private OverScrollHelper() {
    }

    /**
     * 在可刷新 view 的 overScrollBy 里调用
     *
     * @param deltaX         横向滚动量，竖直方向的 view 不用
     * @param scrollX        横向滚动位置，竖直方向的 view 不用
     * @param deltaY         本次滚动量
     * @param scrollY        当前滚动位置
     * @param scrollRange    最大滚动位置
     * @param fuzzyThreshold 离顶或底这个距离内算作回到范围
     * @param scaleFactor    越界距离的放大倍数
     * @param isTouchEvent   是否手指拖动
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (isTouchEvent || view.isRefreshing()) {
            return;
        }
        int newScroll = deltaY + scrollY;
        if (newScroll < -fuzzyThreshold) {
            view.overScrollPull(true, (int) (scaleFactor * -newScroll));
        } else if (newScroll > scrollRange + fuzzyThreshold) {
            view.overScrollPull(false, (int) (scaleFactor * (newScroll - scrollRange)));
        } else if (Math.abs(newScroll) <= fuzzyThreshold || Math.abs(newScroll - scrollRange) <= fuzzyThreshold) {
            view.overScrollPull(true, 0);
        }
    }
}
