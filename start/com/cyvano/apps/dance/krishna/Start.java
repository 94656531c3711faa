/*
 * Runs the app under Robolectric from its launcher activity through scripted steps, printing each
 * screen. settle drives the run: it polls for a newly started activity and idles the main looper.
 * It then either opens that activity, recursing through open and settle, or prints the current
 * window and any showing dialog. act turns a step into a back press, a click found by find and
 * done by click, or a call to mediation, which works the mediation adapter directly.
 */
package com.cyvano.apps.dance.krishna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c.a_2;
import com.google.android.gms.ads.c.c;
import com.google.android.gms.ads.c.d;
import com.google.android.gms.ads.c.e;
import com.google.android.gms.ads.c.f;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.internal.client.aj;

import java.time.Duration;
import java.util.Date;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, with Robolectric as its host (see the README): it launches the manifest's
 * launcher activity, follows the activities that the app starts, and says what is on screen. The
 * steps in the system property "steps" (comma-separated) are then done in turn: "back", "wait",
 * "mediation" (the ads SDK's part with the mediation adapter), or a click on a view named by its
 * id or its text, a dialog's buttons included.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;

    @Test
    public void start() throws Exception {
        Host.up();
        // Repeats 8 quiet, 6 speech and 24 quiet buffers, so talk keeps hearing speech as long as
        // the run lasts.
        ShadowAudioRecord.setSource(new Microphone(true, 8, 6, 24));
        ShadowAudioTrack.addAudioDataListener((track, data, format) ->
                System.out.println("speaker: plays " + data.length + " recorded bytes"));
        Host.stopExit();
        // A SecurityException from any step ends the run and is reported as the app ending;
        // finally clears the security manager so it does not outlive the run.
        try {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // With no steps property the split gives one empty string, which the empty check
            // skips.
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.trim().isEmpty()) {
                    System.out.println("> " + step.trim());
                    act(step.trim());
                }
            }
        } catch (SecurityException ended) {
            System.out.println("the app ended: " + ended.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void open(Intent intent) throws Exception {
        // setup() creates, starts and resumes the activity, with the intent that started it.
        current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // The splash screen gets 4 s to move on by itself; other screens get 500 ms.
        settle(current instanceof SplashActivity ? 4000 : 500);
    }

    /** Lets the app run for a while, follows what it started, and shows the screen. */
    private void settle(long millis) throws Exception {
        Intent next = null;
        // Polls every 20 ms until the app starts an activity or time is up; getNextStartedActivity
        // also takes the intent off the queue, so each start is followed once.
        for (long end = System.currentTimeMillis() + millis; next == null && System.currentTimeMillis() < end; ) {
            Host.settle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        Host.settle();
        // Then moves the looper clock on by the full time, so delayed posts within it run even if
        // the wait ended early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // An intent with no component is implicit, such as a link to open, so only its data is
        // printed.
        if (next != null && next.getComponent() == null) {
            System.out.println("opens: " + next.getData());
        } else if (next != null) {
            System.out.println("starts: " + next.getComponent().getShortClassName());
            // The next activity settles in turn and its screen is printed instead, so this call
            // returns without describing current.
            open(next);
            return;
        }
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (closing)" : ""));
        describe(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            describe(dialog.getWindow().getDecorView(), "    ");
        }
        // e_2.latest is the last interstitial made; mediation puts it back so its own interstitial
        // is not reported here.
        if (current instanceof FirstPage && e_2.latest != null && e_2.latest.shown) {
            System.out.println("  interstitial ad shown");
        }
    }

    private void act(String step) throws Exception {
        // Mediation leaves the screen alone, so it returns without settling.
        if (step.equals("mediation")) {
            mediation();
            return;
        }
        if (step.equals("back")) {
            current.onBackPressed();
        } else if (!step.equals("wait")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched first, so its buttons win over same-named views behind
            // it.
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), step) : null;
            view = view != null ? view : find(current.getWindow().getDecorView(), step);
            if (view == null) {
                // An unmatched name is reported and the step skips settling.
                System.out.println("nothing on screen is called " + step);
                return;
            }
            click(view);
        }
        settle(step.equals("wait") ? 3000 : 500);
    }

    /** Does what the ads SDK does with the mediation adapter, and prints what the adapter built. */
    private void mediation() {
        com.google.a.a.a.a adapter = new com.google.a.a.a.a();
        final Location location = new Location("gps");
        location.setLatitude(27.58);
        location.setLongitude(77.7);
        a_2 request = new a_2() {
            public Date a() { return new Date(631152000000L); }
            public int b() { return 1; }
            public Set c() { return Set.of("dance", "bell"); }
            public Location d() { return location; }
            public int e() { return 1; }
            public boolean f() { return true; }
        };
        Bundle extras = new Bundle();
        extras.putString("color", "blue");
        Bundle server = new Bundle();
        server.putString("pubid", "sample-banner");
        // The adapter's view is read back through d() as an AdView, whose load keeps the request
        // so its data can be printed.
        adapter.a(app, new d() {
            public void a(c loaded) { System.out.println("banner listener: loaded"); }
            public void a(c failed, int code) { System.out.println("banner listener: failed " + code); }
        }, server, new d_2(320, 50), request, extras);
        AdView view = (AdView) adapter.d();
        aj sent = view.request.data;
        System.out.println("banner: unit " + view.adUnitId + ", size " + view.adSize.b() + "x" + view.adSize.a());
        System.out.println("request: birthday " + sent.g + ", gender " + sent.i + ", keywords " + sent.a
                + ", location " + sent.j.getLatitude() + "," + sent.j.getLongitude() + ", child-directed " + sent.n
                + ", test devices " + sent.d + ", network extras " + sent.b);
        // The load posts the listener's loaded call 1 s later on the main looper, so the clock
        // moves 1 s for it to print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        adapter.b();
        System.out.println("pause: view paused " + view.paused);
        adapter.c();
        System.out.println("resume: view paused " + view.paused);
        adapter.a();
        System.out.println("destroy: view destroyed " + view.destroyed + ", d() gives " + adapter.d());
        // The e_2 constructor overwrites e_2.latest, so the app's own interstitial is kept here
        // and restored below.
        e_2 page = e_2.latest;
        server.putString("pubid", "sample-interstitial");
        adapter.a(app, new f() {
            public void a(e loaded) { System.out.println("interstitial listener: loaded"); }
            public void a(e failed, int code) { System.out.println("interstitial listener: failed " + code); }
        }, server, request, extras);
        e_2 interstitial = e_2.latest;
        e_2.latest = page;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        adapter.e();
        System.out.println("interstitial: unit " + interstitial.adUnitId + ", shown " + interstitial.shown);
    }

    private static void click(View view) {
        // Climbs from the found view: a row in an AdapterView gets an item click at its position;
        // otherwise the first clickable view, itself included, is clicked, so a label in a
        // clickable layout clicks the layout.
        for (View at = view; at != null; at = (View) at.getParent()) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            // Stops at the top of the tree, where the parent is not a View, without clicking.
            if (!(at.getParent() instanceof View)) {
                return;
            }
        }
    }

    private View find(View view, String name) {
        // Invisible or gone views and all beneath them never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the id's entry name or the text, ignoring case; the first match in depth-first
        // order wins.
        if (name.equalsIgnoreCase(idOf(view))
                || view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String idOf(View view) {
        // Only ids whose top byte is 0x7f, the app's own package, are looked up; View.NO_ID (-1)
        // shifts to 0xFF and gives an empty string.
        return view.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : "";
    }

    private void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = idOf(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view.getTag() instanceof String) {
            line += " tag=" + view.getTag();
        }
        // The background's source resource goes through the same 0x7f check as ids.
        int shown = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
        if (shown >>> 24 == 0x7f) {
            line += " shows " + app.getResources().getResourceEntryName(shown);
        }
        if (view.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) view.getBackground();
            line += " (animation of " + animation.getNumberOfFrames() + " frames"
                    + (animation.isRunning() ? ", running)" : ")");
        }
        if (view instanceof AdView) {
            line += ((AdView) view).request != null ? " banner ad loaded" : " no banner ad";
        }
        // Views with nothing to show print no line, but their children are still described at the
        // same indent, so the output stays a flat list.
        if (!line.trim().isEmpty()) {
            System.out.println(indent + line.trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
