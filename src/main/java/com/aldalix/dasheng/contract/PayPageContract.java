/*
 * Declares a pay-page presenter. getPageInfo loads a list of PayPageContent, which arrives through
 * showSuccess, or the request fails through showError. The aLiPayParam, weiXinPayParam and
 * payResult requests use the same names and callback types as in PayContract. Like PayContract, it
 * reaches BaseContract's types by qualified name rather than extending it.
 */
package com.aldalix.dasheng.contract;

import com.aldalix.dasheng.bean.AliPayParamPackage;
import com.aldalix.dasheng.bean.PayPageContent;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.bean.WXPayParamContent;

import java.util.List;

public interface PayPageContract {
    interface PayPagePresenter extends BaseContract.BasePresenter<PayPageView> {
        void getPageInfo();

        void aLiPayParam(String type, String id, int money);

        void weiXinPayParam(String type, int money);

        void payResult(String type);
    }

    interface PayPageView extends BaseContract.NoLoginView {
        void showError();

        void showSuccess(List<PayPageContent> monthPayBookListPackage);

        void aLiParamSuccess(AliPayParamPackage.AliPayContent aLiPayParamContent);

        void aLiParamError();

        void weiXinParamSuccess(WXPayParamContent wxPayParamContent);

        void weiXinParamError();

        void payResultSuccess(PayResultPackage.PayResultContent payResultContent);

        void payResultError();
    }
}
