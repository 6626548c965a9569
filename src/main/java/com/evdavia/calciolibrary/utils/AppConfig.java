/*
 * Holds the app's remote configuration as public fields and nested types that a JSON mapper fills,
 * with JsonProperty mapping snake_case keys, and answers lookups over that data. Ad lookups work
 * in two ways. Screen spots are resolved against the named screen and then against a "default"
 * screen. Ad units are resolved from a screen status id into the ads spot map, taking the
 * "android" variant and otherwise falling back to built-in defaults by ad type. Feature queries
 * read data.features and treat a missing features map as everything allowed.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConfig {

    private static final String TAG = "AppConfig";

    public String remoteImageChecksum = null;
    public AppConfigData data;
    public AppConfigAds ads;

    /**
     * Looks in the named screen first, then in the "default" screen when the screen is unknown or
     * lacks that spot. For example, spot "top" that is missing under "news" resolves to the
     * "default" screen's "top". The result may still be null, and the fallback expects ads.screens
     * to hold a "default" entry with spots.
     */
    public AppConfigAdScreenSpot getAppScreenAdSpot(String screen, String spot) {
        AppConfigAdScreenSpot screenSpot = null;
        if (ads.screens.containsKey(screen)) {
            screenSpot = ads.screens.get(screen).spots.get(spot);
        }
        if (screenSpot == null) {
            screenSpot = ads.screens.get("default").spots.get(spot);
        }
        Log.d(TAG, "getAppScreenAdSpot: " + screen + ", " + spot + ": " + (screenSpot != null ? screenSpot.code : ""));
        return screenSpot;
    }

    /**
     * A missing features map means every feature counts as on. Otherwise the feature must be
     * listed and its enabled flag must be true.
     */
    public boolean hasFeature(String name) {
        if (data.features == null) {
            return true;
        }
        return (data.features.containsKey(name) && data.features.get(name).enabled);
    }

    /**
     * Unlike hasFeature, this ignores the enabled flag: a listed feature returns true even when
     * disabled, and a missing map returns true.
     */
    public boolean getFeatureOption(String name) {
        if (data.features == null) {
            return true;
        }
        return data.features.containsKey(name);
    }

    public AppConfigFeature getFeature(String name) {
        if (data.features != null && data.features.containsKey(name)) {
            return data.features.get(name);
        } else {
            return null;
        }
    }

    /**
     * Falls back to defaultValue when the features map is absent, the feature is unknown, it has
     * no options, or the key is missing.
     */
    public String getFeatureOption(String name, String key, String defaultValue) {
        AppConfigFeature feature = getFeature(name);
        String value = null;
        if (feature != null) {
            value = feature.getOption(key);
        }
        return value != null ? value : defaultValue;
    }

    /**
     * The option is parsed in base 10, so "42" gives 42. Any parse failure, such as "12a" or an
     * out-of-range number, returns defaultValue.
     */
    public int getIntFeatureOption(String name, String key, int defaultValue) {
        String value = getFeatureOption(name, key, null);
        if (value == null) {
            return defaultValue;
        } else {
            try {
                return Integer.parseInt(value, 10);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * Here spot is a config spot id, not a screen-local name. Only the "android" variant of a
     * matching spot is returned. Without one, a built-in default is used only when fallback is
     * allowed and a type is given.
     */
    private CalcioAd getAd(String type, String spot, boolean allowFallback) {
        Log.d(TAG, "getAdUnit: " + type + ", " + spot);
        if (ads != null && ads.spots != null && ads.spots.containsKey(spot)) {
            AppConfigAd adSpot = ads.spots.get(spot);
            if (adSpot.variants != null && adSpot.variants.containsKey("android")) {
                return adSpot.variants.get("android");
            }
        }
        // The null check on type matters because getDefaultAd switches on the String, and a switch
        // on a null String throws NullPointerException.
        if (!allowFallback || type == null) {
            return null;
        } else {
            return getDefaultAd(type);
        }
    }

    /**
     * Maps "interstitial", "inline" and "banner" to the AppUtils defaults; any other type returns
     * null.
     */
    public CalcioAd getDefaultAd(String type) {
        CalcioAd ad = null;
        switch (type) {
            case "interstitial":
                ad = AppUtils.getInstance().defaultInterstitialAd();
                break;
            case "inline":
                ad = AppUtils.getInstance().defaultMiddleAd();
                break;
            case "banner":
                ad = AppUtils.getInstance().defaultBannerAd();
                break;
        }
        return ad;
    }

    /**
     * Converts the screen-local spot name into a config spot id through the screen status for ctx,
     * then resolves the ad with getAd.
     */
    public CalcioAd getScreenAd(Context ctx, String type, String spot, boolean allowFallback) {
        Log.d(TAG, "getScreenAd: " + ctx + ", " + type + ", " + spot);
        //get screen status
        String id = AppStatusManager.getInstance().getScreenStatus(ctx).getAdSpotId(spot);
        return getAd(type, id, allowFallback);
    }

    /**
     * Returns null when data or its screen list is absent, or when the id is not in the list.
     */
    public AppScreen getAppScreen(String id) {
        if (data != null && data.appScreens != null) {
            AppScreen screen = data.appScreens.getScreen(id);
            return screen;
        } else {
            return null;
        }
    }

    /**
     * Returns null when data or its event list is absent, or when the name is not in the list.
     */
    public AppEvent getAppEvent(String name) {
        if (data != null && data.appEvents != null) {
            AppEvent event = data.appEvents.getEvent(name);
            return event;
        } else {
            return null;
        }
    }

    /**
     * Mirrors the "data" object of the app config, with snake_case JSON keys mapped onto camelCase
     * fields.
     */
    public static class AppConfigData {

        @JsonProperty("featured_items")
        public AppConfigFeaturedItems featuredItems;
        @JsonProperty("app_screens")
        public AppScreens appScreens;
        public HashMap<String, AppConfigFeature> features;
        @JsonProperty("app_events")
        public AppEvents appEvents;
        @JsonProperty("app_review")
        public AppReview appReview;
        @JsonProperty("ga_user_audiences")
        public AppConfigUserAudiences gaUserAudiences;

        /**
         * Values stay untyped, so callers must cast each entry to whatever the JSON held.
         */
        @JsonProperty("remote_config")
        public HashMap<String, Object> remoteConfig;
        public AppConfigDataSetup setup;
    }

    public static class AppConfigDataSetup {
        @JsonProperty("default_competition_id")
        public String defaultCompetitionId;
        public String season;

        @JsonProperty("match_detail")
        public AppConfigDataMatchDetailSetup matchDetail;
    }

    public static class AppConfigDataMatchDetailSetup {
        public List<String> sections;
    }

    public static class AppConfigUserAudiences {
        @JsonProperty("remote_config")
        public AppConfigUserAudienceRemoteConfig remoteConfig;
    }

    public static class AppConfigUserAudienceRemoteConfig {
        public ArrayList<String> keys;
        @JsonProperty("empty_value")
        public String emptyValue;
    }

    /**
     * Spots are keyed by the spot name that getAppScreenAdSpot looks up.
     */
    public static class AppConfigAdScreen {
        public HashMap<String, AppConfigAdScreenSpot> spots;
    }

    public static class AppConfigAdScreenSpot {
        public HashMap<String, AppConfigAdScreenSpotProperty> properties;
        public String code;

        @Override
        public String toString() {
            return "AppConfigAdScreenSpot{" +
                    "code='" + code + '\'' +
                    ", properties=" + properties +
                    '}';
        }
    }

    /**
     * Values can nest platform variants of the same type, keyed by platform name.
     */
    public static class AppConfigAdScreenSpotProperty {
        private String value;
        private HashMap<String, AppConfigAdScreenSpotProperty> variants;

        /**
         * The "android" variant's value overrides the base value. Only one level is read, so any
         * variants of that variant are ignored.
         */
        public String getValue() {
            if (variants != null && variants.containsKey("android")) {
                return variants.get("android").value;
            } else {
                return value;
            }
        }

        @Override
        public String toString() {
            return "AppConfigAdScreenSpotProperty{" +
                    "value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Variants are keyed by platform, and getAd reads only the "android" entry.
     */
    public static class AppConfigAd {
        public String id;
        public HashMap<String, CalcioAd> variants;
    }

    /**
     * The spots map is keyed by the ids that getAd receives. The screens map is keyed by screen
     * name, with "default" used as the fallback screen.
     */
    public static class AppConfigAds {
        public HashMap<String, AppConfigAd> spots;
        public HashMap<String, AppConfigAdScreen> screens;
    }

    public static class AppConfigFeaturedItems {
        @JsonProperty("news_category")
        public AppConfigNewsCategories newsCategories;
    }

    public static class AppConfigNewsCategories {
        public ArrayList<CalcioNewsSection> items;
    }

    public static class AppScreens {
        /**
         * Maps screen id to screen; getScreen returns null both for a missing map and for an
         * unknown id.
         */
        public HashMap<String, AppScreen> list;

        public AppScreen getScreen(String name) {
            if (list == null) {
                return null;
            }
            AppScreen screen = list.get(name);
            return screen;
        }
    }

    public static class AppEvents {
        /**
         * Maps event name to event; getEvent returns null both for a missing map and for an
         * unknown name.
         */
        public HashMap<String, AppEvent> list;

        public AppEvent getEvent(String name) {
            if (list == null) {
                return null;
            }
            AppEvent event = list.get(name);
            return event;
        }
    }

    public static class AppScreen {
        public String id;
    }

    public static class AppEvent {
        public String id;
        @JsonProperty("log_analytics")
        public boolean logAnalytics;
    }

    public static class AppReview {
        public AppReviewIntervals intervals;
        public HashMap<String, AppScreenViewInfo> screens;
        public HashMap<String, AppEventReviewInfo> events;
    }

    public static class AppReviewIntervals {
        public long first;
        public long minimum;
        public long snooze;
        public long accept;
        public long optout;
        public long screen;
    }

    public static class AppScreenViewInfo {
        @JsonProperty("session_duration")
        public long sessionDuration;
        @JsonProperty("current_duration")
        public long currentDuration;
    }

    public static class AppEventReviewInfo {
        public int delay;
        public int count;
    }

    ///FEATURES
    public static class AppConfigFeature {
        public String id;
        public boolean enabled;
        /**
         * Option values are plain strings; getIntFeatureOption parses them when a number is
         * needed.
         */
        public HashMap<String, String> options;

        /**
         * Returns null when there is no options map or the key is absent, which lets
         * getFeatureOption substitute its default.
         */
        public String getOption(String key) {
            if (options != null && options.containsKey(key)) {
                return options.get(key);
            } else {
                return null;
            }
        }

        /**
         * Leaves options out of the text, so logged features show only id and enabled.
         */
        @Override
        public String toString() {
            return "AppConfigFeature{" +
                    "id='" + id + '\'' +
                    ", enabled=" + enabled +
                    '}';
        }
    }

}
