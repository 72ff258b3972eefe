package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 关注公众号活动的书列表; 目前没有调用者读 content
 */

public class GuanZhuHuoDongPackage extends BaseBean {
}
