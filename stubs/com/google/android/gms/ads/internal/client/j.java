// Stand-in for the Google Mobile Ads client registry; it holds nothing here.
package com.google.android.gms.ads.internal.client;

public final class j {
    public static void a() {
    }
}
