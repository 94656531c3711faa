// Stand-in for the Google Mobile Ads interstitial: no network; a load tells its listener that the
// ad loaded, and show marks it shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class e_2 {
    /** The interstitial made last, for a host to look at. */
    public static e_2 latest;

    public final Context context;
    public String adUnitId;
    public a_2 adListener;
    public b_2 request;
    public boolean shown;

    public e_2(Context context) {
        this.context = context;
        latest = this;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads a request. */
    public void a(b_2 request) {
        this.request = request;
        a_2.loaded(adListener);
    }

    /** Shows the ad. */
    public void a() {
        shown = true;
    }
}
