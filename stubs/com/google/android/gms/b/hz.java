// Stand-in for a Google Mobile Ads marker annotation.
package com.google.android.gms.b;

public @interface hz {
}
