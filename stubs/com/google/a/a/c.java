// Stand-in for the Google Mobile Ads mediation interstitial listener bridge: tells the mediation
// listener about the adapter's interstitial.
package com.google.a.a;

import com.google.android.gms.ads.c.f;

final class c extends com.google.android.gms.ads.a_2 {
    private final a_2 adapter;
    private final f listener;

    c(a_2 adapter, f listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void a() {
        listener.a(adapter);
    }

    @Override
    public void a(int errorCode) {
        listener.a(adapter, errorCode);
    }
}
