// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the outcome of AdUnit.fetchDemand for an ad server request.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
