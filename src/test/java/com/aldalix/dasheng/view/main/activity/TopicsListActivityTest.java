/*
 * Robolectric tests for the topics list, whose adapter shows each server topic's name, book count
 * and up to three keywords. The tests check a fresh row, a row reused through convertView that
 * must hide keywords its new topic lacks, and a tap that opens the topic page in WebActivity with
 * a title and URL.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.user.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicsListActivityTest extends AppTest {

    private TopicsListActivity open() {
        return launch(TopicsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicsListActivity.class));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersTopics() {
        TopicsListActivity activity = open();
        assertEquals(3, activity.lvTopicList.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row; position 1 is the second of
        // the three topics.
        View row = activity.lvTopicList.getAdapter().getView(1, null, activity.lvTopicList);
        assertEquals("长安旧梦", text(row, R.id.tv_topicList_name));
        assertEquals("2本", text(row, R.id.tv_topicList_booksCount));
        assertEquals("宫廷", text(row, R.id.tv_topicList_keyWords2));
    }

    @Test
    public void aReusedRowHidesTheKeywordsItsTopicLacks() {
        TopicsListActivity activity = open();
        View row = activity.lvTopicList.getAdapter().getView(0, null, activity.lvTopicList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_topicList_keyWords3).getVisibility());

        // Passing the position-0 row as convertView rebinds a row whose third keyword was visible.
        // The topic at position 2 has no third keyword, so the row must set it to GONE rather than
        // keep the old text.
        row = activity.lvTopicList.getAdapter().getView(2, row, activity.lvTopicList);
        assertEquals("温情", text(row, R.id.tv_topicList_keyWords2));
        assertEquals(View.GONE, row.findViewById(R.id.tv_topicList_keyWords3).getVisibility());
    }

    @Test
    public void aTopicOpensItsPage() {
        TopicsListActivity activity = open();
        // Position 2 is the third topic, and its page URL ends in topic_id=3.
        activity.lvTopicList.performItemClick(null, 2, 0);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("城市晴雨", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/subject/?topic_id=3"));
    }
}
