/*
 * Runs the coupons screen's three tabs (unused, used, expired), which sit in a ViewPager. tab
 * clicks the radio button, idles the looper, finds the fragment of the given class and returns its
 * listview. Coupons come from the second argument of credit. Buying a chapter with no coins spends
 * a coupon, moving it to the used list. The last test keeps the two list views, logs in another
 * reader, feeds the screen a result, and checks the same views now hold nothing.
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.user.fragment.CouponsWSYFragment;
import com.aldalix.dasheng.view.user.fragment.CouponsYSXFragment;
import com.aldalix.dasheng.view.user.fragment.CouponsYSYFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class CouponsActivityTest extends AppTest {

    private CouponsActivity open() {
        return launch(CouponsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
    }

    /** Checks the tab's radio button and returns the list of the page it brings up. */
    private static ListView tab(CouponsActivity coupons, int radio, Class<? extends Fragment> page) {
        coupons.findViewById(radio).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void unusedTabShowsTheServersCoupons() {
        login("coupons-unused");
        // A coupon worth 50, shown with the redeem-code source.
        credit(0, 50);
        ListView unused = tab(open(), R.id.radio_weishiyong, CouponsWSYFragment.class);
        assertEquals(1, unused.getAdapter().getCount());
        assertEquals("50", rowText(unused, 0, R.id.tv_amount));
        assertEquals("兑换码", rowText(unused, 0, R.id.tv_coupons));
    }

    @Test
    public void usedAndExpiredTabsShowTheirOwnLists() {
        login("coupons-used");
        credit(0, 20);
        // With only the 20 coupon and no coins, this purchase uses the coupon, so it moves to the
        // used tab.
        buyChapter("1001", "100103", 0);
        CouponsActivity coupons = open();
        ListView used = tab(coupons, R.id.radio_yishiyong, CouponsYSYFragment.class);
        // The used radio button pages the ViewPager to item 1, and the expired button, at 735, to
        // item 2.
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.vp_contentView)).getCurrentItem());
        assertEquals("20", rowText(used, 0, R.id.tv_amount));
        ListView expired = tab(coupons, R.id.radio_yiguoqi, CouponsYSXFragment.class);
        assertEquals(2, ((ViewPager) coupons.findViewById(R.id.vp_contentView)).getCurrentItem());
        assertEquals(0, expired.getAdapter().getCount());
        // With no rows, the list's empty view shows.
        assertEquals(View.VISIBLE, expired.getEmptyView().getVisibility());
    }

    @Test
    public void anotherReadersLoginEmptiesTheLists() {
        login("coupons-first");
        credit(0, 20);
        buyChapter("1001", "100103", 0);
        // The first coupon was spent by the purchase, and this one stays unused, so each list has
        // one row.
        credit(0, 50);
        CouponsActivity coupons = open();
        ListView unused = tab(coupons, R.id.radio_weishiyong, CouponsWSYFragment.class);
        ListView used = tab(coupons, R.id.radio_yishiyong, CouponsYSYFragment.class);
        assertEquals(1, unused.getAdapter().getCount());
        assertEquals(1, used.getAdapter().getCount());
        login("coupons-second");
        // Request code 1005 with RESULT_OK is the result fed to the screen here. It makes both
        // lists reload for the reader now logged in, who has no coupons.
        coupons.onActivityResult(1005, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, unused.getAdapter().getCount());
        assertEquals(0, used.getAdapter().getCount());
    }
}
