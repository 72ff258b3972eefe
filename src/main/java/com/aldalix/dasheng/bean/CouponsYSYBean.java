/*
 * Response for claimed or expired vouchers. The list sits one level deeper than in CouponsWSYBean,
 * so read content.getData().
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 已领取 / 已失效的代金券, 列表在 content.data 里
 */

public class CouponsYSYBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<CouponsData> data;

        public List<CouponsData> getData() {
            return data;
        }
    }
}
