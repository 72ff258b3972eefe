/*
 * Opens the about screen and checks two things: the app name carries the build's version name, and
 * the fifth tap on the icon toasts the channel, which is "no_channel" in this build.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.BuildConfig;
import com.aldalix.dasheng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class AboutActivityTest extends AppTest {

    private AboutActivity open() {
        return launch(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    @Test
    public void showsTheAppVersion() {
        AboutActivity about = open();
        assertEquals("大圣阅读 " + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_appname)).getText().toString());
    }

    @Test
    public void theFifthTapOnTheIconShowsTheChannel() {
        AboutActivity about = open();
        // Four taps must not yet show the channel. Only the fifth, at 397, does.
        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.iv_icon).performClick();
        }
        assertNotEquals("no_channel", lastToast());
        about.findViewById(R.id.iv_icon).performClick();
        assertEquals("no_channel", lastToast());
    }
}
