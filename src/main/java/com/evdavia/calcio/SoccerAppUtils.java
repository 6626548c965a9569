/*
 * Supplies the Calcio app's settings to the shared library through the AppUtils overrides. Most
 * getters look up a string resource by name in the package returned by getResourcesAssembly,
 * through setting, and the three ad getters wrap such a value in an admob CalcioAd. The feedback
 * id, URI scheme, app name resource and player-details flag are fixed values. Each lookup reads
 * SoccerApp.getInstance, so it needs the application's onCreate to have run first.
 */
package com.evdavia.calcio;

import android.content.Context;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerApp;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.utils.AppUtils;

/**
 * Settings of the Calcio app. Hosts, account ids, keys and ad units are string resources of the
 * app, looked up by name; one that is not defined reads as null (and a default ad as none).
 */
public class SoccerAppUtils extends AppUtils {

    private static final String RESOURCES_ASSEMBLY = "com.evdavia.calcio";

    public SoccerAppUtils() {
    }

    /**
     * getIdentifier returns 0 when no string of that name exists in the package, and that case
     * becomes null here; for example, an app without a "twitter_key" string gets null from
     * twitterKey.
     */
    private String setting(String name) {
        Context context = SoccerApp.getInstance();
        int id = context.getResources().getIdentifier(name, "string", getResourcesAssembly());
        return id != 0 ? context.getString(id) : null;
    }

    /**
     * The setting's value becomes the ad unit id and the type string passes through as given, for
     * example "banner" with the value of "ad_unit_banner".
     */
    private CalcioAd defaultAd(String adType, String setting) {
        String adId = setting(setting);
        return adId != null ? new CalcioAd("admob", adType, adId) : null;
    }

    @Override
    public String getBaseDomain() {
        return setting("base_domain");
    }

    @Override
    public String getFeedbackAppId() {
        return "calcio";
    }

    @Override
    public int appNameResourceId() {
        return R.string.app_name;
    }

    @Override
    public boolean playersHaveDetails() {
        return true;
    }

    @Override
    public String admobId() {
        return setting("admob_app_id");
    }

    @Override
    public String getResourcesAssembly() {
        return RESOURCES_ASSEMBLY;
    }

    @Override
    public String fbPostDomain() {
        return setting("fb_post_domain");
    }

    @Override
    public String fbAppUserId() {
        return setting("fb_app_user_id");
    }

    @Override
    public String fbPostImageURL() {
        return setting("fb_post_image_url");
    }

    @Override
    public String fbDefaultComment() {
        return setting("fb_default_comment");
    }

    @Override
    public String twitterKey() {
        return setting("twitter_key");
    }

    @Override
    public String twitterSecret() {
        return setting("twitter_secret");
    }

    @Override
    public String appURIScheme() {
        return "calcio";
    }

    @Override
    public CalcioAd defaultInterstitialAd() {
        return defaultAd("interstitial", "ad_unit_interstitial");
    }

    @Override
    public CalcioAd defaultBannerAd() {
        return defaultAd("banner", "ad_unit_banner");
    }

    @Override
    public CalcioAd defaultMiddleAd() {
        return defaultAd("inline", "ad_unit_inline");
    }
}
