/*
 * Status fields shared by every response bean; noError and noLogin simply compare code with 200
 * and 401.
 */
package com.aldalix.dasheng.base.bean;

/**
 * 接口返回的公共部分: {"code":200,"msg":"ok","content":...}
 */
public class BaseBean {

    /**
     * 200 成功, 401 未登录, 其它为失败
     */
    int code;
    String msg;

    public boolean noError() {
        return code == 200;
    }

    public boolean noLogin() {
        return code == 401;
    }
}
