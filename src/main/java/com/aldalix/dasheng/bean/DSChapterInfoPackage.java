/*
 * Response for one chapter whose content is a DSChapterInfoBean, the same type the download
 * response lists.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;

/**
 * 单个章节的内容和购买状态
 */

public class DSChapterInfoPackage extends BaseBean {

    private DSChapterInfoBean content;

    public DSChapterInfoBean getContent() {
        return content;
    }
}
