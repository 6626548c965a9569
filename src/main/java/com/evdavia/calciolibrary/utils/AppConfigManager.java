/*
 * Singleton that loads the app configuration once and tells listeners when it is ready. check()
 * starts loadConfig. loadConfig uses the JSON cached in default SharedPreferences when its stored
 * config version matches the current app version's configVersion, and otherwise fetches remotely
 * through JSONLoader, caching the response on success and falling back to the cached string on
 * failure. parseConfig feeds resources into URLFactory, maps the "app" section into an AppConfig
 * on AppUtils, parses leagues, and then marks the config loaded and notifies listeners. The
 * Context kept by getInstance backs all preference and asset access.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonParser;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class AppConfigManager {

    private static final String TAG = "AppConfigManager";

    private static AppConfigManager instance;

    JSONLoader configLoader = null;
    boolean configLoaded = false;


    IAppConfigListener listener = null;
    ArrayList<IAppConfigListener> listeners = new ArrayList<IAppConfigListener>();
    private Context ctx;

    /**
     * Passing null keeps the previously stored context, so later calls may omit it.
     */
    public static AppConfigManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        if (ctx != null) {
            instance.ctx = ctx;
        }
        return instance;
    }

    /**
     * Only clears the flag, so the next check() reloads, while the current AppConfig stays on
     * AppUtils until a new parse replaces it.
     */
    public void invalidate() {
        configLoaded = false;
    }

    /**
     * When the config is already loaded, the listener is called at once and not stored. Otherwise
     * it waits in the queue until the next notifyConfigLoaded.
     */
    public void addListener(IAppConfigListener configListener) {
        if (configLoaded) {
            configListener.configLoaded();
        } else {
            listeners.add(configListener);
        }
    }

    /**
     * Replaces any earlier pending check listener, so only the latest caller of check() is
     * notified.
     */
    public void check(IAppConfigListener _listener) {
        listener = _listener;
        if (configLoaded) {
            notifyConfigLoaded();
            return;
        }

        loadConfig();
    }

    /**
     * Sets the flag before the callbacks, so a listener that calls check() or addListener sees the
     * config as loaded. Both the single listener and the queue are emptied after notifying.
     */
    private void notifyConfigLoaded() {
        configLoaded = true;
        Log.d(TAG, "notifyConfigLoaded: ");
        if (listener != null) {
            listener.configLoaded();
        }
        listener = null;

        for (IAppConfigListener configListener : listeners) {
            configListener.configLoaded();
        }
        listeners.clear();

    }

    private void loadConfig() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final String configString = prefs.getString("app_config", null);
        String configVersion = prefs.getString("app_config_version_number", null);
        // Fetches remotely when nothing is cached, or when the config is not yet loaded and the
        // current version, the stored version or the current configVersion is missing or the two
        // differ. For example, stored "3" against current "4" goes remote.
        if (configString == null || (!configLoaded && (GlobalAppManager.getInstance().getCurrentAppVersion() == null || configVersion == null || GlobalAppManager.getInstance().getCurrentAppVersion().configVersion == null || configVersion.compareTo(GlobalAppManager.getInstance().getCurrentAppVersion().configVersion) != 0))) {

            Log.d(TAG, "loadConfig: remote");
            configLoader = new JSONLoader(URLFactory.getConfigURL(), null, new JSONHandler() {
                @Override
                public void handleError(Exception e) {
                    super.handleError(e);
                    if (configString != null) {
                        parseLocalConfig(configString, false);
                    } else if (listener != null) {
                        listener.configError();
                    }
                }

                @Override
                public void handleJSONObject(JSONObject json) throws Exception {
                    super.handleJSONObject(json);
                    saveLocalConfig(json);
                    parseConfig(json);
                }
            }, JSONLoader.MODE_OBJECT) {
                @Override
                public boolean needsAppConfig() {
                    return false;
                }
            };

            configLoader.start();
        } else {
            Log.d(TAG, "loadConfig: local string");
            parseLocalConfig(configString, true);
        }

    }

    private void saveLocalConfig(JSONObject json) {
        String configVersion = GlobalAppManager.getInstance().getCurrentAppVersion().configVersion;
        if (configVersion == null) {
            configVersion = "";
        }
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("app_config", json.toString())
                .putString("app_config_version_number", configVersion)
                .commit();
    }

    /**
     * With fetch true, a cached string that fails to parse is removed and loadConfig runs again;
     * because "app_config" is now gone, the retry goes remote. With fetch false, only the check
     * listener gets configError.
     */
    private void parseLocalConfig(String configString, boolean fetch) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        try {
            JSONObject json = new JSONObject(configString);
            Log.d(TAG, "loadConfig: local json");
            parseConfig(json);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "loadConfig: clear local");
            prefs.edit().remove("app_config").commit();
            if (fetch) {
                loadConfig();
            } else {
                if (listener != null) {
                    listener.configError();
                }
            }
        }
    }

    /**
     * Reads the bundled config.json asset, sizing the buffer from available(), and parses it the
     * same way as a remote response.
     */
    private void loadLocalConfig() throws Exception {
        InputStream is = ctx.getAssets().open("config.json");

        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);

        is.close();

        final String json = new String(buffer, "UTF-8");
        JSONObject jsonObject = new JSONObject(json);
        parseConfig(jsonObject);
    }

    /**
     * Requires config, config.competitions and config.data, since getJSONObject throws for any
     * missing key and the exception reaches the caller. The "app" section is optional, and a null
     * parse result leaves the previous AppConfig in place.
     */
    private void parseConfig(JSONObject json) throws Exception {
        JSONObject config = json.getJSONObject("config");
        JSONObject competitions = config.getJSONObject("competitions");
        Log.d(TAG, "parseConfig: " + competitions.length());

        JSONObject jsonData = config.getJSONObject("data");
        URLFactory.parseResourceConfig(jsonData);


        //setup app config
        JSONObject configApp = config.isNull("app") ? null : config.getJSONObject("app");
        if (configApp != null) {
            JacksonParser<AppConfig> appConfigParser = new JacksonParser<>(AppConfig.class);
            AppConfig appConfig = appConfigParser.parse(configApp.toString());
            Log.d(TAG, "parseConfig: config " + appConfig);
            if (appConfig != null) {
                Log.d(TAG, "parseConfig: app features " + appConfig.data.features);
                AppUtils.getInstance().appConfig = appConfig;
            }
        }

        AppUtils.getInstance().parseLeagues(ctx, competitions);

        // Listeners are notified last, so they see the updated URLFactory, AppConfig and leagues.
        notifyConfigLoaded();
    }

    /**
     * configError reaches only the listener passed to check(); listeners added through addListener
     * receive configLoaded alone.
     */
    public interface IAppConfigListener {
        void configLoaded();

        void configError();
    }

}
