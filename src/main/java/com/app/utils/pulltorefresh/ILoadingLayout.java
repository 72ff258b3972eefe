package com.app.utils.pulltorefresh;

/**
 * 下拉头/上拉尾上显示的文字
 */
public interface ILoadingLayout {

    /** 第二行的“上次更新”文字，空串时不显示 **/
    void setLastUpdatedLabel(CharSequence label);

    /** 拉动还未到松手距离时的文字 **/
    void setPullLabel(CharSequence pullLabel);

    /** 刷新中的文字 **/
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** 拉过松手距离后的文字 **/
    void setReleaseLabel(CharSequence releaseLabel);
}
