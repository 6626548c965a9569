/*
 * Holds the device advertising identifier and the IAB TCF consent string, and starts loading both
 * as soon as it is built. A background AsyncTask asks Google Play services for the advertising ID.
 * Then, on the main thread, it stores the ID and reads the consent string from the default
 * SharedPreferences under IABTCF_TCString. Until that finishes, getAdvertId returns null and
 * getTcfString returns an empty string.
 */
package com.evdavia.calciolibrary.utils.cmp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class CMPUtils {

    private static final String TAG = "CMPUtils";

    Context ctx;

    String tcfString;
    String advertId;

    static CMPUtils instance;

    public CMPUtils(Context ctx) {
        this.ctx = ctx;

        loadAdIdentifiers();
    }

    /**
     * Only the Context from the first call is kept; later contexts are ignored.
     */
    public static CMPUtils getInstance(Context ctx) {
        if (instance == null) {
            instance = new CMPUtils(ctx);
        }

        return instance;
    }


    public String getAdvertId() {
        return advertId;
    }

    public String getTcfString() {
        return (tcfString != null) ? tcfString : "";
    }

    public void loadAdIdentifiers() {
        AsyncTask<Void, Void, String> bindIdsTask = new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                Log.d(TAG, "doInBackground: ");

                AdvertisingIdClient.Info AdInfo = null;
                try {
                    AdInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                } catch (Exception x) {
                    x.printStackTrace();
                }

                String advertId = null;
                try {
                    // AdInfo is null when the lookup above threw; the caught NullPointerException
                    // then leaves advertId null, and it is returned as an empty string.
                    advertId = AdInfo.getId();
                } catch (NullPointerException npEx) {
                    npEx.printStackTrace();
                }
                return (advertId != null) ? advertId : "";
            }

            @Override
            public void onPostExecute(String advertId) {
                CMPUtils.this.advertId = advertId;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CMPUtils.this.ctx);
                // When the key is absent, tcfString keeps its previous value instead of being
                // cleared.
                if(prefs.contains("IABTCF_TCString")) {
                    CMPUtils.this.tcfString = prefs.getString("IABTCF_TCString", "");
                }

                Log.d(TAG, "bindConsentStrings: " + CMPUtils.this.tcfString + ", " + advertId);
            }
        };

        bindIdsTask.execute();
    }

}
