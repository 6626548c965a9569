/*
 * Keeps per-ad bookkeeping in the default SharedPreferences under keys that start with
 * "admanager_" followed by the ad id. It stores the load time, a view counter reset on each load,
 * and timestamps named by a caller-chosen suffix.
 */
package com.evdavia.calciolibrary.utils.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evdavia.calciolibrary.model.CalcioAd;

import java.util.Date;

public class AdManager {
    private static final String TAG = "AdManager";


    private static final String PREFIX = "admanager_";

    public static void setAdLoaded(Context context, CalcioAd ad) {
        Log.d(TAG, "setAdLoaded: " + ad.getAdId());
        String pref = PREFIX + ad.getAdId();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the current time in epoch milliseconds under "<prefix><id>_time".
        editor.putLong(pref + "_time", new Date().getTime());
        // Each load restarts the view counter at zero.
        editor.putInt(pref + "_views", 0);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static long getLastLoadTime(Context context, CalcioAd ad) {
        // The key here is built from ad.adUnit's id, while setAdLoaded uses ad.getAdId().
        String pref = PREFIX + ad.adUnit.getAdId();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no load has been recorded.
        return preferences.getLong(pref + "_time", 0);
    }

    public static void setTimestamp(Context context, CalcioAd ad, String which, long ts) {
        Log.d(TAG, "setTimestamp: " + ad.getAdId());
        // For ad id "a1" and which "shown", the key is "admanager_a1_ts_shown".
        String pref = PREFIX + ad.getAdId() + "_ts_" + which;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(pref, ts);
        editor.commit();
    }

    public static long getTimestamp(Context context, CalcioAd ad, String which) {
        String pref = PREFIX + ad.getAdId() + "_ts_" + which;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 for a name never set.
        return preferences.getLong(pref, 0);
    }
}
