// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the response details of a load, which a no-fill stand-in never has.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
