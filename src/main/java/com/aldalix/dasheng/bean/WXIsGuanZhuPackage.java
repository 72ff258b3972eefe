package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 是否已关注官方微信; 目前没有调用者读 content
 */

public class WXIsGuanZhuPackage extends BaseBean {
}
