/*
 * Each public method sends one request through the RemoteRepository singleton, subscribes on the
 * io scheduler and handles the reply on the Android main thread. Every reply is routed to the view
 * in the same order: noLogin first, then a success callback when noError holds and the content is
 * non-null, otherwise the matching error callback. A thrown error also ends in that error
 * callback, and its stack trace is printed. Each subscription is handed to the inherited
 * addDisposable. The methods share no state beyond the inherited view, so they can be called in
 * any order.
 */
package com.aldalix.dasheng.presenter;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.base.BasePresenter;
import com.aldalix.dasheng.contract.PayContract;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 包月
 */
public class MonthPayPresenter extends BasePresenter<PayContract.PayView>
        implements PayContract.PayPresenter {
    /**
     * Plain string codes kept beside the presenter; none of the methods shown reads them, and
     * callers pass buyType themselves.
     */
    public static final String MONTH_TYPE="M";
    public static final String YEAR_TYPE="Y";


    /***
     * 获取生成订单接口 微信支付
     */
    @Override
    public void weiXinPayParam(String buyType,int totalFee) {
        // Request parameters are sent as strings, so totalFee is turned into its decimal text, for
        // example 30 becomes "30"; the key here is "totalFee", while the Alipay request uses
        // "total_amount".
        Map<String, String> map = new HashMap<>();
        map.put("buy_type", buyType);
        map.put("totalFee", totalFee+"");
        addDisposable(RemoteRepository
                .getInstance()
                .getWeiXinPayParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxPackage -> {
                    // The login check comes before the error check, so a not-logged-in reply calls
                    // only noLogin even if it also carries content.
                    if (wxPackage.noLogin()) {
                        view.noLogin();
                    } else if (wxPackage.noError() && wxPackage.getContent() != null) {
                        // Only the content is handed on, not the response package.
                        view.weiXinParamSuccess(wxPackage.getContent());
                    } else {
                        // Reached when noError is false or the content is null, so the view cannot
                        // tell a server error from an empty reply.
                        view.weiXinParamError();
                    }
                }, throwable -> {
                    // Network or parsing failures arrive here instead of in the reply handler, and
                    // they end in the same error callback as a bad reply.
                    view.weiXinParamError();
                    throwable.printStackTrace();
                }));
    }

    /****
     * 获取生成订单接口 支付宝支付
     */
    @Override
    public void aLiPayParam(String outTradeNo,String buyType,int totalMoney) {
        // The order number from the caller is sent unchanged as "out_trade_no"; totalMoney becomes
        // decimal text, so 12 is sent as "12".
        Map<String, String> map = new HashMap<>();
        map.put("out_trade_no", outTradeNo);
        map.put("buy_type", buyType);
        map.put("total_amount", totalMoney+"");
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
        // The trade number goes straight to getPayResult with no parameter map, and the view gets
        // only the content on success.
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
                    } else {
                        view.payResultError();
                    }
                }, throwable -> {
                    view.payResultError();
                    throwable.printStackTrace();
                }));
    }

    /****
     * 获取包月书籍列表
     */
    @Override
    public void getPayBookList() {
        addDisposable(RemoteRepository
                .getInstance()
                .getMonthPayBookList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mpblPackage -> {
                    // Unlike the pay methods, the list and user-data calls hand the view the whole
                    // package on success.
                    if (mpblPackage.noLogin()) {
                        view.noLogin();
                    } else if (mpblPackage.noError() && mpblPackage.getContent() != null) {
                        mpblPackage.getContent().getBookData();
                        // The whole response package goes to the view, not only its content. The
                        // size log runs after the view call and reads getBookData again, and is
                        // skipped when that list is null.
                        view.showBookListSuccess(mpblPackage);
                        if (mpblPackage.getContent().getBookData() != null) {
                            LogUtils.e(""+mpblPackage.getContent().getBookData().size());
                        }
                    } else {
                        view.showBookListError();
                    }
                }, throwable -> {
                    view.showBookListError();
                    throwable.printStackTrace();
                }));
    }

    /****
     * 获取包月用户数据
     */
    @Override
    public void getPayUserData() {
        // The user-data reply follows the book-list pattern, passing the whole package to
        // showUserDataSuccess.
        addDisposable(RemoteRepository
                .getInstance()
                .getMonthPayUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mpudPackage -> {
                    if (mpudPackage.noLogin()) {
                        view.noLogin();
                    } else if (mpudPackage.noError() && mpudPackage.getContent() != null) {
                        view.showUserDataSuccess(mpudPackage);
                    } else {
                        view.showUserDataError();
                    }
                }, throwable -> {
                    // The same error callback covers both a bad reply and a failed request.
                    view.showUserDataError();
                    throwable.printStackTrace();
                }));
    }


}
