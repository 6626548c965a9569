// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the AdMob adapter class, used as the key of AdMob network extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
