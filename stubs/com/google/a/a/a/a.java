// Stand-in for the Google Mobile Ads mediation adapter built on com.google.a.a.a_2.
package com.google.a.a.a;

import android.os.Bundle;

public final class a extends com.google.a.a.a_2 {
    /** The network extras: the given extras, or an empty bundle. */
    @Override
    protected Bundle a(Bundle extras, Bundle serverParameters) {
        return extras == null ? new Bundle() : extras;
    }
}
