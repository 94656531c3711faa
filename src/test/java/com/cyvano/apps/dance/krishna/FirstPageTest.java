/*
 * Robolectric tests of FirstPage against the local promotion server. Most tests build the page,
 * then call Host.settle so its background requests finish and their results reach the main looper.
 * The tests check five things: the two front links, the pulsing new-app icon and its store dialog,
 * the looping talking icon, the rate and start buttons with Back, and what stays hidden when a
 * request fails, the network is gone or the server is down. Starts are read from the application's
 * shadow, so an intent started from the page or from a dialog listener is seen the same way.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    /**
     * These are the names the promotion server offers besides this app; the links must choose from
     * them.
     */
    private static final List<String> OTHERS = Arrays.asList("Sample Puzzle", "Sample Drums", "Sample Clock");

    @Before
    public void up() throws Exception {
        Host.up();
    }

    private FirstPage launch() throws Exception {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        Host.settle();
        return page;
    }

    /**
     * Each call removes the intent it returns, so a null result means nothing was started since
     * the last read.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void frontLinksShowTwoDistinctOtherApps() throws Exception {
        FirstPage page = launch();
        assertEquals(View.VISIBLE, page.findViewById(R.id.staticlink_lay).getVisibility());
        GridView grid = (GridView) page.findViewById(R.id.gridView1);
        // Exactly two items, with different names taken from the three others, so the links pick
        // without duplicates.
        assertEquals(2, grid.getAdapter().getCount());
        String first = ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.appname)).getText().toString();
        String second = ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.appname)).getText().toString();
        assertTrue(OTHERS.contains(first));
        assertTrue(OTHERS.contains(second));
        assertNotEquals(first, second);
    }

    @Test
    public void newAppPulsesAndAsksToOpenTheStore() throws Exception {
        FirstPage page = launch();
        assertEquals(View.VISIBLE, page.findViewById(R.id.newapp_lay).getVisibility());
        ImageView icon = (ImageView) page.findViewById(R.id.app_icon);
        // INFINITE repeat means the pulse runs until the view is gone rather than a fixed number
        // of times.
        assertEquals(Animation.INFINITE, icon.getAnimation().getRepeatCount());
        icon.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The server's single-app answer is Sample Drums, so its package, com.example.drums, must
        // appear in the URI below.
        assertEquals("Are you sure you want to open Sample Drums in Play Store?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.drums", nextStarted().getData().toString());
    }

    /** The icons are fetched in the background: the screen shows them with the server gone. */
    @Test
    public void talkingIconLoopsTheTalkingAppsIcons() throws Exception {
        List<Runnable> tasks = new ArrayList<Runnable>();
        // AsyncTasks are collected here instead of running, which replaces the executor Host.up
        // installed, so Host.settle is not used in this test.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        // The collected tasks run on a separate thread and are joined; the list is only filled
        // during setup, so nothing changes it while this thread runs.
        Thread background = new Thread(() -> tasks.forEach(Runnable::run));
        background.start();
        background.join();
        // The server stops before the main looper runs the tasks' results, so the icons shown must
        // be the ones already fetched in the background.
        Host.serverDown();
        shadowOf(Looper.getMainLooper()).idle();
        AnimationDrawable animation = (AnimationDrawable) page.findViewById(R.id.talking_icon).getBackground();
        // Two frames and not one-shot means the animation repeats the two icons for as long as it
        // runs.
        assertEquals(2, animation.getNumberOfFrames());
        assertFalse(animation.isOneShot());
        assertTrue(animation.isRunning());
    }

    @Test
    public void storeDialogNoClosesAndOpensNothing() throws Exception {
        FirstPage page = launch();
        GridView grid = (GridView) page.findViewById(R.id.gridView1);
        // Grid position 1 must match staticApps.get(1), so the grid shows staticApps in its own
        // order.
        grid.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String name = ((AppModel) page.staticApps.get(1)).getAppName();
        assertEquals("Are you sure you want to open " + name + " in Play Store?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No runs after the last read of started intents, so null means the dialog started
        // nothing.
        assertNull(nextStarted());
    }

    @Test
    public void rateUsOpensTheStorePageOrTheWebPage() throws Exception {
        FirstPage page = launch();
        page.rateus_click(null);
        // The first call opens the store URI for the app's own package,
        // com.cyvano.apps.dance.krishna.
        assertEquals("market://details?id=com.cyvano.apps.dance.krishna", nextStarted().getData().toString());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market URI then fails, and only the http URL registered
        // below for a browser can open, so this checks the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.cyvano.apps.dance.krishna";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web";
        browser.activityInfo.name = "web.Browser";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        page.rateus_click(null);
        assertEquals(web, nextStarted().getData().toString());
    }

    @Test
    public void startOpensTheCharacterScreenAndBackTheExitScreen() throws Exception {
        FirstPage page = launch();
        page.start_click(null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The start button must also finish the page, so the character screen replaces it.
        assertTrue(page.isFinishing());
        FirstPage other = launch();
        other.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void aFailedRequestShowsNoOtherRequestsAnswer() throws Exception {
        ActivityController<FirstPage> controller = Robolectric.buildActivity(FirstPage.class);
        // Both URLs are set before setup so onCreate already uses them; port 1 on apps.example
        // cannot answer, and both requests fail.
        controller.get().oneAppUrl = controller.get().frontUrl = "http://apps.example:1/";
        FirstPage page = controller.setup().get();
        Host.settle();
        assertEquals(View.GONE, page.findViewById(R.id.staticlink_lay).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.newapp_lay).getVisibility());
        // The talking icon still gets its background, so one failed request must not hide the
        // answer of the request that succeeded.
        assertNotNull(page.findViewById(R.id.talking_icon).getBackground());
    }

    @Test
    public void withoutNetworkOrServerNothingShows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, the page keeps no response at all, not an empty one.
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstPage offline = launch();
        assertNull(offline.response);
        assertEquals(View.GONE, offline.findViewById(R.id.staticlink_lay).getVisibility());
        // The network is restored so that only the stopped server explains the hidden views;
        // serverDown sets the server to null, and the next Host.up starts it again.
        shadowOf(cm).setActiveNetworkInfo(online);
        Host.serverDown();
        FirstPage down = launch();
        assertEquals(View.GONE, down.findViewById(R.id.staticlink_lay).getVisibility());
        assertEquals(View.GONE, down.findViewById(R.id.newapp_lay).getVisibility());
        // With the server down, the talking icon gets no background, unlike the case where only
        // the other two URLs fail.
        assertNull(down.findViewById(R.id.talking_icon).getBackground());
    }
}
