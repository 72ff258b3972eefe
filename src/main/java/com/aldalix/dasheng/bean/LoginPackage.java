/*
 * Wraps a login reply whose content pairs the user id with the token. Both are plain strings with
 * getters only, so they stay as received.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 登录结果; token 之后放在请求头 token 里
 */

public class LoginPackage extends BaseBean {

    private LoginContentBean content;

    public LoginContentBean getContent() {
        return content;
    }

    public static class LoginContentBean {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
