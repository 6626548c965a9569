/*
 * Describes one ad for JSON binding: an ad unit, display rules, a fallback ad of the same type,
 * and string options read through typed helpers.
 */
package com.evdavia.calciolibrary.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

public class CalcioAd {
    @JsonProperty("ad_unit")
    public CalcioAdUnit adUnit;
    public List<CalcioAdRule> rules;

    @JsonProperty("fallback_ad_variant")
    public CalcioAd fallbackAd;
    public HashMap<String, String> options;


    public CalcioAd() {
    }

    public CalcioAd(String adNetwork, String adType, String adId) {
        this.adUnit = new CalcioAdUnit(adNetwork, adType, adId);
    }

    /**
     * Delegates to adUnit, so this getter and the other unit getters throw NullPointerException
     * while adUnit is null, as it is after the no-arg constructor.
     */
    public String getAdId() {
        return this.adUnit.getAdId();
    }

    public String getAdType() {
        return this.adUnit.getAdType();
    }

    /**
     * Returns 0 when options is null, when the key is absent, or when its value is null or not a
     * base-10 int; "12" gives 12, while "1.5" and "abc" give 0, so a stored "0" looks the same as
     * a missing key.
     */
    public int getIntOption(String k) {
        int out = 0;
        if (options != null && options.containsKey(k)) {
            try {
                String strVal = options.get(k);
                out = Integer.parseInt(strVal, 10);
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    public String getNetwork() {
        return this.adUnit.getNetwork();
    }

    public String getOption(String k) {
        String out = null;
        if (options != null && options.containsKey(k)) {
            out = options.get(k);
        }
        return out;
    }

    @Override
    public String toString() {
        return "CalcioAd{" +
                "adUnit=" + adUnit +
                ", rules=" + rules +
                ", options=" + options +
                '}';
    }

}
