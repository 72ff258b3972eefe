/*
 * Maps stored chapter entities to ChapterBuyInfo models, copying book id, chapter id, chapter name
 * and the vip and lock flags field by field.
 */
package com.aldalix.dasheng.utils;

import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.view.read.page.ChapterBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class ChapterConverter {

    /**
     * 数据库实体类转模型(包装成List模型)
     */
    public static List<ChapterBuyInfo> bookChapterToTxtChapter(DSBookChapterBean bean) {
        // Returns the single converted chapter inside a new one-element list.
        ChapterBuyInfo chapterInfoBean = new ChapterBuyInfo();
        chapterInfoBean.setBook_id(bean.getBookId());
        chapterInfoBean.setChapter_id(bean.getChapter_id());
        chapterInfoBean.setChapter_name(bean.getChapter_name());
        chapterInfoBean.setIs_vip(bean.getIs_vip());
        chapterInfoBean.setIs_lock(bean.getIs_lock());
        List<ChapterBuyInfo> beans = new ArrayList<>();
        beans.add(chapterInfoBean);
        return beans;
    }

    public static List<ChapterBuyInfo> bookChapterToTxtChapterList(List<DSBookChapterBean> beans) {
        DSBookChapterBean bean;
        ChapterBuyInfo chapterInfoBean;
        List<ChapterBuyInfo> beanList = new ArrayList<>();
        // Converts each entry in order, so the output has the same size and order as the input; an
        // empty list gives an empty result.
        for (int i = 0; i < beans.size(); i++) {
            bean = beans.get(i);
            chapterInfoBean = new ChapterBuyInfo();
            chapterInfoBean.setBook_id(bean.getBookId());
            chapterInfoBean.setChapter_id(bean.getChapter_id());
            chapterInfoBean.setChapter_name(bean.getChapter_name());
            chapterInfoBean.setIs_vip(bean.getIs_vip());
            chapterInfoBean.setIs_lock(bean.getIs_lock());
            beanList.add(chapterInfoBean);
        }
        return beanList;
    }
}
