package com.aldalix.dasheng.view.read.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 排好版的一页：前 titleLines 行是章节标题，其余是正文；以 "\n" 结尾的行是段落的最后一行。
 */
class TxtPage {
    /**
     * 在本章中的页码，从 0 开始
     */
    int position;
    /**
     * 本页第一个正文字在本章正文中的位置，用于改字号后回到同一处
     */
    int start;
    String chapterId;
    String title;
    List<String> lines = new ArrayList<>();
    int titleLines;
    /**
     * 未购买章节的试读页，下方画购买区
     */
    boolean isLocked;
    /**
     * 本章最后一页，下方画打赏和点赞按钮
     */
    boolean isLast;
    /**
     * 本章页数
     */
    int count;
}
