/*
 * Declares the presenter and view for a monthly pay screen. The presenter fetches user data and a
 * book list, requests parameters through aLiPayParam or weiXinPayParam, and can query payResult.
 * Each request has its own success and error callback, and showError is an extra generic error
 * callback. PayContract does not extend BaseContract, so it names BasePresenter and NoLoginView by
 * their qualified names.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.AliPayParamPackage;
import com.aldalix.dasheng.bean.MonthPayBookListPackage;
import com.aldalix.dasheng.bean.MonthPayUserDataPackage;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.bean.WXPayParamContent;

public interface PayContract {
    interface PayPresenter extends BaseContract.BasePresenter<PayView> {
        void getPayUserData();

        void getPayBookList();

        void aLiPayParam(String type, String id, int money);

        void weiXinPayParam(String type, int money);

        void payResult(String type);
    }

    interface PayView extends BaseContract.NoLoginView {
        void showError();

        void showUserDataSuccess(MonthPayUserDataPackage monthPayUserDataPackage);

        void showUserDataError();

        void showBookListSuccess(MonthPayBookListPackage monthPayBookListPackage);

        void showBookListError();

        void aLiParamSuccess(AliPayParamPackage.AliPayContent aLiPayParamContent);

        void aLiParamError();

        void weiXinParamSuccess(WXPayParamContent wxPayParamContent);

        void weiXinParamError();

        void payResultSuccess(PayResultPackage.PayResultContent payResultContent);

        void payResultError();
    }
}
