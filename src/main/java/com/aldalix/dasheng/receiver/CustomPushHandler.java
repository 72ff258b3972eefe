/*
 * Customizes handling of incoming push messages: notification messages and notification building
 * are left to the parent handler, with getNotification logging the raw payload first, while custom
 * messages are only logged and not shown.
 */
package com.aldalix.dasheng.receiver;

import android.app.Notification;
import android.content.Context;

import com.app.utils.util.LogUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomPushHandler extends UmengMessageHandler {


    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public void dealWithCustomMessage(Context context, final UMessage msg) {
        LogUtils.e("TAG==dealWithCustomMessage=" + msg.getRaw().toString());


    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LogUtils.e("TAG==getNotification=" + msg.getRaw().toString());
        return super.getNotification(context, msg);
    }


}
