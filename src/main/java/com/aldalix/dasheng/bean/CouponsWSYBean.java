/*
 * Response whose content is the unused vouchers as a flat list, unlike the nested used-voucher
 * response.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 未使用的代金券
 */

public class CouponsWSYBean extends BaseBean {

    private List<CouponsData> content;

    public List<CouponsData> getContent() {
        return content;
    }
}
