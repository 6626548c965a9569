/*
 * Identifies one ad placement by network, ad type and ad id, with string constants for the known
 * networks and types; the JSON names ad_type and ad_id map onto the private fields.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CalcioAdUnit extends CalcioObject {
    /**
     * The fields accept any string, so values outside these constants pass through unchecked.
     */
    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_ADMANAGER = "admanager";
    public static final String NETWORK_MAGNITE = "magnite";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARDED = "rewarded";
    public static final String TYPE_MIDDLE = "inline";
    public static final String TYPE_VAST = "vast";
    private String network;
    @JsonProperty("ad_type")
    private String adType;
    @JsonProperty("ad_id")
    private String adId;

    /**
     * Leaves all three fields null, so the getters return null until the fields are set.
     */
    public CalcioAdUnit() {
    }

    /**
     * Goes through the setters, so any logic added to them also applies here.
     */
    public CalcioAdUnit(String network, String adType, String adId) {
        this.setNetwork(network);
        this.setAdType(adType);
        this.setAdId(adId);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }


    @Override
    public String toString() {
        return "CalcioAd{" +
                "network='" + this.getNetwork() + '\'' +
                ", adType='" + this.getAdType() + '\'' +
                ", adId='" + this.getAdId() + '\'' +
                '}';
    }
}
