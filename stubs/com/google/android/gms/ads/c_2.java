// Stand-in for the Google Mobile Ads request builder.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.aj;

public final class c_2 {
    public final aj a = new aj();

    /** Builds the request. */
    public b_2 a() {
        return new b_2(a);
    }
}
