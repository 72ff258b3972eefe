package com.aldalix.dasheng.bean;

/**
 * 滚动阅读时翻到相邻章节, 让阅读页预先处理购买; type 0 下一章, 1 上一章
 */
public class AutoBuyEvent {
    private int type;

    public AutoBuyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
