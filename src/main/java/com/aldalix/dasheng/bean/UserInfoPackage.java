/*
 * Wraps the current user's profile as a UserInfo entity in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;

/**
 * 当前用户的资料
 */

public class UserInfoPackage extends BaseBean {

    private UserInfo content;

    public UserInfo getContent() {
        return content;
    }
}
