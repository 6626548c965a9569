// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads), which the registry does not serve: which MRAID implementation renders creatives.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    DFP
}
