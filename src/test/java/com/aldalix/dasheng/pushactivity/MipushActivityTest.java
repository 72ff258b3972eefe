/*
 * Drives MipushActivity with a Umeng message in the intent's "body" extra and checks which screen
 * the click sends the reader to. A book id opens the reader and records the chapter. A url opens
 * the web page with the reader's uid added. A class name opens that screen. An empty payload falls
 * back to MainActivity. launch, login and server come from AppTest.
 */
package com.aldalix.dasheng.pushactivity;

import android.content.Intent;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.user.activity.SetActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MipushActivityTest extends AppTest {

    /** Opens the vendor-channel click screen with a Umeng message whose extras are the given JSON. */
    private Intent click(String extra) {
        Intent intent = new Intent();
        // The extra JSON is pasted in as is, so callers must pass a complete JSON object.
        intent.putExtra("body", "{\"display_type\":\"notification\",\"body\":{\"title\":\"大圣小说\"},\"extra\":" + extra + "}");
        MipushActivity activity = launch(MipushActivity.class, intent);
        // The routed screen is the next activity this activity starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bookPayloadOpensTheReaderAtTheChapter() {
        Intent next = click("{\"bid\":\"1002\",\"chapterNum\":\"3\",\"name\":\"深巷修表人\"}");
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        CollectBookBean book = next.getParcelableExtra("extra_coll_book");
        assertEquals("深巷修表人", book.getBook_name());
        // chapterNum 3 is stored as chapter 2, so the one-based number in the push becomes the
        // zero-based chapter in the reading record.
        assertEquals(2, CollBookManager.getInstance().getBookRecord("1002").getChapter());
    }

    @Test
    public void urlPayloadOpensTheWebPageForTheReader() {
        UserInfo user = login("mipush-url");
        Intent next = click("{\"url\":\"" + server.baseUrl() + "h5/push\",\"urlTitle\":\"限时活动\"}");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("限时活动", next.getStringExtra("title"));
        // The logged-in reader's uid is added to the pushed url as the uid query parameter.
        assertEquals(server.baseUrl() + "h5/push?uid=" + user.getUid(), next.getStringExtra("url"));
    }

    @Test
    public void classNamePayloadOpensThatScreen() {
        Intent next = click("{\"className\":\"" + SetActivity.class.getName() + "\"}");
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPayloadOpensMain() {
        // "{}" carries no bid, url or className, so the click opens MainActivity.
        assertEquals(MainActivity.class.getName(), click("{}").getComponent().getClassName());
    }
}
