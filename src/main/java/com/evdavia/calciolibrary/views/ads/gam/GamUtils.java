/*
 * Builds the targeting for Ad Manager requests and computes key values used with it. A request
 * builder gets every current screen parameter as custom targeting, plus the publisher provided id
 * when one is stored. The delivery type value is derived once from the IAB TCF consent string in
 * the default shared preferences and then cached in a static field. The matchday value maps a
 * match's live state and time to a fixed code string.
 */
package com.evdavia.calciolibrary.views.ads.gam;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.iabtcf.decoder.TCString;
import com.iabtcf.utils.IntIterable;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPeriod;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;

import java.util.Date;
import java.util.Map;

public class GamUtils {

    private static final String TAG = "GamUtils";

    public static AdManagerAdRequest.Builder createRequestBuilder(Context ctx) {
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        setupBuilderTargeting(ctx, requestBuilder);
        return requestBuilder;
    }

    /**
     * Cached delivery type; null until the first getDeliveryTypeKeyValue call, after which later
     * calls return it without reading preferences again.
     */
    static String deliveryType = null;

    public static String getDeliveryTypeKeyValue(Context ctx) {
        if (deliveryType == null) {
            deliveryType = initDeliveryType(ctx);
        }

        Log.d(TAG, "getDeliveryTypeKeyValue: " + deliveryType);
        return deliveryType;
    }

    /**
     * Matches without a live embed get "10", checked before anything else.
     */
    public static String getMatchdayKeyValue(CalcioMatch calcioMatch) {
        if (calcioMatch.getLiveEmbed() == null) {
            return "10";
        }

        if (calcioMatch.period != null) {
            Log.d(TAG, "getMatchdayKeyValue: " + calcioMatch.period.id + ", " + calcioMatch.period.timestamp);
        } else {
            Log.d(TAG, "getMatchdayKeyValue: null period");
        }

        // Status 1: diff is the seconds until kickoff, compared with matchday_start_interval
        // (default 0). E.g. interval 1800 and kickoff in 20 minutes gives diff 1200, so "5";
        // kickoff in an hour gives 3600, so "4". A kickoff already passed gives a negative diff
        // and "5".
        if (calcioMatch.status == 1) {
            int secondsOverBeforeStart = AppUtils.getInstance().appConfig.getIntFeatureOption("gam_keyvalues", "matchday_start_interval", 0);
            long diff = (calcioMatch.date.getTime() - new Date().getTime()) / 1000;
            Log.d(TAG, "getMatchdayKeyValue: STATUS 1, diff: " + (diff / 60) + ", " + secondsOverBeforeStart);
            if (diff < secondsOverBeforeStart) {
                return "5";
            } else {
                return "4";
            }
        }

        if (calcioMatch.status == 3) {
            long endDate;
            // End time is the period timestamp when present, else kickoff plus 105 minutes.
            if (calcioMatch.period != null && calcioMatch.period.timestamp != null) {
                endDate = calcioMatch.period.timestamp.getTime();
            } else {
                endDate = calcioMatch.date.getTime() + (105 * 60 * 1000);
            }

            int secondsOverAfterEnd = AppUtils.getInstance().appConfig.getIntFeatureOption("gam_keyvalues", "matchday_ended_interval", 0);
            // Seconds since the end; below matchday_ended_interval (default 0) gives "8",
            // otherwise "9", so with the default any time at or after the end gives "9".
            long diff = (new Date().getTime() - endDate) / 1000;

            Log.d(TAG, "getMatchdayKeyValue: STATUS 3, diff: " + (diff / 60) + ", " + secondsOverAfterEnd);
            if (diff < secondsOverAfterEnd) {
                return "8";
            } else {
                return "9";
            }
        }

        // Any other status: half time, by period id or by the minute text "Fine 1T", gives "7",
        // and everything else "6".
        if (calcioMatch.period != null) {
            String periodIdString = calcioMatch.period.id;
            if (periodIdString != null) {
                if (periodIdString.compareTo("half_time") == 0) {
                    return "7";
                }
            }
        }

        if (calcioMatch.minute != null) {
            if (calcioMatch.minute.compareTo("Fine 1T") == 0) {
                return "7";
            }
        }

        return "6";
    }

    /**
     * Maps TCF purpose consents to a label; the checks run in order and the first match wins.
     */
    private static String initDeliveryType(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        try {
            String tcString = preferences.getString("IABTCF_TCString", "");
            if (tcString == null) return "na";

            TCString data = TCString.decode(tcString);

            IntIterable purposesConsent = data.getPurposesConsent();
            IntIterable purposesLITransparency = data.getPurposesLITransparency();

            Log.d(TAG, "initDeliveryType: " + purposesConsent + " --- " + purposesLITransparency);

            // Tested first: no consent for purposes 1, 3 or 4 but legitimate-interest transparency
            // for all of 2, 7, 9 and 10. So an empty consent set with those four transparency
            // flags gives "ltd", not "tad".
            if (!purposesConsent.containsAny(1, 3, 4) && purposesLITransparency.containsAll(2, 7, 9, 10)) {
                return "ltd";
            } else if (purposesConsent.toSet().size() == 0) {
                return "tad";
            } else if (purposesConsent.containsAll(1, 2, 3, 4, 7, 9, 10)) {
                return "pad";
            } else if (purposesConsent.containsAll(1) && !purposesConsent.containsAny(3, 4)) {
                return "npad";
            } else {
                return "na";
            }
        } catch (java.lang.Error ex) {
            Log.d(TAG, "initDeliveryType: ERROR ");
            ex.printStackTrace();
        } catch (java.lang.Exception ex) {
            Log.d(TAG, "initDeliveryType: EXCEPTION ");
            ex.printStackTrace();
        }

        return "na";
    }

    public static void setupBuilderTargeting(Context ctx, AdManagerAdRequest.Builder requestBuilder) {
        // Add key values
        Map<String, String> screenParameters = AppStatusManager.getInstance().getScreenStatus(ctx).getScreenParameters();
        // Every screen parameter is added as a custom targeting key value.
        for (Map.Entry<String, String> entry : screenParameters.entrySet()) {
            Log.d(TAG, "targeting: " + entry.getKey() + ", " + entry.getValue());
            requestBuilder.addCustomTargeting(entry.getKey(), entry.getValue());
        }

        // ppid
        EventLogUtils eventLogger = EventLogUtils.getInstance(ctx);
        String ppid = eventLogger.getPpid();
        // The ppid is set only when it is non-null and non-empty.
        if (ppid != null && ppid.length() > 0) {
            requestBuilder.setPublisherProvidedId(ppid);
        }
    }
}
