/*
 * Declares the ShuJia presenter and view: paged list loading, notices, removal of collected books,
 * and a click count for a notice chosen by message id. Removal comes in two variants,
 * delNetCollectBook and dellocalCollectBook, which both take CollectBookBean lists. The view has a
 * single onDelBookSuccess and onDelBookError pair for removal.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.ShuJiaNoticeData;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;

import java.util.List;

public interface ShuJiaContract extends BaseContract {
    interface ShuJiaPresenter extends BasePresenter<ShuJiaView> {
        void getShuJiaList(int page);

        void getShuJiaNotice();

        void delNetCollectBook(List<CollectBookBean> collectBookBeanList);

        void dellocalCollectBook(List<CollectBookBean> collectBookBeanList);

        void getShuJiaNoticeClickNum(String msseageId);
    }

    interface ShuJiaView extends NoLoginView {
        void showCategory();

        void finishChapter();

        void onGetListSuccess(List<BookInfoData> bookInfoDataList);

        void onGetListError();

        void onGetNoticeSuccess(List<ShuJiaNoticeData> shuJiaNoticeDataList);

        void onGetNoticeError();

        void onDelBookSuccess();

        void onDelBookError();
    }
}
