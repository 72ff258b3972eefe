package com.aldalix.dasheng.bean;

/**
 * 读到最后一章的末尾, 阅读页打开完结页
 */
public class ReadEndEvent {
}
