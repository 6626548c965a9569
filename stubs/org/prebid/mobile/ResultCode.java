// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: the outcome of a demand fetch.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS,
    NO_BIDS
}
