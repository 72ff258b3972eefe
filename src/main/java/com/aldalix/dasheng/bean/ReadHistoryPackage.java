/*
 * Wraps the history list as ReadHistoryData rows held directly in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 阅读历史列表
 */

public class ReadHistoryPackage extends BaseBean {

    private List<ReadHistoryData> content;

    public List<ReadHistoryData> getContent() {
        return content;
    }
}
