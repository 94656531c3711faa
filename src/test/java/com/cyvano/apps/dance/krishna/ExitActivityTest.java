/*
 * Robolectric tests of ExitActivity, run against the local promotion server that Host starts. Each
 * test builds the activity, then calls Host.settle so the background fetch finishes and its result
 * reaches the main looper. The tests check the list of the other apps, the store dialog, the
 * offline alert, the Cancel button, and the Exit and Back paths. The last two end in System.exit,
 * which the security manager from Host.stopExit turns into an exception; down() removes that
 * manager again.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Before
    public void up() throws Exception {
        Host.up();
    }

    @After
    public void down() {
        // Without this, the manager from Host.stopExit would make every later System.exit throw,
        // for the rest of the JVM.
        System.setSecurityManager(null);
    }

    private ExitActivity launch() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // settle() shuts the executor down, waits up to 20 seconds for its tasks, installs a new
        // executor and then idles the main looper. Only after that is the list filled.
        Host.settle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryOtherAppOnceWithItsRow() throws Exception {
        ListView list = (ListView) launch().findViewById(R.id.listView1);
        // Three rows, and below three distinct name and description pairs, mean each other app
        // appears exactly once.
        assertEquals(3, list.getAdapter().getCount());
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(text(row, R.id.appname) + ": " + text(row, R.id.appdescription));
            // Each row's rating image must come from one of two drawables; the test does not fix
            // which row gets which.
            int rating = shadowOf(((ImageView) row.findViewById(R.id.apprating)).getDrawable()).getCreatedFromResId();
            assertTrue(rating == R.drawable.ad_star3 || rating == R.drawable.ad_star2);
        }
        // The rows are compared as a set, so their order is not fixed by this test.
        assertEquals(new HashSet<String>(Arrays.asList("Sample Puzzle: A puzzle of sliding tiles.",
                "Sample Drums: Drums to tap along with.", "Sample Clock: A clock that chimes the hours.")), names);
    }

    @Test
    public void tapAsksToOpenTheStoreYesOpensItNoCloses() throws Exception {
        ExitActivity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        AppModel tapped = (AppModel) list.getAdapter().getItem(2);
        // This is position 2, the same item read above, so the dialog and URI must name that app.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to open " + tapped.getAppName() + " in Play Store?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + tapped.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getData().toString());
        list.performItemClick(null, 0, 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No intent was started after the first one was consumed, so No started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkAnAlertShowsAndOkClosesIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Internet Connection!!!!", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void cancelOpensTheFirstPage() throws Exception {
        ExitActivity activity = launch();
        activity.findViewById(R.id.btnlay_cancel).performClick();
        assertEquals(FirstPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Cancel must both start FirstPage and finish this activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAndBackEndTheApp() throws Exception {
        // One manager covers both passes; the first pass checks the Exit button and the second
        // checks Back.
        Host.stopExit();
        for (boolean back : new boolean[] {false, true}) {
            ExitActivity activity = launch();
            // Clearing this lets wasKilled reflect only this pass.
            ShadowProcess.clearKilledProcesses();
            try {
                if (back) {
                    activity.onBackPressed();
                } else {
                    activity.findViewById(R.id.btnlay_exit).performClick();
                }
                // This line is reached only if no System.exit happened, because the manager's
                // exception would jump over it.
                throw new AssertionError("the app went on");
            } catch (SecurityException exit) {
                assertEquals("System.exit(0)", exit.getMessage());
            }
            // These hold only if the activity moves its task back, finishes and kills its own pid
            // before calling System.exit(0), since the exception ends the click there.
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            assertTrue(activity.isFinishing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
    }
}
