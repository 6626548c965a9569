// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the error a load reports; this stand-in only ever reports "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}
