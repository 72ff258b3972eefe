/*
 * Starts AliPay payments off the main thread and reports the result on the EventBus as an
 * AliPayResult. A lazily created singleton; toALiPay saves the activity and runs the blocking SDK
 * call on a new thread. It also defines a Handler that turns result status codes into toasts.
 */
package com.aldalix.dasheng.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.bean.AliPayResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class AliPayHelper {
    private static AliPayHelper instance;
    private static final int PAY_FLAG = 1;
    private Activity activity;

    /**
     * Expects msg.obj to hold the SDK's result map. 4000 means order payment failed, 5000 a
     * duplicate request, 6001 cancelled, 6002 a network error, and 6004 shows the same text as
     * 8000.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = result.getResultStatus();

            switch (resultStatus) {
                // 判断resultStatus 为9000则代表支付成功
                case "9000":
                    ToastUtil.makeText("支付成功");
                    break;
                // 判断resultStatus 为8000则代表正在处理中
                case "8000":
                    ToastUtil.makeText("正在处理中");
                    break;
                case "4000":
                    ToastUtil.makeText("订单支付失败");
                    break;
                case "5000":
                    ToastUtil.makeText("重复请求");
                    break;
                case "6001":
                    ToastUtil.makeText("已取消支付");
                    break;
                case "6002":
                    ToastUtil.makeText("网络连接出错");
                    break;
                case "6004":
                    ToastUtil.makeText("正在处理中");
                    break;
                default:
                    // 判断resultStatus 为非 9000 8000 4000 5000 6001 6002 6004 则代表支付失败
                    ToastUtil.makeText("支付失败");
            }
        }

    };

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static AliPayHelper getInstance() {
        if (AliPayHelper.instance == null) {
            synchronized (AliPayHelper.class) {
                if (AliPayHelper.instance == null) {
                    instance = new AliPayHelper();
                }
            }
        }
        return instance;
    }

    private AliPayHelper() {

    }

    /**
     * If payInfo is null or empty, it returns after saving the activity, with no payment and no
     * event. Otherwise payV2 blocks until the user finishes, and true asks the SDK to show its
     * loading view, so it runs on a fresh thread. The result map is posted from that thread.
     */
    public void toALiPay(Activity act, final String payInfo) {
        activity = act;
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        final Runnable o = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(act);
                // 调用支付接口，获取支付结果
                Map<String,String> map = alipay.payV2(payInfo, true);
                EventBus.getDefault().post(new AliPayResult(map));
            }
        };
        Thread payThread = new Thread(o);
        payThread.start();

    }
}
