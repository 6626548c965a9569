// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: what a mediation adapter is asked to load for a banner ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {

    public MediationBannerAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
