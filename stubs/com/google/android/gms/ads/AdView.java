// Stand-in for the Google Mobile Ads banner view: no network; it keeps what it is given, and a
// load tells its listener that the ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public d_2 adSize;
    public String adUnitId;
    public a_2 adListener;
    public b_2 request;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads a request. */
    public void a(b_2 request) {
        this.request = request;
        a_2.loaded(adListener);
    }

    /** Destroys the view. */
    public void a() {
        destroyed = true;
    }

    /** Pauses the view. */
    public void b() {
        paused = true;
    }

    /** Resumes the view. */
    public void c() {
        paused = false;
    }
}
