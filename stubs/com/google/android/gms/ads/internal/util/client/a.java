// Stand-in for the Google Mobile Ads device utilities.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.b_2;

public final class a {
    /** This device's id: its Android id, or the emulator's id where it has none. */
    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? b_2.a : id;
    }
}
