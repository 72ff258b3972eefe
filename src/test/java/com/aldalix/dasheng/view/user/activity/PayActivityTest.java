/*
 * Tests the top-up screen, from showing the price tiers to the outcome of an order. open logs in
 * and launches PayActivity. pay30 picks the second tier, checks that the button reads 支付30元, taps
 * it, and returns the order id the screen kept in orderRid. weChatAnswer waits for the app to
 * start WXPayEntryActivity and returns that intent, and order reads the order back from the
 * server. The tests cover a WeChat cancel, an Alipay cancel, and a paid order whose result screen
 * shows the credited coins and the transaction id.
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.PayResultPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTest {

    /**
     * Intents are built against this one application object, and started activities are read from
     * it too.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PayActivity open(String openid) {
        login(openid);
        return launch(PayActivity.class, new Intent(app, PayActivity.class));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the 30 yuan tier, pays and returns the order the server made. */
    private static String pay30(PayActivity pay) {
        // rl_price2 is the 30 yuan tier. The button text is checked before paying, so a wrong tier
        // fails here and not later in the order.
        pay.findViewById(R.id.rl_price2).performClick();
        assertEquals("支付30元", text(pay, R.id.bt_pay));
        pay.findViewById(R.id.bt_pay).performClick();
        // orderRid is read right after the tap, while it still holds the order that tap created; a
        // cancel later resets it to an empty string.
        return pay.orderRid;
    }

    /** WeChat's answer to the pay request: the app's entry activity, started with what WeChat hands back. */
    private Intent weChatAnswer() {
        // idleUntil keeps running queued work until some activity start is queued on the
        // application. peek leaves that start in the queue, and getNextStartedActivity then takes
        // it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    private static PayResultPackage.PayResultContent order(String rid) {
        return RemoteRepository.getInstance().getPayResult(rid).blockingGet().getContent();
    }

    @Test
    public void showsTheServersPriceTiers() {
        PayActivity pay = open("pay-tiers");
        assertEquals("6元", text(pay, R.id.tv_price_money1));
        assertEquals("3000书币+300代金券", text(pay, R.id.tv_price_num2));
        assertEquals("100元", text(pay, R.id.tv_price_money4));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_view3).getVisibility());
    }

    @Test
    public void weChatCancelledLeavesTheOrderUnpaid() {
        PayActivity pay = open("pay-wx-cancel");
        String rid = pay30(pay);
        // Starting the entry activity with that intent delivers the answer, which this test
        // expects to be a cancel.
        launch(WXPayEntryActivity.class, weChatAnswer());
        assertEquals("取消支付", lastToast());
        // The cancel must reach both sides: the screen forgets the order, while the server leaves
        // it at status 0 and credits nothing.
        assertEquals("", pay.orderRid);
        assertEquals(0, order(rid).getStatus());
        assertEquals("0", RemoteRepository.getInstance().getUserInfo().blockingGet().getContent().getAmount());
    }

    @Test
    public void alipayCancelledLeavesTheOrderUnpaid() {
        PayActivity pay = open("pay-ali-cancel");
        // rl_cb_alipay switches the method before the tier is paid, so this payment goes through
        // Alipay.
        pay.findViewById(R.id.rl_cb_alipay).performClick();
        String rid = pay30(pay);
        // The Alipay answer arrives through queued work, so the test idles until its toast shows.
        idleUntil(() -> "已取消支付".equals(lastToast()));
        assertEquals("已取消支付", lastToast());
        assertEquals(0, order(rid).getStatus());
    }

    @Test
    public void anOrderTheServerMarksPaidShowsTheCreditedCoins() {
        PayActivity pay = open("pay-paid");
        String rid = pay30(pay);
        // The reader paid in WeChat: the test tells the server so, and in place of the stand-in's
        // "cancelled" WeChat hands the app's entry activity a paid answer.
        weChatAnswer();
        // The order is marked paid before the paid answer arrives, so when the screen looks the
        // order up it finds it paid.
        server.markOrderPaid(rid);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // A fresh entry activity gets the paid PayResp directly through onResp, instead of the
        // intent WeChat would hand it.
        launch(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).onResp(paid);

        // The paid answer makes the pay screen start PayResultActivity, and that intent is then
        // launched so the test can read what it shows.
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity shown = launch(PayResultActivity.class, result);
        // The 30 yuan tier credits 3000 coins plus 300 vouchers, the same figures
        // showsTheServersPriceTiers reads in tv_price_num2.
        assertEquals("3000书币", text(shown, R.id.tv_amount));
        assertEquals("(+300代金券)", text(shown, R.id.tv_coupons));
        assertEquals("3000书币", text(shown, R.id.tv_total_amount));
        assertEquals(order(rid).getTransaction_id(), text(shown, R.id.tv_rid));
    }
}
