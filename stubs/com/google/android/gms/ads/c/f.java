// Stand-in for the Google Mobile Ads mediation interstitial listener that the SDK hands to an
// adapter.
package com.google.android.gms.ads.c;

public interface f {
    /** The adapter's interstitial loaded. */
    void a(e adapter);

    /** The adapter's interstitial failed to load. */
    void a(e adapter, int errorCode);
}
