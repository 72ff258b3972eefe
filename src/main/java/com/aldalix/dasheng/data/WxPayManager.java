/*
 * Starts a WeChat payment. wxPay creates and registers a new IWXAPI for the given activity and
 * checks that the WeChat client is installed and supports the API. It then builds a PayReq from
 * the server-supplied parameters and sends it on a new thread. The api handle is a static field
 * shared by all callers.
 */
package com.aldalix.dasheng.data;

import android.app.Activity;

import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.bean.WXPayParamContent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayManager {

    private static WxPayManager instance;
    /**
     * Replaced on every initWXAPI call; checkWeiXinApp reads it, so initWXAPI must run first.
     */
    public static IWXAPI api;


    public static WxPayManager getInstance() {
        if (instance == null) {
            synchronized (WxPayManager.class) {
                if (instance == null)
                    instance = new WxPayManager();
            }
        }
        return instance;
    }

    public void initWXAPI(Activity activity){
        api = WXAPIFactory.createWXAPI(activity,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void wxPay(final Activity activity, final WXPayParamContent payParam) {

        initWXAPI(activity);
        if (checkWeiXinApp()) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq req = new PayReq();
                    req.appId = payParam.getAppid();
                    req.partnerId = payParam.getPartnerid();
                    req.prepayId = payParam.getPrepayid();
                    // Fixed value, not taken from payParam.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = payParam.getNoncestr();
                    // Concatenating with an empty string converts the timestamp into the String
                    // that PayReq.timeStamp holds.
                    req.timeStamp = payParam.getTimestamp()+"";
                    req.sign = payParam.getSign();
                    api.sendReq(req);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    public boolean checkWeiXinApp() {
        // Each failed check shows a toast and returns false, so wxPay sends no request.
        if (!api.isWXAppInstalled()) {
            ToastUtil.makeText("没有安装微信客户端");
            return false;
        }
        if (!api.isWXAppSupportAPI()) {
            ToastUtil.makeText("当前微信版本过低");
            return false;
        }
        return true;
    }

}
