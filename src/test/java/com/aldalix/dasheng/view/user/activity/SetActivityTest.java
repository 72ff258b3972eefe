/*
 * Tests the settings screen. The update check shows a dialog with the server's release notes.
 * Logout asks for confirmation, then clears the user and finishes with RESULT_OK. Clearing the
 * cache empties the offline folder after a confirmation, and the auto-buy and about rows open
 * their screens. cacheText polls the cache label because the size reaches it at a time the test
 * does not control.
 */
package com.aldalix.dasheng.view.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.config.BookPaths;
import com.aldalix.dasheng.data.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetActivityTest extends AppTest {

    private SetActivity open() {
        return launch(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
    }

    /**
     * Polls up to 200 times, 10 ms apart (about two seconds), idling the main looper each time so
     * a size posted back to it reaches the label. It returns whatever the label holds at the end,
     * so a timeout shows up as a failed equals that names the actual text.
     */
    private static String cacheText(SetActivity set, String awaited) throws InterruptedException {
        TextView cache = set.findViewById(R.id.tv_cache);
        for (int i = 0; i < 200 && !awaited.equals(cache.getText().toString()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return cache.getText().toString();
    }

    @Test
    public void updateCheckShowsTheServersNewVersion() {
        // Both storage permissions are granted up front, so a permission request cannot come
        // between the tap and the update dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity set = open();
        set.findViewById(R.id.ll_version).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tv_updatecontent)).getText().toString().contains("阅读页翻页更流畅"));
    }

    @Test
    public void logoutClearsTheUser() {
        login("set-logout");
        SetActivity set = open();
        set.findViewById(R.id.bt_outlogin).performClick();
        // The logout tap only opens a confirmation dialog; the user is cleared when that dialog's
        // positive button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException, InterruptedException {
        // A file of 1024 * 1024 zero bytes shows as 1.0MB, so the label counts megabytes of 1024 *
        // 1024 bytes with one decimal.
        File cached = new File(AppConfig.OFFLINE_PATH, "page.bin");
        // mkdirs creates OFFLINE_PATH if it does not exist yet, so the write below has a folder to
        // go into.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        SetActivity set = open();
        assertEquals("1.0MB", cacheText(set, "1.0MB"));
        set.findViewById(R.id.ll_clearcache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // After the confirmed clear the size is read again and must drop to 0.0MB, and the file
        // itself must be gone.
        assertEquals("0.0MB", cacheText(set, "0.0MB"));
        assertFalse(cached.exists());
        assertEquals("缓存已全部清除", lastToast());
    }

    @Test
    public void autoBuyAndAboutOpenTheirScreens() {
        SetActivity set = open();
        // With no one logged in, the logout button is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.bt_outlogin).getVisibility());
        set.findViewById(R.id.tv_autobuy).performClick();
        assertEquals(AutobuyActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.ll_about).performClick();
        assertEquals(BookPaths.ABOUT_URL, shadowOf(set).getNextStartedActivity().getStringExtra("url"));
    }
}
