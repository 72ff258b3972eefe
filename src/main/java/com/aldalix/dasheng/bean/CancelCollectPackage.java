/*
 * Response of removing a favourite story, with a second message nested under content beside the
 * inherited msg.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 取消收藏故事; 成功时 content.msg 为 "ok"
 */

public class CancelCollectPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
