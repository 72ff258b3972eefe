package com.aldalix.dasheng.bean;

/**
 * 评论弹窗调试用的评论条目, 只作列表元素类型
 */
public class TestCommentBean {
}
