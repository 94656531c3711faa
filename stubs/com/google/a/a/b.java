// Stand-in for the Google Mobile Ads mediation banner listener bridge: tells the mediation
// listener about the adapter's banner.
package com.google.a.a;

import com.google.android.gms.ads.c.d;

final class b extends com.google.android.gms.ads.a_2 {
    private final a_2 adapter;
    private final d listener;

    b(a_2 adapter, d listener) {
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
