package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 是否强制登录弹窗; 目前没有调用者读 content
 */

public class LimitUserPackage extends BaseBean {
}
