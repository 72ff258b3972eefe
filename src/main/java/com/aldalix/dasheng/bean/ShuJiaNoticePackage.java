/*
 * Wraps the notice list as ShuJiaNoticeData entries held directly in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书架公告列表
 */

public class ShuJiaNoticePackage extends BaseBean {

    private List<ShuJiaNoticeData> content;

    public List<ShuJiaNoticeData> getContent() {
        return content;
    }
}
