/*
 * Checks the first-run gender screen with storage and phone-state permissions granted: the
 * go-to-main button does nothing until a gender is picked. Once a gender is chosen, the button
 * starts MainActivity, finishes the screen and records the choice in SettingManager.
 */
package com.aldalix.dasheng.view.main.activity;

import android.Manifest;
import android.content.Intent;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.SettingManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTest {

    @Test
    public void choosingAGenderEndsTheGuideAndOpensMain() {
        // The permissions are granted before launch, so the screen starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Welcome welcome = launch(Welcome.class, new Intent());
        welcome.findViewById(R.id.iv_gotomain).performClick();
        // No gender has been chosen yet, so this click must start nothing.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome.findViewById(R.id.iv_nv).performClick();
        welcome.findViewById(R.id.iv_gotomain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The iv_nv choice is stored as sex 2, and the welcome flag is cleared.
        assertEquals(2, SettingManager.getInstance().getUserSex());
        assertFalse(SettingManager.getInstance().isWelcome());
    }
}
