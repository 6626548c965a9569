// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: an ad slot; every demand fetch answers "no bids" on the main looper.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;

public abstract class AdUnit {

    protected AdUnit(String configId) {
    }

    public void setAutoRefreshInterval(int seconds) {
    }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }

    public void fetchDemand(OnFetchDemandResult listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new BidInfo(null)));
    }
}
