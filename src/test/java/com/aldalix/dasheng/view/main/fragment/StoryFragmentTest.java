/*
 * Drives MainActivity's story tab. It checks the first story shown, paging to the next story,
 * resuming at the story the server last recorded, and moving to the next chapter with the record
 * saved locally and on the server. It also checks liking then unliking a story, and tipping.
 * openFeed returns the StoryFragment from a plain launch. story gives the root view of the
 * fragment the story adapter currently shows, and text reads TextViews from that view.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.bean.StoryListData;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.story.fragment.SReadFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryFragmentTest extends AppTest {

    /** The story tab as MainActivity opens it without a "TAG" extra. */
    private StoryFragment openFeed() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Returns the first StoryFragment the manager holds, whether or not it is visible. If
        // there is none, the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryFragment) {
                return (StoryFragment) f;
            }
        }
        throw new AssertionError("no story tab");
    }

    private static View story(StoryFragment feed) {
        return feed.storyAdapter.getCurrentFragmentItem().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsTheServersFirstStory() {
        assertEquals("夜航船", text(story(openFeed()), R.id.tv_storyname));
    }

    @Test
    public void pagingOnShowsTheNextStory() throws Exception {
        StoryFragment feed = openFeed();
        // seven stories still to come: near the end they are all added, though fewer than a batch
        Field field = StoryFragment.class.getDeclaredField("storyList");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<StoryListData> toCome = (List<StoryListData>) field.get(feed);
        for (int i = 0; i < 7; i++) {
            StoryListData next = new StoryListData();
            // Ids cycle 1, 2, 3, 1, 2, 3, 1 with book ids 2001 to 2003, reusing stories the server
            // knows.
            next.setId(String.valueOf(i % 3 + 1));
            next.setBook_id("200" + (i % 3 + 1));
            toCome.add(next);
        }
        // After moving to page 1, the next story must be shown and the adapter must hold 10 pages.
        feed.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("林间鹿", text(story(feed), R.id.tv_storyname));
        assertEquals(10, feed.storyAdapter.getCount());
    }

    @Test
    public void feedResumesAtTheStoryLastReadOnTheServer() {
        login("story-resume");
        // A saved record for story 2 of book 2002 at chapter 1, paragraph 1. The feed opened
        // afterwards must start on that story.
        Map<String, String> record = new HashMap<>();
        record.put("id", "2");
        record.put("book_id", "2002");
        record.put("chapter_id", "1");
        record.put("paragraph", "1");
        RemoteRepository.getInstance().saveStoryReadRecordToNet(record).blockingGet();
        assertEquals("林间鹿", text(story(openFeed()), R.id.tv_storyname));
    }

    @Test
    public void readerMovesToTheNextChapterAndRecordsIt() throws Exception {
        UserInfo user = login("story-chapter");
        StoryFragment feed = openFeed();
        ViewPager cards = story(feed).findViewById(R.id.viewPager);
        StoryRecord record = null;
        // Runs up to ten rounds and stops once the local record for book 2001 reaches chapter 2.
        // Each round waits five seconds of looper time, then jumps to the chapter's last card.
        for (int i = 0; i < 10 && (record == null || !"2".equals(record.getChapterId())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            cards.setCurrentItem(cards.getAdapter().getCount() - 1);
            ShadowLooper.idleMainLooper();
            record = CollBookManager.getInstance().getEndStoryRecordFromBookId("2001");
        }
        assertEquals("2", record.getChapterId());
        // The server's copy is read with a plain HTTP call that carries the user's token, and it
        // must contain book 2001 at chapter 2.
        Request request = new Request.Builder().url(server.baseUrl() + "story/record")
                .header("token", user.getToken()).build();
        String saved = new OkHttpClient().newCall(request).execute().body().string();
        assertTrue(saved, saved.contains("\"book_id\":\"2001\",\"chapter_id\":\"2\""));
    }

    @Test
    public void likeThenUnlikeAStory() {
        login("story-like");
        View story = story(openFeed());
        story.findViewById(R.id.ll_collect).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(story.findViewById(R.id.tv_collect).isSelected());
        // The server reports is_collect 1 after the like and 2 after the unlike, in step with
        // tv_collect's selected state.
        assertEquals(1, RemoteRepository.getInstance().storyDetailInfo("2001").blockingGet().getContent().getCollect().getIs_collect());

        story.findViewById(R.id.ll_collect).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(story.findViewById(R.id.tv_collect).isSelected());
        assertEquals(2, RemoteRepository.getInstance().storyDetailInfo("2001").blockingGet().getContent().getCollect().getIs_collect());
    }

    @Test
    public void tipIsRecordedWithTheTipperOnTop() {
        UserInfo user = login("story-tip");
        // The code is redeemed before the feed opens, so the tip has a balance to spend from.
        // Afterwards the dialog must show 90 left and the story a tip total of 10.
        server.addRedeemCode("STORY-TIP", 100, 0);
        RemoteRepository.getInstance().getRedeem(Collections.singletonMap("code", "STORY-TIP")).blockingGet();
        View story = story(openFeed());
        story.findViewById(R.id.ll_dashang).performClick();
        ShadowLooper.idleMainLooper();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());

        tips.findViewById(R.id.bt_zengsong).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("打赏成功", lastToast());
        assertEquals("90", text(tips.findViewById(android.R.id.content), R.id.tv_story_userAmount));
        // The tipper's nickname must be first in the dialog's tipper list.
        assertEquals(user.getNicker(), text(tips.findViewById(android.R.id.content), R.id.dialog_tv_nickerFirst));
        assertEquals("10", text(story, R.id.tv_dashang));
    }
}
