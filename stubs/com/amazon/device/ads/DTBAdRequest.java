// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: a bid request; every load answers "no fill" on the main looper.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {

    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill.")));
    }

    public void setAutoRefresh(int seconds) {
    }

    public void pauseAutoRefresh() {
    }

    public void resumeAutoRefresh() {
    }

    public void stop() {
    }
}
