// Stand-in for the Google Mobile Ads mediation interstitial adapter.
package com.google.android.gms.ads.c;

import android.content.Context;
import android.os.Bundle;

public interface e {
    /** Destroys the ad. */
    void a();

    /** Requests an interstitial. */
    void a(Context context, f listener, Bundle serverParameters, a_2 request, Bundle extras);

    /** Shows the interstitial. */
    void e();
}
