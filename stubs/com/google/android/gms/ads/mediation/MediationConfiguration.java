// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the configuration of one mediation network, handed to Adapter.initialize.
package com.google.android.gms.ads.mediation;

public final class MediationConfiguration {
}
