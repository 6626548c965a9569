// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: a banner slot.
package com.criteo.publisher.model;

public class BannerAdUnit extends AdUnit {

    public BannerAdUnit(String adUnitId, AdSize size) {
    }
}
