/*
 * Event object carrying which tab to switch to; the value is set only in the constructor.
 */
package com.aldalix.dasheng.bean;

/**
 * 回到 MainActivity 并切换页签: 100 书架(TAB_HOME), 200 书城(TAB_CENTER)
 */
public class ReturnMain {
    /**
     * Only 100 and 200 carry meaning.
     */
    private int gotoType;

    public ReturnMain(int gotoType) {
        this.gotoType = gotoType;
    }

    public int getGotoType() {
        return gotoType;
    }
}
