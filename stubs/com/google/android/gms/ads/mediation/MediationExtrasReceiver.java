// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: marks the classes that network extras are keyed by.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
