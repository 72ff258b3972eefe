/*
 * Declares the four data requests of the center presenter and their view callbacks. Each request
 * has a success and an error method on CenterView. getAllDataSuccess receives its books grouped in
 * a map keyed by String, while finishChapter and showCategory carry no data.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.bean.LunchStartBean;
import com.aldalix.dasheng.bean.ToDayPackage;

import java.util.List;
import java.util.Map;

public interface CenterContract extends BaseContract {
    interface CenterPresenter extends BasePresenter<CenterView> {
        void getAllCenterData();

        void getTodayData();

        void getLimitUser();

        void getCountDown();
    }

    interface CenterView extends NoLoginView {
        void getAllDataSuccess(Map<String, List<CenterBookData>> dataList);

        void getAllDataError();

        void finishChapter();

        void showCategory();

        void getTodayDataSuccess(ToDayPackage toDayPackage);

        void getTodayDataError();

        void getLimitUserSuccess(LunchStartBean.LunchStartContent lunchStartContent);

        void getLimitUserError();

        void getCountDownSuccess(List<CenterBookData> countDownList);

        void getCountDownError();


    }
}
