/*
 * Serves the top-up page: it loads the page info, fetches WeChat and Alipay order parameters, and
 * queries a payment result. Each request runs on the io scheduler and is handled on the Android
 * main thread, and each subscription goes to addDisposable. The replies go to the view in a fixed
 * order: noLogin first, then success, then error. The pay methods send the same parameter keys as
 * MonthPayPresenter. getPageInfo also treats empty content as an error. payResult records a
 * purchase action once the view has been told of success.
 */
package com.aldalix.dasheng.presenter;

import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.contract.PayPageContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 充值页面
 */
public class PayPagePresenter extends BasePresenter<PayPageContract.PayPageView>
        implements PayPageContract.PayPagePresenter {

    /*******
     * 获取充值页面信息
     */
    @Override
    public void getPageInfo() {
        addDisposable(RemoteRepository
                .getInstance()
                .getPayPageInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ppiPackage -> {
                    // Checked first, so a not-logged-in reply never reaches showSuccess or
                    // showError.
                    if (ppiPackage.noLogin()) {
                        view.noLogin();
                    } else if (ppiPackage.noError() && ppiPackage.getContent() != null
                            && ppiPackage.getContent().size() > 0) {
                        // Content must be non-null and hold at least one entry; a reply with an
                        // empty collection goes to showError, the same as a failed reply.
                        view.showSuccess(ppiPackage.getContent());
                    } else {
                        view.showError();
                    }
                }, throwable -> {
                    view.showError();
                    throwable.printStackTrace();
                }));
    }

    /**
     * String codes for buy types; C_TYPE has no counterpart in MonthPayPresenter.
     */
    public static final String Y_TYPE = "Y";
    public static final String M_TYPE = "M";
    public static final String C_TYPE = "C";


    /***
     * 获取生成订单接口 微信支付
     */
    @Override
    public void weiXinPayParam(String buyType,int totalFee) {
        // totalFee is sent as its decimal text under "totalFee"; buyType is passed through as
        // given.
        Map<String, String> map = new HashMap<>();
        map.put("buy_type", buyType);
        map.put("totalFee", totalFee+"");
        addDisposable(RemoteRepository
                .getInstance()
                .getWeiXinPayParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxPackage -> {
                    if (wxPackage.noLogin()) {
                        view.noLogin();
                    } else if (wxPackage.noError() && wxPackage.getContent() != null) {
                        view.weiXinParamSuccess(wxPackage.getContent());
                    } else {
                        view.weiXinParamError();
                    }
                }, throwable -> {
                    view.weiXinParamError();
                    throwable.printStackTrace();
                }));
    }

    /****
     * 获取生成订单接口 支付宝支付
     */
    @Override
    public void aLiPayParam(String outTradeNo,String buyType,int totalAmount) {
        // The caller supplies the order number; totalAmount is sent as decimal text under
        // "total_amount".
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", outTradeNo);
        map.put("buy_type", buyType);
        map.put("total_amount", totalAmount+"");
        addDisposable(RemoteRepository
                .getInstance()
                .getAliPayParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appPackage -> {
                    if (appPackage.noLogin()) {
                        view.noLogin();
                    } else if (appPackage.noError() && appPackage.getContent() != null) {
                        appPackage.getContent();
                        view.aLiParamSuccess(appPackage.getContent());
                    } else {
                        view.aLiParamError();
                    }
                }, throwable -> {
                    view.aLiParamError();
                    throwable.printStackTrace();
                }));
    }

    /****
     * 获取充值结果
     */
    @Override
    public void payResult(String tradeno) {
        // The trade number is passed as is; the outcome depends on the server's reply for that
        // number.
        addDisposable(RemoteRepository
                .getInstance()
                .getPayResult(tradeno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prPackage -> {
                    if (prPackage.noLogin()) {
                        view.noLogin();
                    } else if (prPackage.noError() && prPackage.getContent() != null) {
                        view.payResultSuccess(prPackage.getContent());
                        // Logged only after the view has shown success, and only while
                        // AppConfig.isFirstLaunch is set; a failed or not-logged-in result logs
                        // nothing.
                        if (AppConfig.isFirstLaunch) {
                            GDTAction.logAction("PURCHASE");
                        }
                    } else {
                        view.payResultError();
                    }
                }, throwable -> {
                    // A failed query calls payResultError and never logs the purchase action.
                    view.payResultError();
                    throwable.printStackTrace();
                }));
    }
}
