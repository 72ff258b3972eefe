/*
 * Tests the liked-stories grid against the server the tests talk to. open logs in, likes books
 * 2001 and then 2003 through RemoteRepository, and launches the screen, so the grid holds two
 * cells with the later like first. cell forces a measure and layout pass so the grid builds its
 * child views, and text reads one TextView of a cell. The tests cover the order, unliking from a
 * cell's collect button (on screen and on the server), opening a story, and two unlike answers
 * that arrive late.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.LikeStoryDetailPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.story.activity.StoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LikeStoryActivityTest extends AppTest {

    /** A reader who liked 2001, then 2003, opening the grid from the Me tab. */
    private LikeStoryActivity open(String openid) {
        // Login comes before the collect calls, and each call blocks with blockingGet, so both
        // likes exist before the screen asks for its list.
        login(openid);
        RemoteRepository.getInstance().collect(Collections.singletonMap("book_id", "2001")).blockingGet();
        RemoteRepository.getInstance().collect(Collections.singletonMap("book_id", "2003")).blockingGet();
        return launch(LikeStoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), LikeStoryActivity.class));
    }

    private static View cell(LikeStoryActivity activity, int position) {
        // The grid is the refreshable view inside the pull-to-refresh wrapper; until it has been
        // measured and laid out it has no child views, and getChildAt would return null.
        GridView grid = activity.prLvLikeStoryListView.getRefreshableView();
        // An exact 480 by 4000 pixels is tall enough for both cells to be laid out, and with no
        // scrolling the child index matches the adapter position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        return grid.getChildAt(position);
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLikedStoriesNewestFirst() {
        LikeStoryActivity activity = open("likes-list");
        // 2003 was liked last and so comes first: the unlike test shows that 夜航船 is 2001, which
        // leaves 小满 as 2003.
        assertEquals("小满", text(cell(activity, 0), R.id.tv_item_name));
        assertEquals("夜航船", text(cell(activity, 1), R.id.tv_item_name));
    }

    @Test
    public void unlikingRemovesTheStory() {
        LikeStoryActivity activity = open("likes-unlike");
        cell(activity, 0).findViewById(R.id.ll_collect).performClick();
        // The unlike answer is handled through the main looper, so the looper is idled before the
        // toast and the count are read.
        ShadowLooper.idleMainLooper();
        assertEquals("取消收藏成功", lastToast());
        assertEquals(1, activity.prLvLikeStoryListView.getRefreshableView().getAdapter().getCount());
        assertEquals("夜航船", text(cell(activity, 0), R.id.tv_item_name));
        // Page 1 with 10 per page covers both likes, so this list shows everything the server
        // still holds: only 2001.
        List<LikeStoryDetailPackage.ContentBean> liked = RemoteRepository.getInstance().collectDetailList("1", "10").blockingGet().getContent();
        assertEquals(1, liked.size());
        assertEquals("2001", liked.get(0).getBook_id());
    }

    @Test
    public void tappingAStoryOpensItInTheStoryReader() {
        LikeStoryActivity activity = open("likes-open");
        GridView grid = activity.prLvLikeStoryListView.getRefreshableView();
        // performItemClick calls the grid's item listener with position 0, the newest like, so the
        // started intent must carry 2003 as bid.
        grid.performItemClick(cell(activity, 0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2003", started.getStringExtra("bid"));
    }

    @Test
    public void twoUnlikesAnsweredLateRemoveBothStories() throws InterruptedException {
        LikeStoryActivity activity = open("likes-two");
        // Requests are held from here until answerRequests, so both unlike taps happen before
        // either one is answered.
        holdRequests();
        cell(activity, 0).findViewById(R.id.ll_collect).performClick();
        // The grid takes one unlike tap a second (clickDelayedTime reads the wall clock).
        Thread.sleep(1100);
        // The second tap goes to cell 1 because the first story is still in the grid while its
        // answer is held.
        cell(activity, 1).findViewById(R.id.ll_collect).performClick();
        answerRequests();
        // Both answers have arrived together, and each must still count: the adapter and the
        // server list must both be empty.
        assertEquals(0, activity.prLvLikeStoryListView.getRefreshableView().getAdapter().getCount());
        assertEquals(0, RemoteRepository.getInstance().collectDetailList("1", "10").blockingGet().getContent().size());
    }
}
