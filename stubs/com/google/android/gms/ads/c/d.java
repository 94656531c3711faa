// Stand-in for the Google Mobile Ads mediation banner listener that the SDK hands to an adapter.
package com.google.android.gms.ads.c;

public interface d {
    /** The adapter's banner loaded. */
    void a(c adapter);

    /** The adapter's banner failed to load. */
    void a(c adapter, int errorCode);
}
