/*
 * Robolectric tests of the app's ads, run after Host.up. The first group builds FirstPage or
 * MainActivity and checks three things: each banner receives a request, and FirstPage's
 * interstitial appears only after the main looper's clock moves on, unless Back or a
 * close-system-dialogs broadcast came first. The second group drives com.google.a.a.a.a through
 * its one-letter methods with stub listeners and request objects, and checks the fields of the
 * request that reaches the resulting view. Both groups use loadAds to let pending work run, and
 * they read e_2.latest as the instance created most recently.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c.c;
import com.google.android.gms.ads.c.d;
import com.google.android.gms.ads.c.e;
import com.google.android.gms.ads.c.f;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.internal.client.aj;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * This is the Application that Robolectric gives every activity built in the test, so
     * receivers registered by FirstPage show up in its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void up() throws Exception {
        // As Host shows, this starts the promotion server if none is running, then gives
        // AsyncTasks a fresh single-thread executor.
        Host.up();
    }

    private static void loadAds() {
        // Moves the paused main looper's clock on by one second and runs everything posted with a
        // delay up to then; the assertions after each call expect loads to have been reported
        // within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstPageAndCharacterScreenLoadBanners() {
        // setup() runs create, start and resume, so any request made while the screen is built has
        // already happened.
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null request only shows that the screen asked its banner to load; the test does
        // not wait for the load to finish.
        assertNotNull(((AdView) page.findViewById(R.id.adView1)).request);
        assertNotNull(((AdView) main.findViewById(R.id.adView1)).request);
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        // This is read straight after setup, so the test takes the latest instance to be the one
        // the new FirstPage created.
        e_2 interstitial = e_2.latest;
        assertEquals(page.getString(R.string.Admob_interstitial), interstitial.adUnitId);
        assertNotNull(interstitial.request);
        // The instance is not shown during setup but is shown after the one-second advance, so
        // showing waits for the loop to run rather than happening in onCreate.
        assertFalse(interstitial.shown);
        loadAds();
        assertTrue(interstitial.shown);
    }

    @Test
    public void interstitialIsNotShownAfterBack() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        // Back comes before the clock moves, so the pending load finishes only after the page has
        // been left.
        page.onBackPressed();
        loadAds();
        assertFalse(e_2.latest.shown);
    }

    @Test
    public void homeStopsTheInterstitial() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when Home is pressed, so this stands in for
        // the user leaving with Home.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
        // This keeps only the receivers whose filter names that action, in the order the shadow
        // application lists them.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(home.getAction())) {
                receivers.add(wrapper.getBroadcastReceiver());
            }
        }
        // If nothing registered for the action, get(0) throws and the test fails there.
        assertTrue(receivers.get(0) instanceof CloseDialogBroadcastReceiver);
        // The broadcast is only queued here; idle() delivers it on the main looper.
        // CloseDialogBroadcastReceiver then calls its receiver's callback, which the next
        // assertion expects to have cleared shouldExit.
        app.sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.shouldExit);
        loadAds();
        assertFalse(e_2.latest.shown);
    }

    /** A mediation request as the ads SDK hands it to an adapter. */
    private static com.google.android.gms.ads.c.a_2 request(final Date birthday, final int gender,
            final Set<String> keywords, final Location location, final int childDirected, final boolean testing) {
        // Each accessor returns its captured parameter unchanged, so the assertions can compare
        // what reaches the view by identity (assertSame) or by value.
        return new com.google.android.gms.ads.c.a_2() {
            public Date a() { return birthday; }
            public int b() { return gender; }
            public Set c() { return keywords; }
            public Location d() { return location; }
            public int e() { return childDirected; }
            public boolean f() { return testing; }
        };
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void mediationBannerCarriesTheRequestAndFollowsItsLifecycle() {
        com.google.a.a.a.a adapter = new com.google.a.a.a.a();
        final List<c> loaded = new ArrayList<c>();
        // Only successful loads are recorded; the overload with an error code ignores its call, so
        // a failed load appears as an empty list at the check after loadAds.
        d listener = new d() {
            public void a(c loadedAdapter) { loaded.add(loadedAdapter); }
            public void a(c failedAdapter, int errorCode) { }
        };
        // Date(0) and this Location are checked with assertSame, so the request must pass on these
        // exact objects rather than copies.
        Date birthday = new Date(0);
        Location location = new Location("gps");
        Bundle extras = bundle("color", "blue");
        // The server parameters carry the unit id under "pubid"; the test expects the view to take
        // "banner-unit" from there and the 320 by 50 size from d_2.
        adapter.a(app, listener, bundle("pubid", "banner-unit"), new d_2(320, 50),
                request(birthday, 2, Collections.singleton("dance"), location, 1, true), extras);
        AdView view = (AdView) adapter.d();
        assertEquals("banner-unit", view.adUnitId);
        assertEquals(320, view.adSize.b());
        assertEquals(50, view.adSize.a());
        aj sent = view.request.data;
        assertSame(birthday, sent.g);
        assertEquals(2, sent.i);
        assertEquals(Collections.singleton("dance"), sent.a);
        assertSame(location, sent.j);
        assertEquals(1, sent.n);
        assertEquals(Collections.singleton(b_2.a), sent.d);
        // The extras are expected nested under the adapter class's full name, not merged into the
        // top level of the bundle.
        assertEquals("blue", sent.b.getBundle(com.google.a.a.a.a.class.getName()).getString("color"));
        loadAds();
        // The listener must be called exactly once, with the adapter itself as the argument.
        assertEquals(Collections.singletonList(adapter), loaded);
        adapter.b();
        assertTrue(view.paused);
        adapter.c();
        assertFalse(view.paused);
        // After a() the view reports destroyed and d() returns null, so the view cannot be reached
        // after this call.
        adapter.a();
        assertTrue(view.destroyed);
        assertNull(adapter.d());

        // With "_emulatorLiveAds" set to true in the extras, testing=true still leaves field d
        // empty: the flag overrides the testing flag that filled it in the first request.
        Bundle live = new Bundle();
        live.putBoolean("_emulatorLiveAds", true);
        adapter.a(app, listener, bundle("pubid", "banner-unit"), new d_2(320, 50),
                request(null, 0, null, null, -1, true), live);
        assertTrue(((AdView) adapter.d()).request.data.d.isEmpty());
    }

    @Test
    public void mediationRequestFromAnEmptyRequestCarriesNothing() {
        com.google.a.a.a.a adapter = new com.google.a.a.a.a();
        adapter.a(app, null, bundle("pubid", "banner-unit"), new d_2(320, 50),
                request(null, 0, null, null, -1, false), null);
        aj sent = ((AdView) adapter.d()).request.data;
        assertNull(sent.g);
        assertEquals(-1, sent.i);
        assertTrue(sent.a.isEmpty());
        assertNull(sent.j);
        assertEquals(-1, sent.n);
        assertTrue(sent.d.isEmpty());
        assertTrue(sent.b.getBundle(com.google.a.a.a.a.class.getName()).isEmpty());
    }

    @Test
    public void mediationInterstitialLoadsWithItsUnitAndShows() {
        com.google.a.a.a.a adapter = new com.google.a.a.a.a();
        final List<e> loaded = new ArrayList<e>();
        f listener = new f() {
            public void a(e loadedAdapter) { loaded.add(loadedAdapter); }
            public void a(e failedAdapter, int errorCode) { }
        };
        adapter.a(app, listener, bundle("pubid", "interstitial-unit"), request(null, 0, null, null, -1, false), null);
        e_2 interstitial = e_2.latest;
        assertEquals("interstitial-unit", interstitial.adUnitId);
        loadAds();
        assertEquals(Collections.singletonList(adapter), loaded);
        adapter.e();
        assertTrue(interstitial.shown);
    }
}
