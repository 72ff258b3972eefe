/*
 * Registers the device for push. The Umeng PushAgent gets a CustomPushHandler for its messages and
 * then registers, and after that the Xiaomi channel registers with the app id and key from
 * AppConfig.
 */
package com.aldalix.dasheng.data;

import android.content.Context;

import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.receiver.CustomPushHandler;
import com.app.utils.util.AppContext;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送初始化：友盟推送（自定义消息处理）加小米通道，魅族通道由清单中的MeizuReceiver接收
 */
public class PushHelper {

    private static PushHelper instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public void initDoublePushByBuildMode() {
        Context context = AppContext.getInstance().getContext();
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new CustomPushHandler());
        pushAgent.register();
        MiPushClient.registerPush(context, AppConfig.MI_PUSH_APP_ID, AppConfig.MI_PUSH_APP_KEY);
    }
}
