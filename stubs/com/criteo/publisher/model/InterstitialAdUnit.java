// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: an interstitial slot.
package com.criteo.publisher.model;

public class InterstitialAdUnit extends AdUnit {

    public InterstitialAdUnit(String adUnitId) {
    }
}
