/*
 * Robolectric tests for the limited-time free screen, which lists the books free now and those
 * free next, each with a countdown. The lists are read through their adapters' items as
 * CenterBookData. The countdowns are read with getRemainTime before and after looper time is
 * advanced, and a tap is checked through the intent it starts.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.bean.CenterBookData;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimeLimitFreeActivityTest extends AppTest {

    private TimeLimitFreeActivity open() {
        return launch(TimeLimitFreeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeLimitFreeActivity.class));
    }

    private static String name(ListAdapter adapter, int position) {
        // Casts the adapter item to CenterBookData and returns its short name.
        return ((CenterBookData) adapter.getItem(position)).getShort_name();
    }

    @Test
    public void showsTheFreeBooksNowAndNext() {
        TimeLimitFreeActivity activity = open();
        ListAdapter now = activity.lvTimeLimit.getAdapter();
        ListAdapter next = activity.lvTrailer.getAdapter();
        assertEquals(2, now.getCount());
        assertEquals("山海录异", name(now, 0));
        assertEquals("晴天有约", name(now, 1));
        assertEquals("锦绣医女", name(next, 0));
        assertEquals("深巷修表人", name(next, 1));
    }

    @Test
    public void bothWindowsCountDown() {
        TimeLimitFreeActivity activity = open();
        // Both remaining times are in milliseconds.
        long endsIn = activity.countDownOnline.getRemainTime();
        long startsIn = activity.countDownNext.getRemainTime();
        // the current window ends when the next one starts
        assertTrue(endsIn > 0);
        assertTrue(Math.abs(startsIn - endsIn) < 1000);

        // Advancing the main looper by 5 s lets the countdown run. The 4000 to 6000 ms window
        // allows a second of drift either way around the 5000 ms advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long passed = endsIn - activity.countDownOnline.getRemainTime();
        assertTrue("counted " + passed + " ms", passed >= 4000 && passed <= 6000);
    }

    @Test
    public void aFreeBookOpensItsDetails() {
        TimeLimitFreeActivity activity = open();
        // Position 1 is the second free-now book, whose details open for bid "1005". The view
        // passed is null and the id is 0, so only the position matters.
        activity.lvTimeLimit.performItemClick(null, 1, 0);

        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReadDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("1005", details.intent.getStringExtra("bid"));
    }
}
