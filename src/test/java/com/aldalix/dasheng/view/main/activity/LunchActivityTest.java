/*
 * Starts the LunchActivity splash and checks where it sends the reader. A first start opens a book
 * in the reader at chapter 0. Later starts show Welcome until its flag is cleared, then
 * MainActivity. A login older than the limit is dropped. Denied permissions leave the splash open
 * with a dialog that links to the app settings. startAndWait grants the permissions and polls for
 * the next activity while the main looper runs.
 */
package com.aldalix.dasheng.view.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.read.activity.ReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LunchActivityTest extends AppTest {

    /**
     * Three permissions are granted up front, so the splash skips its permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Starts the splash with both permissions held and waits out its one-second countdown. */
    private Intent startAndWait() throws InterruptedException {
        // Grants the permissions on the application before launch, so the splash's check finds
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LunchActivity splash = launch(LunchActivity.class, new Intent());
        Intent next = null;
        // Polls up to 40 times at 100 ms, about four seconds. Idling the main looper lets the
        // countdown's posted callbacks run.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartOpensTheChannelBookInTheReader() throws Exception {
        Intent next = startAndWait();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        CollectBookBean book = next.getParcelableExtra("extra_coll_book");
        assertEquals("青锋问道", book.getBook_name());
        // On a first start the book opens at chapter 0 of its reading record.
        assertEquals(0, CollBookManager.getInstance().getBookRecord(book.getBook_id()).getChapter());
    }

    @Test
    public void laterStartShowsWelcomeUntilItIsDoneThenMain() throws Exception {
        // saveFirstLogin marks that an earlier start happened, so the splash no longer opens the
        // book. Welcome is shown until the flag is set to false.
        SettingManager.getInstance().saveFirstLogin();
        assertEquals(Welcome.class.getName(), startAndWait().getComponent().getClassName());
        SettingManager.getInstance().setWelcome(false);
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void loginIsKeptTwentyDaysThenCleared() throws Exception {
        // One day in seconds: 86,400.
        long day = 24 * 60 * 60;
        login("lunch-old-login");
        // The login time is saved in seconds. Nineteen days ago is still within the limit, so the
        // login is kept.
        SettingManager.getInstance().saveLoginTime(System.currentTimeMillis() / 1000 - 19 * day + "");
        startAndWait();
        assertTrue(UserManager.getInstance().isLogin());
        // Twenty-one days ago is past the limit, so the next start clears the login.
        SettingManager.getInstance().saveLoginTime(System.currentTimeMillis() / 1000 - 21 * day + "");
        startAndWait();
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void deniedPermissionBlocksWithALinkToSettings() {
        LunchActivity splash = launch(LunchActivity.class, new Intent());
        // Without granted permissions the splash asks for them, which is recorded as a start for
        // result.
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        Intent answer = new Intent();
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS);
        // -1 is PackageManager.PERMISSION_DENIED for each of the three permissions.
        answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1, -1});
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's tv_goto button opens the app's details page in system settings.
        dialog.findViewById(R.id.tv_goto).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // The splash stays open after the denial, instead of going on to the next screen.
        assertFalse(splash.isFinishing());
    }
}
