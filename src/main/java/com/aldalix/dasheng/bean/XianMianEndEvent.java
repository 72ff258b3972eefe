package com.aldalix.dasheng.bean;

/**
 * 限免结束(章节锁定状态变了), 阅读页重新加载目录
 */
public class XianMianEndEvent {
}
