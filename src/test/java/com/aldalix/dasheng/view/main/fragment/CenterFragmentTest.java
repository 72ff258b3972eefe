/*
 * Drives MainActivity's book-city tab against the server data and checks what the tab shows and
 * which screen each tap starts. openBookCity reaches the tab through the EXTRA_TAG value and keeps
 * the launched activity in main, and every test reads its started intents from there. Rows are
 * built by calling the adapters' getView directly. The free-book countdown is read back from its
 * text views and advanced with the main looper's clock.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.view.main.activity.CenterBooksClassifyNanNvActivity;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.main.activity.MonthlyActivity;
import com.aldalix.dasheng.view.main.activity.SignInActivity;
import com.aldalix.dasheng.view.main.activity.TimeLimitFreeActivity;
import com.aldalix.dasheng.view.main.activity.TopicsListActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.CenterMoreActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;
import com.aldalix.dasheng.view.user.activity.SearchActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterFragmentTest extends AppTest {

    /**
     * Set by openBookCity; each test takes its started intents from this activity's shadow.
     */
    private MainActivity main;

    /** The book city tab, opened as the "TAG" 200 extra opens it (past the first-run story guide). */
    private CenterFragment openBookCity() {
        SettingManager.getInstance().setFirstStory();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_TAG, 200);
        main = launch(MainActivity.class, intent);
        // Only a visible CenterFragment counts, because the fragment manager can hold other tab
        // fragments. If none is shown, the test fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CenterFragment && fragment.isVisible()) {
                return (CenterFragment) fragment;
            }
        }
        throw new AssertionError("book city not shown");
    }

    private static String rowName(CenterFragment center, int position) {
        // Asks the adapter for a fresh row with a null convertView, so the name is read without
        // the ListView having been laid out.
        View row = center.rankingListview.getAdapter().getView(position, null, center.rankingListview);
        return ((TextView) row.findViewById(R.id.tv_bookname)).getText().toString();
    }

    @Test
    public void showsTheServersRankingAndTodaysBookAndTopics() {
        CenterFragment center = openBookCity();
        // the click ranking (most read) comes first: 长安月下 has the most readers in the data
        assertEquals("长安月下", rowName(center, 0));
        assertEquals(View.VISIBLE, center.llDayBookView.getVisibility());
        assertTrue(center.tvTodayBookShortName.getText().length() > 0);
        assertEquals("雪夜读剑", center.tvTopicName1.getText().toString());
        assertEquals("长安旧梦", center.tvTopicName2.getText().toString());
    }

    @Test
    public void bannersOpenTheirBookOrTheirPage() {
        CenterFragment center = openBookCity();
        // the server's three banners, with a copy of the last before and of the first after them
        assertEquals(5, center.centerBanner.getChildCount());
        // Every page is clicked, copies included. getNextStartedActivity removes the intent it
        // returns, so each pass checks only the intent its own click started.
        for (int i = 0; i < center.centerBanner.getChildCount(); i++) {
            View page = center.centerBanner.getChildAt(i);
            CenterBookData banner = (CenterBookData) page.getTag(R.id.tag_first);
            page.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // A banner whose is_link is "1" opens the welfare page in WebActivity. Any other value
            // opens the book's detail page, with the banner's book id passed as bid.
            if ("1".equals(banner.getIs_link())) {
                assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(server.baseUrl() + "h5/welfare.html", started.getStringExtra("url"));
            } else {
                assertEquals(ReadDetailsActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(banner.getBook_name_id(), started.getStringExtra("bid"));
            }
        }
    }

    @Test
    public void seeAllOfTheChosenRankingOpensItsMoreList() {
        CenterFragment center = openBookCity();
        // Picking this ranking before see-all makes the more list open with type 8 and this
        // ranking's title.
        center.radioRankzan.performClick();
        center.tvRankseeall.performClick();

        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(CenterMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(8, more.getIntExtra(CenterMoreActivity.PARAM_TYPE, -1));
        assertEquals("点赞榜", more.getStringExtra(CenterMoreActivity.PARAM_TITLE));
    }

    @Test
    public void freeBooksCountDown() {
        CenterFragment center = openBookCity();
        View row = center.freeGridview.getAdapter().getView(0, null, center.freeGridview);
        assertEquals("山海录异", ((TextView) row.findViewById(R.id.tv_bookname)).getText().toString());

        long before = secondsShown(center);
        // Advancing the looper's clock by three seconds lets the countdown's ticks run, so the
        // shown total must drop by exactly 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before - 3, secondsShown(center));
    }

    /**
     * Reads the countdown as a number of seconds. Children 0, 2 and 4 are read as hours, minutes
     * and seconds and folded base 60, and the odd children are skipped. For example, 01:02:03
     * gives ((0*60+1)*60+2)*60+3 = 3723. Each of the three views must hold text that parses as a
     * long.
     */
    private static long secondsShown(CenterFragment center) {
        long total = 0;
        for (int i = 0; i < 5; i += 2) {
            total = total * 60 + Long.parseLong(((TextView) center.countDownLayout.getChildAt(i)).getText().toString());
        }
        return total;
    }

    @Test
    public void entriesOpenTheirScreens() {
        // A logged-in user is set up under its own name before the tab opens.
        login("center-entries");
        CenterFragment center = openBookCity();
        // Each pair holds a view to click and the activity class that its click must start.
        Object[][] entries = {
                {center.fabCenterRaffle, SignInActivity.class},
                {center.llBaoYue, MonthlyActivity.class},
                {center.llPay, PayActivity.class},
                {center.llClassify, CenterBooksClassifyNanNvActivity.class},
                {center.search, SearchActivity.class},
                {center.tvTodayMore, TopicsListActivity.class},
                {center.tvMoreFree, TimeLimitFreeActivity.class},
                {center.tvNewbookssudimore, CenterMoreActivity.class},
                {center.llAllFree, WebActivity.class},
        };
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            // Taking the next started intent consumes it, so the following entry is checked only
            // against its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }
}
