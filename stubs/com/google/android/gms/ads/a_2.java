// Stand-in for the Google Mobile Ads ad listener: a() loaded, a(int) failed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    /** Tells the listener, if any, a second later on the main thread that its ad loaded. */
    static void loaded(final a_2 listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::a, 1000);
        }
    }
}
