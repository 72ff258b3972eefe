/*
 * Drives MainActivity's mine tab. It checks the header's name, id and balances from the server's
 * user, and a guest's login round trip through LoginActivity. It also checks the liked-authors
 * list and the screen each entry opens. openMine reaches the tab by clicking its bottom button.
 * text and opened read a TextView's text and the class that the next started intent targets.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.user.activity.AmountPayHistoryActivity;
import com.aldalix.dasheng.view.user.activity.CouponsActivity;
import com.aldalix.dasheng.view.user.activity.ExchangeCenterActivity;
import com.aldalix.dasheng.view.user.activity.FeedBackActivity;
import com.aldalix.dasheng.view.user.activity.LikeStoryActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;
import com.aldalix.dasheng.view.user.activity.ReadHistoryActivity;
import com.aldalix.dasheng.view.user.activity.SetActivity;
import com.aldalix.dasheng.view.user.activity.UserInfoActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    private MainActivity openMine() {
        SettingManager.getInstance().setFirstStory();
        // No EXTRA_TAG is given, so the tab is reached by its button. Idling lets the work that
        // the tab posts to the main looper finish before the test reads its views.
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.main_mine_btn).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so successive calls each see only
        // their own click's intent.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerShowsTheServersUserAndBalances() {
        UserInfo user = login("mine-header");
        // 120 coins and 30 coupons are credited on the server before the tab opens, and the header
        // must show them as plain numbers.
        credit(120, 30);
        MainActivity main = openMine();
        assertEquals("mine-header", text(main, R.id.tv_username));
        assertEquals("ID:" + user.getUid(), text(main, R.id.tv_useid));
        assertEquals("120", text(main, R.id.tv_amount));
        assertEquals("30", text(main, R.id.tv_coupons));
    }

    @Test
    public void guestSignsInFromTheHeaderAndSeesTheirName() {
        // The login below is expected to take this openid and name. Both properties are cleared in
        // finally, so no other test sees them.
        System.setProperty("dasheng.wx.openid", "mine-guest");
        System.setProperty("dasheng.wx.name", "书房来客");
        try {
            MainActivity main = openMine();
            assertEquals("登录/注册", text(main, R.id.tv_username));
            main.findViewById(R.id.ll_userlogin).performClick();
            Intent toLogin = shadowOf(main).getNextStartedActivity();
            // The intent that MainActivity started is launched by hand, since Robolectric does not
            // start the next activity itself.
            LoginActivity login = launch(LoginActivity.class, toLogin);
            login.findViewById(R.id.ll_login).performClick();
            ShadowLooper.idleMainLooper();
            // The login screen's result code is fed back to MainActivity as the result for
            // toLogin. After idling, the header must show the name given in the property.
            shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
            ShadowLooper.idleMainLooper();
            assertEquals("书房来客", text(main, R.id.tv_username));
        } finally {
            System.clearProperty("dasheng.wx.openid");
            System.clearProperty("dasheng.wx.name");
        }
    }

    @Test
    public void likedAuthorsComeFromTheServer() {
        login("mine-liked");
        // Collects book 2002 on the server; the list is then expected to hold exactly one item,
        // with that book's author.
        RemoteRepository.getInstance().collect(Collections.singletonMap("book_id", "2002")).blockingGet();
        MainActivity main = openMine();
        RecyclerView authors = main.findViewById(R.id.rv_story);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls position 0 would have no holder.
        authors.measure(0, 0);
        authors.layout(0, 0, 1000, 300);
        RecyclerView.ViewHolder first = authors.findViewHolderForAdapterPosition(0);
        assertEquals(1, authors.getAdapter().getItemCount());
        assertEquals("林间鹿", ((TextView) first.itemView.findViewById(R.id.tv_likeStory_author)).getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // The user is logged in here, so the header entry opens the user info screen rather than
        // login.
        login("mine-entries");
        MainActivity main = openMine();
        assertEquals(UserInfoActivity.class.getName(), opened(main, R.id.ll_userlogin));
        assertEquals(PayActivity.class.getName(), opened(main, R.id.ll_gotopay));
        assertEquals(CouponsActivity.class.getName(), opened(main, R.id.ll_coupons));
        assertEquals(AmountPayHistoryActivity.class.getName(), opened(main, R.id.ll_pay_history));
        assertEquals(ReadHistoryActivity.class.getName(), opened(main, R.id.ll_read_history));
        assertEquals(FeedBackActivity.class.getName(), opened(main, R.id.ll_feedback));
        assertEquals(SetActivity.class.getName(), opened(main, R.id.ll_setting));
        assertEquals(ExchangeCenterActivity.class.getName(), opened(main, R.id.ll_exchange_center));
        assertEquals(LikeStoryActivity.class.getName(), opened(main, R.id.ll_story));
        assertEquals(WebActivity.class.getName(), opened(main, R.id.ll_follow_gift));
    }
}
