package com.aldalix.dasheng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (Robolectric) from the manifest and prints what it shows.
 * Not part of the test run (no Test suffix); README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
                + " started; entry " + AppApplication.getInstance().getClass().getName() + " ran onCreate");
    }
}
