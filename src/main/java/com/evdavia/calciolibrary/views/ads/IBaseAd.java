/*
 * Minimal contract for any ad: take a CalcioAd and report whether it is loaded.
 */
package com.evdavia.calciolibrary.views.ads;

import com.evdavia.calciolibrary.model.CalcioAd;

public interface IBaseAd {
    void setAd(CalcioAd ad);

    boolean isLoaded();
}
