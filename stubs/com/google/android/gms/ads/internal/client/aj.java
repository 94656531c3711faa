// Stand-in for the Google Mobile Ads request data that a request builder fills.
package com.google.android.gms.ads.internal.client;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class aj {
    /** Keywords. */
    public final Set<String> a = new HashSet<String>();
    /** Network extras, by adapter class name. */
    public final Bundle b = new Bundle();
    /** Test devices. */
    public final Set<String> d = new HashSet<String>();
    /** Birthday. */
    public Date g;
    /** Gender; -1 when not given. */
    public int i = -1;
    public Location j;
    /** Child-directed: 1 yes, 0 no, -1 not given. */
    public int n = -1;

    /** Adds a test device. */
    public void a(String deviceId) {
        d.add(deviceId);
    }
}
