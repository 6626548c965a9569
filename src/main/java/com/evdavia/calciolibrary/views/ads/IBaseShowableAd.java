/*
 * Ad displayed on demand through show(), reporting to a lifecycle listener.
 */
package com.evdavia.calciolibrary.views.ads;

public interface IBaseShowableAd extends IBaseAd {
    void setListener(CalcioAdElement.AdLifecycleListener listener);
    void show();
}
