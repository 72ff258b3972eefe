package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 绑定手机号; content 自带 code / msg, 其 code 为 200 才算验证通过
 */

public class CheckTelBean extends BaseBean {

    private BaseBean content;

    public BaseBean getContent() {
        return content;
    }
}
