// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the outcome of AdUnit.fetchDemand without an ad server request.
package org.prebid.mobile.api.original;

import org.prebid.mobile.api.data.BidInfo;

public interface OnFetchDemandResult {
    void onComplete(BidInfo bidInfo);
}
