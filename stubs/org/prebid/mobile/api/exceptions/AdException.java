// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: why an ad failed.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public static final String NO_BIDS = "No bids";

    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
