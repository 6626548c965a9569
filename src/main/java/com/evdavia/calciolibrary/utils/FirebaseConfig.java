/*
 * Holds the app's Firebase Remote Config instance and reads typed values from it. getInstance
 * creates the instance lazily and calls load once. load sets the minimum fetch interval from the
 * app feature config and installs defaults from the app config. It also passes the Firebase
 * Installations id to EventLogUtils and starts fetchAndActivate. Getters read whichever values are
 * active when called, so before a fetch lands they return the defaults. getMatchDefaultSection
 * picks a match's default section by status, treating a match near its start or just after its end
 * as status 2.
 */
package com.evdavia.calciolibrary.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evdavia.calciolibrary.model.CalcioMatch;

import java.util.Date;
import java.util.concurrent.Executor;

public class FirebaseConfig
{
    private static final String TAG = "FirebaseConfig";
    static FirebaseConfig instance;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static FirebaseConfig getInstance()
    {
        if(instance == null)
        {
            instance = new FirebaseConfig();
            instance.load();
        }

        return instance;
    }

    public boolean getBoolean(String key)
    {
        return mFirebaseRemoteConfig.getBoolean(key) ;
    }

    public String getLastVersionSuffix()
    {
        return mFirebaseRemoteConfig.getString("last_version_suffix");
    }

    public long getLong(String key)
    {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public String getMatchDefaultSection(CalcioMatch m)
    {
        // Worked example: status 1 with preinterval 3600 and a start 30 minutes away gives 1800000
        // ms <= 3600000 ms, so status becomes 2 and the key is "match_default_section_status_2". A
        // past date also qualifies, because the difference is negative. An interval of 0 or less,
        // or a null date, leaves the status unchanged.
        int status = m.status;

        Date now = new Date();

        if(m.status == 1)
        {
            long interval = mFirebaseRemoteConfig.getLong("match_default_section_status_2_preinterval");
            if(interval > 0)
            {
                if(m.date != null && m.date.getTime() - now.getTime() <= interval * 1000)
                {
                    status = 2;
                }
            }
        }
        else if(m.status == 3)
        {
            long interval = mFirebaseRemoteConfig.getLong("match_default_section_status_2_postinterval");
            // This log reads m.date only when it is set, so a finished match without a date is
            // logged as null.
            Log.d(TAG, "getMatchDefaultSection: "+interval+", "+(m.date != null ? m.date.getTime() : null)+", "+now.getTime());

            if(interval > 0)
            {
                // Mirrors the status 1 case after the end: a match dated 10 minutes ago with a
                // postinterval of 900 gives 600000 <= 900000 and uses status 2.
                if(m.date != null && now.getTime() - m.date.getTime() <= interval * 1000)
                {
                    status = 2;
                }
            }
        }

        Log.d(TAG, "getMatchDefaultSection: CHECKSTATUS "+status);
        // Other statuses map straight to their own key, so status 4 reads
        // "match_default_section_status_4".
        String result = mFirebaseRemoteConfig.getString("match_default_section_status_" + status);
        Log.d(TAG, "getMatchDefaultSection: "+result);
        // Remote Config returns an empty string rather than null for missing keys, so this
        // fallback also checks for an empty string.
        if(result == null || result.isEmpty())
        {
            // This generic key is the fallback for every status without its own non-empty value.
            result = mFirebaseRemoteConfig.getString("match_default_section");
        }
        Log.d(TAG, "getMatchDefaultSection: "+result);
        return result;
    }

    public FirebaseRemoteConfig getRemoteConfig()
    {
        return mFirebaseRemoteConfig;
    }
    public void load()
    {
        int cacheExpiration = AppUtils.getInstance().appConfig.getIntFeatureOption("firebase_remote_config", "fetch_interval", 30*60); // 30 minutes in seconds.
        // Because of the minimum fetch interval, fetchAndActivate calls inside that window are
        // served from the cached values.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Use the Remote Config settings to set the minimum fetch interval.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        // Neither async setter is awaited, so fetchAndActivate below is started while settings and
        // defaults may still be applying.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Set default Remote Config parameter values.
        mFirebaseRemoteConfig.setDefaultsAsync(AppUtils.getInstance().appConfig.data.remoteConfig);

        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful() && task.getResult() != null)
                        {
                            String installationId = task.getResult();
                            // If EventLogUtils has not been created yet, the installation id is
                            // only logged and never passed on.
                            if(EventLogUtils.getInstance() != null)
                            {
                                EventLogUtils.getInstance().setInstallationId(installationId);
                            }
                            Log.d(TAG, "Installation ID: " + installationId);
                        }
                        else
                        {
                            Log.d(TAG, "onComplete: ERROR ");
                        }
                    }
                });

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new Executor() {
                                           @Override
                                           public void execute(Runnable runnable) {
                                               // the completion callback is not run
                                           }
                                       }
                        , new OnCompleteListener<Boolean>()
                        {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task)
                            {
                                if (task.isSuccessful())
                                {
                                    // updated is true when newly fetched values were activated.
                                    boolean updated = task.getResult();
                                    Log.d(TAG, "Config params updated: " + updated);
                                }
                                else
                                {
                                    Log.d(TAG, "onComplete ERROR: ");
                                }
                            }
                        });
    }
}
