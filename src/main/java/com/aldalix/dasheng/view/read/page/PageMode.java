/*
 * Lists the four page-turn modes; PageView builds its animation from the chosen value.
 */
package com.aldalix.dasheng.view.read.page;

/**
 * 翻页方式：仿真、覆盖、无动画、上下滚动
 */
public enum PageMode {
    SIMULATION, COVER, NONE, SCROLL
}
