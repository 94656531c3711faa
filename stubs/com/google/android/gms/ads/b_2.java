// Stand-in for the Google Mobile Ads request: it carries what its builder was given.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.aj;

public final class b_2 {
    /** The test device id that stands for an emulator. */
    public static final String a = "emulator";

    public final aj data;

    b_2(aj data) {
        this.data = data;
    }
}
