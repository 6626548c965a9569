/*
 * Ad that stores and returns an AdViewLoadListener for load outcomes.
 */
package com.evdavia.calciolibrary.views.ads;

public interface IBaseListenableAd {
    void setAdLoadListener(AdViewLoadListener listener);

    AdViewLoadListener getAdLoadListener();
}
