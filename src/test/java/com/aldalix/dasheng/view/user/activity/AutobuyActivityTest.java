/*
 * Runs the auto-buy settings screen. openWithAutoBuy logs in and buys a chapter of book 1004 with
 * a last argument of 1, which the list test shows puts the book on the server's auto-buy list.
 * Flipping a row's switch alone cancels nothing. Pressing the header's back button sends the
 * cancel to the server and clears the local CollBookManager flag, and a volume key does neither.
 * Rows are built by calling the adapter's getView directly.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.custom.SwitchView;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutobuyActivityTest extends AppTest {

    private AutobuyActivity openWithAutoBuy(String openid) {
        login(openid);
        // With a last argument of 1, this purchase adds 1004 to the server's auto-buy list.
        buyChapter("1004", "100401", 1);
        return launch(AutobuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AutobuyActivity.class));
    }

    @Test
    public void listsTheServersAutoBuyBooks() {
        AutobuyActivity autobuy = openWithAutoBuy("autobuy-list");
        assertEquals("长安月下", rowText((ListView) autobuy.findViewById(R.id.listview), 0, R.id.tv_bookname));
    }

    @Test
    public void aBookSwitchedOffIsCancelledOnLeaving() {
        AutobuyActivity autobuy = openWithAutoBuy("autobuy-off");
        // The local flag is set first, so the last assertion can show that leaving cleared it.
        CollBookManager.getInstance().saveBookAutoBuy("1004", "长安月下", true);
        ListView list = autobuy.findViewById(R.id.listview);
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.switch_autobuy).performClick();
        autobuy.findViewById(R.id.page_head_back).performClick();
        // Idling for 500 ms lets the delayed work after the back press run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(autobuy.isFinishing());
        assertEquals(0, RemoteRepository.getInstance().getAutoBuyListData().blockingGet().getContent().size());
        assertFalse(CollBookManager.getInstance().getBookIsAutoBuy("1004"));
    }

    @Test
    public void aReusedRowShowsItsOwnBooksSwitch() {
        login("autobuy-reuse");
        credit(1000, 0);
        // The reader gets 1000 coins, then auto-buys 1002. openWithAutoBuy logs in with the same
        // openid and adds 1004, so the list has two rows.
        buyChapter("1002", "100203", 1);
        AutobuyActivity autobuy = openWithAutoBuy("autobuy-reuse");
        ListView list = autobuy.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.switch_autobuy).performClick();
        // Row 0's view, whose switch was just flipped, is passed back as convertView for position
        // 1. The switch must show position 1's own auto-buy state, which is on.
        SwitchView reused = list.getAdapter().getView(1, row, list).findViewById(R.id.switch_autobuy);
        assertTrue(reused.isOpened());
    }

    @Test
    public void aVolumeKeyNeitherCancelsNorLeaves() {
        AutobuyActivity autobuy = openWithAutoBuy("autobuy-volume");
        ListView list = autobuy.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.switch_autobuy).performClick();
        // onKeyDown is called directly with volume up, in place of the back press used at 511.
        autobuy.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(autobuy.isFinishing());
        // The server's auto-buy list still holds its one book.
        assertEquals(1, RemoteRepository.getInstance().getAutoBuyListData().blockingGet().getContent().size());
    }
}
