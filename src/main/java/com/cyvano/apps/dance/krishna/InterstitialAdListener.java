/*
 * Callback bound to a FirstPage and an e_2 instance. The no-argument a() calls the instance's a()
 * only while page.shouldExit is true, and a(int) ignores its error code.
 */
package com.cyvano.apps.dance.krishna;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e_2;

final class InterstitialAdListener extends a_2
{
    private final e_2 interstitial;
    final FirstPage page;
    
    InterstitialAdListener(FirstPage parent, e_2 interstitialAd)
    {
        super();
        this.page = parent;
        this.interstitial = interstitialAd;
    }
    
    @Override
    public final void a()
    {
        if (page.shouldExit) {
        	interstitial.a();
        }
    }
    
    @Override
    public final void a(int errorCode)
    {
    }
}
