/*
 * Sends a clicked Xiaomi notification to the app's receiver as a broadcast and checks which
 * activity the app starts from it. The payloads and expected screens are the same as for the Umeng
 * click screen: the reader for a book, the web page with uid for a url, a named screen, and
 * MainActivity for nothing. Here the chapter "2" becomes record chapter 1.
 */
package com.aldalix.dasheng.receiver;

import android.app.Application;
import android.content.Intent;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.user.activity.SetActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MiPushMessageReceiverTest extends AppTest {

    /** Broadcasts a clicked Xiaomi notification with the given extras, as the push service does. */
    private Intent click(String... keyValues) {
        Map<String, String> extra = new HashMap<>();
        // Reads the arguments as key/value pairs. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException when the last key has no value.
        for (int i = 0; i < keyValues.length; i += 2) {
            extra.put(keyValues[i], keyValues[i + 1]);
        }
        MiPushMessage message = new MiPushMessage();
        // Pass-through 0 marks the message as a shown notification rather than a silent data
        // message.
        message.setPassThrough(0);
        message.setExtra(extra);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit, so it is delivered to this app's receiver.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("key_message", message));
        // Runs the queued delivery on the main looper, so the receiver has started its activity
        // before it is read.
        ShadowLooper.idleMainLooper();
        // A receiver has no activity, so the started intent is recorded on the application.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bookPayloadOpensTheReaderAtTheChapter() {
        Intent next = click("bid", "1003", "chapterNum", "2", "name", "山海录异");
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        CollectBookBean book = next.getParcelableExtra("extra_coll_book");
        assertEquals("1003", book.getBook_id());
        // chapterNum 2 is recorded as chapter 1, zero-based.
        assertEquals(1, CollBookManager.getInstance().getBookRecord("1003").getChapter());
    }

    @Test
    public void urlPayloadOpensTheWebPageForTheReader() {
        UserInfo user = login("mipush-receiver-url");
        Intent next = click("url", server.baseUrl() + "h5/push", "urlTitle", "限时活动");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The uid of the logged-in reader is appended to the pushed url.
        assertEquals(server.baseUrl() + "h5/push?uid=" + user.getUid(), next.getStringExtra("url"));
    }

    @Test
    public void classNamePayloadOpensThatScreen() {
        Intent next = click("className", SetActivity.class.getName());
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPayloadOpensMain() {
        // With no arguments the extras map is empty, which falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), click().getComponent().getClassName());
    }
}
