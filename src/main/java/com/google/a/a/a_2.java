/*
 * Abstract adapter that builds either an AdView or an e_2 interstitial from server parameters and
 * a request object. Both load paths read the unit id from the pubid parameter, wrap the given
 * listener and send a request from buildRequest, which merges the request's fields with an extras
 * bundle supplied by a subclass. a() releases both ad fields, while b(), c() and d() act only on
 * the AdView.
 */
package com.google.a.a;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.internal.client.aj;
import com.google.android.gms.ads.internal.util.client.a;
import com.google.android.gms.b.hz;

import java.util.Date;
import java.util.Set;

@hz
public abstract class a_2
  implements com.google.android.gms.ads.c.c, com.google.android.gms.ads.c.e
{
  private AdView adView;
  private e_2 interstitial;

  /**
   * Copies each optional field only when it is set: a non-null date, a non-zero int, every string
   * of a non-null set and a non-null location. Unset values leave the builder's defaults.
   */
  private b_2 buildRequest(Context context, com.google.android.gms.ads.c.a_2 request, Bundle extras, Bundle serverParameters)
  {
    c_2 builder = new c_2();
    Date date = request.a();
    if (date != null)
      builder.a.g = date;
    int type = request.b();
    if (type != 0)
      builder.a.i = type;
    Set set = request.c();
    if (set != null)
    {
      for (String word : (Set<String>) set)
        builder.a.a.add(word);
    }
    Location location = request.d();
    if (location != null)
      builder.a.j = location;
    if (request.f())
    {
      com.google.android.gms.ads.internal.client.j.a();
      String deviceId = a.a(context);
      builder.a.a(deviceId);
    }
    // An e() value of -1 leaves n untouched; 1 gives n = 1, and any other value, such as 0 or 2,
    // gives n = 0.
    if (request.e() != -1)
      builder.a.n = request.e() == 1 ? 1 : 0;
    // a must return a non-null Bundle, because the result is stored under the name of
    // com.google.a.a.a.a and then read for _emulatorLiveAds.
    Bundle networkExtras = a(extras, serverParameters);
    builder.a.b.putBundle(com.google.a.a.a.a.class.getName(), networkExtras);
    if (com.google.a.a.a.a.class.equals(com.google.a.a.a.a.class) && networkExtras.getBoolean("_emulatorLiveAds"))
    {
      aj requestData = builder.a;
      String emulatorId = b_2.a;
      requestData.d.remove(emulatorId);
    }
    return builder.a();
  }

  /**
   * Subclasses supply the extras bundle that buildRequest attaches to every request.
   */
  protected abstract Bundle a(Bundle extras, Bundle serverParameters);

  @Override
  public final void a()
  {
    if (this.adView != null)
    {
      this.adView.a();
      this.adView = null;
    }
    if (this.interstitial != null)
      this.interstitial = null;
  }

  @Override
  public final void a(Context context, com.google.android.gms.ads.c.d listener, Bundle serverParameters, d_2 adSize,
      com.google.android.gms.ads.c.a_2 request, Bundle extras)
  {
    // Each call makes a new AdView and overwrites the field, so a(), b(), c() and d() reach only
    // the latest one.
    this.adView = new AdView(context);
    this.adView.setAdSize(new d_2(adSize.b(), adSize.a()));
    this.adView.setAdUnitId(serverParameters.getString("pubid"));
    this.adView.setAdListener(new b(this, listener));
    this.adView.a(buildRequest(context, request, extras, serverParameters));
  }

  @Override
  public final void a(Context context, com.google.android.gms.ads.c.f listener, Bundle serverParameters,
      com.google.android.gms.ads.c.a_2 request, Bundle extras)
  {
    // Follows the AdView path but sets the interstitial field and wraps the listener in c instead
    // of b.
    this.interstitial = new e_2(context);
    this.interstitial.a(serverParameters.getString("pubid"));
    this.interstitial.a(new c(this, listener));
    this.interstitial.a(buildRequest(context, request, extras, serverParameters));
  }

  @Override
  public final void b()
  {
    if (this.adView != null)
      this.adView.b();
  }

  @Override
  public final void c()
  {
    if (this.adView != null)
      this.adView.c();
  }

  @Override
  public final View d()
  {
    return this.adView;
  }

  @Override
  public final void e()
  {
    // An interstitial must already have been requested, or interstitial is null and this throws.
    this.interstitial.a();
  }
}
