/*
 * Ad shown inline that exposes the View to place in a layout.
 */
package com.evdavia.calciolibrary.views.ads;

import android.view.View;

public interface IBaseAdView extends IBaseAd {
    View getView();
}
