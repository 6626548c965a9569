// Stand-in for the Google Mobile Ads SDK 20+ (play-services-ads), which the registry does not serve: the AdMob banner view.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
