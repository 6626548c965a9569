// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: what a mediation adapter is asked to load for a interstitial ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {

    public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
