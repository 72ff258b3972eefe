/*
 * Runs the account history screen's consumption and recharge tabs. Each test builds server state
 * first (coins plus a chapter purchase, or a paid order), then opens the activity and switches
 * tabs. tab clicks the radio button, idles the looper so the fragment comes up, finds the fragment
 * of the given class among the fragment manager's fragments, and unwraps its pull-to-refresh list
 * for rowText to read.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.fragment.AmountCZFragment;
import com.aldalix.dasheng.view.user.fragment.AmountXHFragment;
import com.app.utils.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AmountPayHistoryActivityTest extends AppTest {

    private AmountPayHistoryActivity open() {
        return launch(AmountPayHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountPayHistoryActivity.class));
    }

    /** Checks the tab's radio button and returns the list of the page it brings up. */
    private static ListView tab(AmountPayHistoryActivity history, int radio, Class<? extends Fragment> page) {
        history.findViewById(radio).performClick();
        // Idling runs the tab's fragment change, so the searched page exists and has a view.
        ShadowLooper.idleMainLooper();
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // getRefreshableView is the inner ListView whose rows rowText reads.
                return ((PullToRefreshListView) f.getView().findViewById(R.id.prlv_listview)).getRefreshableView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void consumptionTabShowsTheServersPurchases() {
        login("amount-spent");
        // The reader gets 100 coins before buying chapter 100203 of book 1002. That purchase is
        // the one consumption row, shown with a price of 15.
        credit(100, 0);
        buyChapter("1002", "100203", 0);
        ListView spent = tab(open(), R.id.radio_xiaohao, AmountXHFragment.class);
        assertEquals("深巷修表人", rowText(spent, 0, R.id.tv_bookname));
        assertEquals("15书币", rowText(spent, 0, R.id.tv_price));
    }

    @Test
    public void rechargeTabShowsThePaidOrders() {
        login("amount-recharged");
        Map<String, String> order = new HashMap<>();
        order.put("buy_type", "C");
        order.put("totalFee", "30");
        // getWeiXinPayParam creates an order with a fee of 30 and buy type "C", and markOrderPaid
        // settles it by its rid. The recharge tab then shows it as 30 with 3000 coins plus 300
        // vouchers.
        server.markOrderPaid(RemoteRepository.getInstance().getWeiXinPayParam(order).blockingGet().getContent().getRid());
        ListView recharges = tab(open(), R.id.radio_chongzhi, AmountCZFragment.class);
        assertEquals("30元", rowText(recharges, 0, R.id.tv_money));
        assertEquals("充值书币：3000书币+300代金券", rowText(recharges, 0, R.id.tv_amountandcount));
    }
}
