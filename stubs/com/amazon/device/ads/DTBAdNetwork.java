// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: the ad server the bids are meant for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER
}
