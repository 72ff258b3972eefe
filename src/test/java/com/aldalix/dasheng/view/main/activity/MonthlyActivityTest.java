/*
 * Robolectric tests for the VIP purchase screen, which loads the VIP book grid and the reader's
 * VIP status from the server. A purchase goes from a buy button to the pay dialog to WeChat, and
 * WeChat's answer comes back through WXPayEntryActivity. Tests log in by name through open, buy
 * with buyWithWeChat, then take the started WXPayEntryActivity intent with weChatAnswer. The
 * screen's orderId lets a test ask the server about the order's payment state.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.wxapi.WXPayEntryActivity;
import com.app.utils.util.DateUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MonthlyActivityTest extends AppTest {

    /**
     * The application is used both to build launch intents and to read activities started from the
     * application context, where the WeChat answer shows up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MonthlyActivity open(String openid) {
        login(openid);
        return launch(MonthlyActivity.class, new Intent(app, MonthlyActivity.class));
    }

    /**
     * Reads the VIP status line, which holds the not-yet-opened text until a purchase is paid.
     */
    private static String date(MonthlyActivity monthly) {
        return ((TextView) monthly.findViewById(R.id.tv_monthly_date)).getText().toString();
    }

    /** Taps a buy button, then WeChat in the pay dialog; returns the dialog and the WeChat answer. */
    private Dialog buyWithWeChat(MonthlyActivity monthly, int button) throws InterruptedException {
        monthly.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog ignores a tap within 1 s of the last one, on any screen.
        Thread.sleep(1000);
        dialog.findViewById(R.id.rl_wx_dialog).performClick();
        return dialog;
    }

    private Intent weChatAnswer() {
        // Waits until some activity has been started on the application, since the pay request is
        // answered asynchronously. Using peek leaves the intent queued for getNextStartedActivity
        // to take.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    @Test
    public void showsTheServersVipBooksAndNoVipYet() {
        MonthlyActivity monthly = open("monthly-books");
        GridView books = monthly.findViewById(R.id.gv_month_bookList);
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("深巷修表人", ((TextView) books.getAdapter().getView(0, null, books).findViewById(R.id.tv_bookname)).getText().toString());
        // The user name shown is the name passed to login.
        assertEquals("monthly-books", ((TextView) monthly.findViewById(R.id.tv_monthly_userName)).getText().toString());
        assertEquals("暂未开通", date(monthly));
    }

    @Test
    public void aGuestSeesTheVipBooksWithoutACrash() {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that would reach the global handler are collected instead. With no login,
        // a failing guest request makes the final assertion fail and list the errors.
        RxJavaPlugins.setErrorHandler(crashes::add);
        MonthlyActivity monthly = launch(MonthlyActivity.class, new Intent(app, MonthlyActivity.class));
        assertEquals(2, ((GridView) monthly.findViewById(R.id.gv_month_bookList)).getAdapter().getCount());
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void monthBoughtWithWeChatCancelledStaysUnpaid() throws InterruptedException {
        MonthlyActivity monthly = open("monthly-cancel");
        Dialog dialog = buyWithWeChat(monthly, R.id.btn_payMonth);
        // The order id is read before the answer is handled; the paid test shows that a handled
        // payment can empty it.
        String rid = monthly.orderId;
        // Launching the entry activity with WeChat's intent delivers a cancelled answer. The
        // toast, the closed dialog, status 0 on the server and the unchanged status line all
        // follow from it.
        launch(WXPayEntryActivity.class, weChatAnswer());
        assertEquals("取消支付", lastToast());
        assertFalse(dialog.isShowing());
        assertEquals(0, RemoteRepository.getInstance().getPayResult(rid).blockingGet().getContent().getStatus());
        assertEquals("暂未开通", date(monthly));
    }

    @Test
    public void yearPaidOnTheServerShowsTheVipExpiry() throws InterruptedException {
        MonthlyActivity monthly = open("monthly-paid");
        buyWithWeChat(monthly, R.id.btn_payYear);
        // The reader paid in WeChat: the test tells the server so, and in place of the stand-in's
        // "cancelled" WeChat hands the app's entry activity a paid answer.
        weChatAnswer();
        // The order is marked paid on the server before the entry activity receives the OK answer.
        server.markOrderPaid(monthly.orderId);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // onResp is called directly on the launched entry activity with the hand-built PayResp,
        // bypassing WeChat's intent.
        launch(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).onResp(paid);

        // The expected line is built from the server's year cutoff formatted by DateUtils. An
        // emptied orderId marks the order as finished.
        String cutoff = RemoteRepository.getInstance().getMonthPayUserData().blockingGet().getContent().getUserData().getYear_cutoff_time();
        assertEquals("包年 " + DateUtils.getStrTime_YMD(cutoff) + " 到期", date(monthly));
        assertEquals("", monthly.orderId);
    }
}
