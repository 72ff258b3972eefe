/*
 * Runs the redeem-code screen. redeem types a code and taps submit, and serverCoins reads the
 * reader's coin balance from the server as a string. An unknown code is refused and leaves the
 * balance at "0". A code registered on the server with server.addRedeemCode is redeemed for 500
 * coins. The header's function text opens the redeem history.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.widget.EditText;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeCenterActivityTest extends AppTest {

    private ExchangeCenterActivity open() {
        return launch(ExchangeCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExchangeCenterActivity.class));
    }

    private static void redeem(ExchangeCenterActivity exchange, String code) {
        ((EditText) exchange.findViewById(R.id.et_exchange_center_code)).setText(code);
        exchange.findViewById(R.id.btn_exchange_submit).performClick();
    }

    private static String serverCoins() {
        return RemoteRepository.getInstance().getUserInfo().blockingGet().getContent().getAmount();
    }

    @Test
    public void anUnknownCodeIsRefused() {
        login("exchange-unknown");
        redeem(open(), "NOSUCHCODE1");
        assertEquals("兑换码不存在", lastToast());
        // The balance comes back as the string "0", not a number.
        assertEquals("0", serverCoins());
    }

    @Test
    public void aCodeTheServerKnowsIsRedeemed() {
        // The code is registered on the server before the reader logs in and redeems it.
        server.addRedeemCode("WELCOME500", 500, 0);
        login("exchange-known");
        redeem(open(), "WELCOME500");
        assertEquals("兑换成功，获得500书币", lastToast());
        assertEquals("500", serverCoins());
    }

    @Test
    public void recordOpensTheRedeemHistory() {
        ExchangeCenterActivity exchange = open();
        // page_head_function_text is the header's action, and it starts ExchangeHistoryActivity.
        exchange.findViewById(R.id.page_head_function_text).performClick();
        assertEquals(ExchangeHistoryActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
    }
}
