/*
 * Pairs a text color resource id with a background color resource id for each reading-page style,
 * read back through the two getters.
 */
package com.aldalix.dasheng.view.read.page;

import com.aldalix.dasheng.R;

/**
 * 阅读页配色：文字颜色和背景颜色（都是颜色资源 id）。
 * BG_0 到 BG_4 对应设置里的五个背景按钮，NIGHT 是夜间模式。
 */
public enum PageStyle {
    BG_0(R.color.read_font1, R.color.read_bg1),
    BG_1(R.color.read_font1, R.color.read_bg2),
    BG_2(R.color.read_font1, R.color.read_bg3),
    BG_3(R.color.read_font1, R.color.read_bg4),
    /**
     * BG_4 and NIGHT hold the same two resource ids, so by these values the two styles look the
     * same.
     */
    BG_4(R.color.read_font5, R.color.read_bg5),
    NIGHT(R.color.read_font5, R.color.read_bg5);

    private int fontColor;
    private int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
