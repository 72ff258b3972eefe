/*
 * Checks under Robolectric that the manifest starts the app through SophixStubApplication. It then
 * checks that the AppApplication instance exists and that AppContext holds that same instance as
 * its context.
 */
package com.aldalix.dasheng;

import com.app.utils.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsAppApplicationThroughSophixEntry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        AppApplication app = AppApplication.getInstance();
        assertNotNull(app);
        // assertSame checks identity, so any other Context object in AppContext fails, even one
        // wrapping the app.
        assertSame(app, AppContext.getInstance().getContext());
    }
}
