// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: a banner loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
