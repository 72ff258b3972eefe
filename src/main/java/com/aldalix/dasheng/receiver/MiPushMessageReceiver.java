/*
 * Handles push message events from the MiPush SDK receiver. Pass-through messages are only logged
 * and arrivals are ignored. When a notification is clicked, its extra map decides which screen to
 * start: a book id opens the reader, a url with a title opens the web page, a class name opens
 * that component, and anything else opens the main screen.
 */
package com.aldalix.dasheng.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogUtils.e("TAG=onReceivePassThroughMessage=" + miPushMessage.getPassThrough());
        miPushMessage.getContent();
        miPushMessage.getPassThrough();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {

        LogUtils.e("TAG=onNotificationMessageClicked=" + miPushMessage.getPassThrough());
        // Only messages whose pass-through flag is 0 are routed; any other value leaves the click
        // without a started activity.
        if (miPushMessage.getPassThrough() == 0) {
            Map<String, String> extra = miPushMessage.getExtra();
            String Bid = extra.get("bid");
            String chapterNum = extra.get("chapterNum");
            String Name = extra.get("name");
            String Url = extra.get("url");
            String UrlTitle = extra.get("urlTitle");
            String className = extra.get("className");
            // A missing bid or name becomes an empty string, so the reader gets a non-null id and
            // name, and an absent bid falls through to the later branches.
            if (TextUtils.isEmpty(Bid))
                Bid = "";
            if (TextUtils.isEmpty(Name))
                Name = "";

            Intent targetIntent = new Intent();
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(Bid)) {
                if (!TextUtils.isEmpty(chapterNum)) {
                    BookRecordBean recordBean = new BookRecordBean();
                    recordBean.setBookId(Bid);
                    int chapter = 0;
                    try {
                        // Shifts chapterNum down by one, so "1" maps to 0; any result below 0,
                        // such as from "0", is clamped to 0.
                        chapter = StringUtil.toInt(chapterNum, 0) - 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (chapter < 0) chapter = 0;
                    recordBean.setChapter(chapter);
                    recordBean.setPagePos(0);
                    // The record is saved before the reader starts, with page position 0, pointing
                    // it at the start of the chosen chapter.
                    CollBookManager.getInstance().saveBookRecord(recordBean);
                }
                CollectBookBean collBook = new CollectBookBean();
                collBook.setBook_id(Bid);
                collBook.setBook_name(Name);
                targetIntent.putExtra("extra_is_collected", false);
                targetIntent.putExtra("extra_coll_book", collBook);
                targetIntent.setClass(context, ReadActivity.class);
            } else if (!TextUtils.isEmpty(Url) && !TextUtils.isEmpty(UrlTitle)) {
                String uid = null;
                try {
                    uid = UserManager.getInstance().getUserInfo().getUid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String temp = TextUtils.isEmpty(uid) ? "" : uid;
                Url += ((Url.contains("?") ? "&uid=" : "?uid=") + temp);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                targetIntent.setClass(context, WebActivity.class);
                targetIntent.putExtra("title", UrlTitle);
                targetIntent.putExtra("url", Url);
            } else if (!TextUtils.isEmpty(className)) {
                // className must be a fully qualified activity class in the app's own package.
                targetIntent.setComponent(new ComponentName("com.aldalix.dasheng", className));
            } else {
                targetIntent.setClass(context, MainActivity.class);

            }
            context.startActivity(targetIntent);
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }
}
