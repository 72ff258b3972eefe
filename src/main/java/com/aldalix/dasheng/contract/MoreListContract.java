/*
 * getMoreListData(code, page) requests a page of books. They arrive as a CenterBookData list in
 * getMoreDataSuccess, or the request fails through getMoreDataError.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.CenterBookData;

import java.util.List;

public interface MoreListContract extends BaseContract {
    interface MoreListPresenter extends BasePresenter<MoreListView> {
        void getMoreListData(int code, int page);
    }

    interface MoreListView extends NoLoginView {

        void showCategory();

        void finishChapter();

        void getMoreDataSuccess(List<CenterBookData> moreList);

        void getMoreDataError();
    }
}
