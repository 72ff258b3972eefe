/*
 * Runs the phone binding screen against the test server. sendCode types a number and asks for a
 * code. server.sentCode reads the code the server issued for that number, and verify types a code
 * and submits it. The tests check the countdown, then a right code (success toast, RESULT_OK,
 * server tel set), then a wrong code followed by back (failure toast, tel still empty,
 * RESULT_CANCELED).
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTest {

    private BindPhoneActivity sendCode(String phone) {
        BindPhoneActivity bind = launch(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.tv_get_yanzhengma).performClick();
        return bind;
    }

    private static void verify(BindPhoneActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.et_yanzhengma)).setText(code);
        bind.findViewById(R.id.tv_login).performClick();
    }

    private static String serverTel() {
        return RemoteRepository.getInstance().getUserInfo().blockingGet().getContent().getTel();
    }

    @Test
    public void sendingACodeStartsTheCountdown() {
        login("bind-countdown");
        BindPhoneActivity bind = sendCode("13800000001");
        TextView send = bind.findViewById(R.id.tv_get_yanzhengma);
        // The button starts its countdown at 60 and is not clickable while it runs.
        assertEquals("重新发送(60)", send.getText().toString());
        assertFalse(send.isClickable());
        // The server issues a six-character code.
        assertEquals(6, server.sentCode("13800000001").length());
    }

    @Test
    public void theSentCodeBindsThePhone() {
        login("bind-right");
        BindPhoneActivity bind = sendCode("13800000002");
        verify(bind, server.sentCode("13800000002"));
        assertEquals("验证成功", lastToast());
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13800000002", serverTel());
    }

    @Test
    public void aWrongCodeIsRefused() {
        login("bind-wrong");
        BindPhoneActivity bind = sendCode("13800000003");
        // Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(server.sentCode("13800000003")) ? "111111" : "000000";
        verify(bind, wrong);
        assertEquals("验证失败", lastToast());
        assertFalse(bind.isFinishing());
        // The server's tel stays empty after a failed check.
        assertEquals("", serverTel());
        // leaving unverified reports no success
        bind.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
    }
}
