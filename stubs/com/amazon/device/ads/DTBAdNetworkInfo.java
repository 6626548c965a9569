// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: wraps the ad server the bids are meant for.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
    }
}
