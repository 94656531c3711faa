// Stand-in for the Google Mobile Ads mediation banner adapter.
package com.google.android.gms.ads.c;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.d_2;

public interface c {
    /** Destroys the ad. */
    void a();

    /** Pauses the ad. */
    void b();

    /** Resumes the ad. */
    void c();

    /** Requests a banner. */
    void a(Context context, d listener, Bundle serverParameters, d_2 adSize, a_2 request, Bundle extras);

    /** The banner view. */
    View d();
}
