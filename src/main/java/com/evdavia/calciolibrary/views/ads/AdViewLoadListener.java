/*
 * Receives load success or failure, keyed by the BaseAdView involved.
 */
package com.evdavia.calciolibrary.views.ads;

import com.google.android.gms.ads.AdError;

public interface AdViewLoadListener {
    void adLoaded(BaseAdView adView);
    void adError(BaseAdView adView, AdError error);
}
