/*
 * Opens the screen that a tapped push notification points to. onMessage parses the notification
 * body from JSON into a UMessage and sends it through the handler created in onCreate.
 * handleMessage copies the message's extra map into the extras field and calls openTarget, which
 * reads that map to choose and start a destination. openTarget therefore depends on extras being
 * set first, and the activity finishes itself once paused.
 */
package com.aldalix.dasheng.pushactivity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.utils.util.LogUtils;
import com.app.utils.util.StringUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class MipushActivity extends UmengNotifyClickActivity {
    /**
     * Custom key/value pairs of the last handled message; handleMessage writes them just before
     * openTarget reads them.
     */
    private Map<String, String> extras;

    Handler handler;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        // Created with the no-argument constructor, so it is bound to the looper of the thread
        // running onCreate and handleMessage runs there; onMessage needs this field set before it
        // is called.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = msg.obj.toString();
                UMessage msg1 = (UMessage) msg.obj;
                extras = msg1.extra;
                openTarget();
            }
        };
    }


    /**
     * 使用通知中的自定义参数
     */
    private void openTarget() {
        // Destinations are tried in order: a non-empty bid opens the reader, else a url together
        // with a urlTitle opens the web page, else a className opens that component, else the main
        // screen opens.
        String Bid = extras.get("bid");
        String chapterNum = extras.get("chapterNum");
        String Name = extras.get("name");
        String Url = extras.get("url");
        String UrlTitle = extras.get("urlTitle");
        String className = extras.get("className");
        if (TextUtils.isEmpty(Bid)) {
            Bid = "";
        }
        if (TextUtils.isEmpty(Name)) {
            Name = "";
        }
        LogUtils.e("MiPush", "Bid:" + Bid + " ; chapterNum: " + chapterNum
                + " ; name: " + Name + " ; className:" + className
                + " ; url:" + Url + " ; urlTitle:" + UrlTitle);
        Intent targetIntent = new Intent();
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(Bid)) {
            if (!TextUtils.isEmpty(chapterNum)) {
                BookRecordBean recordBean = new BookRecordBean();
                recordBean.setBookId(Bid);
                int chapter=0;
                try {
                      // chapterNum is shifted down by one, so "5" becomes 4; "0", or a fallback of
                      // 0, gives -1, which is clamped to 0 below.
                      chapter=StringUtil.toInt(chapterNum, 0)-1;
                }catch (Exception e){
                    e.printStackTrace();
                }
               if (chapter<0)chapter=0;
                recordBean.setChapter(chapter);
                recordBean.setPagePos(0);
                // Saved before the reader is started, with page position 0, so the record points
                // to the start of the chosen chapter.
                CollBookManager.getInstance().saveBookRecord(recordBean);
            }
            CollectBookBean collBook = new CollectBookBean();
            collBook.setBook_id(Bid);
            collBook.setBook_name(Name);
            targetIntent.putExtra("extra_is_collected", false);
            targetIntent.putExtra("extra_coll_book", collBook);
            targetIntent.setClass(MipushActivity.this, ReadActivity.class);
        } else if (!TextUtils.isEmpty(Url) && !TextUtils.isEmpty(UrlTitle)) {
            String uid = null;
            try {
                uid = UserManager.getInstance().getUserInfo().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String temp = TextUtils.isEmpty(uid) ? "" : uid;
            Url += ((Url.contains("?") ? "&" : "?") + "uid=" + temp);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.setClass(MipushActivity.this, WebActivity.class);
            targetIntent.putExtra("title", UrlTitle);
            targetIntent.putExtra("url", Url);
        } else if (!TextUtils.isEmpty(className)) {
            // className must be a fully qualified activity name inside the app's own package.
            targetIntent.setComponent(new ComponentName("com.aldalix.dasheng", className));
        } else {
            targetIntent.setClass(MipushActivity.this, MainActivity.class);
        }
        startActivity(targetIntent);
    }

    @Override
    public void onMessage(Intent data) {
        super.onMessage(data);
        String message = data.getStringExtra("body");
        LogUtils.i("MiPush", message);
        // The body extra holds the message as JSON, which Gson maps onto UMessage fields.
        UMessage msg = new com.google.gson.Gson().fromJson(message, UMessage.class);
        Message mmsg = Message.obtain();
        mmsg.obj = msg;
        handler.sendMessage(mmsg);
    }

    /**
     * Finishing on pause closes this screen as soon as the started target activity covers it, so
     * it does not stay in the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
