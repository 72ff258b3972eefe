/*
 * Tests the login screen. The WeChat sign-in test sets the openid and nickname through two system
 * properties, taps the login row and idles the main looper. It then checks the logged-in user, the
 * copy kept in the database, the stored login time, the daily like card on the server, the toast,
 * and the finish with RESULT_OK. The agreement test checks that tv_xieyi opens WebActivity titled
 * 用户协议.
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private LoginActivity open() {
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void forgetIdentity() {
        // Both properties are global to the JVM, so they are cleared after every test; otherwise a
        // later test would sign in as this one's user.
        System.clearProperty("dasheng.wx.openid");
        System.clearProperty("dasheng.wx.name");
    }

    @Test
    public void weChatSignInKeepsTheServersUserAndGrantsTheDailyLikeCard() {
        System.setProperty("dasheng.wx.openid", "login-wx");
        System.setProperty("dasheng.wx.name", "微信书友");
        LoginActivity login = open();
        login.findViewById(R.id.ll_login).performClick();
        // The sign-in result is handled on the main looper, so the looper is idled before any
        // state is read.
        ShadowLooper.idleMainLooper();

        assertTrue(UserManager.getInstance().isLogin());
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("微信书友", user.getNicker());
        // The token in memory must equal the token read back from the database, which shows the
        // user was saved as well as set in memory.
        assertEquals(user.getToken(), CollBookManager.getInstance().getUserInfoFormDB().getToken());
        assertFalse(SettingManager.getInstance().getLoginTime().isEmpty());
        assertFalse(SettingManager.getInstance().isNoAddZanDay());
        // The daily grant is checked on the server through book 1001's info, and the count must be
        // exactly 1: neither missing nor granted twice.
        assertEquals(1, RemoteRepository.getInstance().getBookShangInfo("1001").blockingGet().getContent().getMy_zan_card());
        assertEquals("登录成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementOpensTheProtocolPage() {
        LoginActivity login = open();
        login.findViewById(R.id.tv_xieyi).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
    }
}
