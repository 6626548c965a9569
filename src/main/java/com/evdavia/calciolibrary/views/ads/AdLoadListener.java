/*
 * Receives load success or failure, keyed by the CalcioAd involved.
 */
package com.evdavia.calciolibrary.views.ads;

import com.google.android.gms.ads.AdError;
import com.evdavia.calciolibrary.model.CalcioAd;

public interface AdLoadListener {
    void adLoaded(CalcioAd ad);
    void adError(CalcioAd ad, AdError error);
}
