/*
 * Checks the launch path: the package's launch intent must name SplashActivity, the splash must
 * start an intent and finish itself, and FirstPage built from that intent must contain its talking
 * icon and static link views.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherSplashOpensTheFirstPage() throws Exception {
        Host.up();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // This polls the shadow for up to 100 × 50 ms, about five seconds, and stops at the first
        // started intent; the main looper is never idled here.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        // The intent the splash started is reused here, so FirstPage is tested as the splash would
        // open it.
        FirstPage page = Robolectric.buildActivity(FirstPage.class, next).setup().get();
        assertNotNull(page.findViewById(R.id.talking_icon));
        assertNotNull(page.findViewById(R.id.staticlink_lay));
    }
}
