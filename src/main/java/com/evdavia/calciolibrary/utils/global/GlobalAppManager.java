/*
 * Picks which app version and locale the device runs with, using a versions payload that is
 * fetched as JSON or replayed from a cache in default shared preferences. init starts the loader,
 * and its callbacks feed the parsed data through processApp. processApp matches the device
 * language and country against each version's locales, sets the process-wide locale and hands the
 * result to selectAppVersion, which stores the version code and notifies the single listener. The
 * shared singleton then answers data-version and locale queries. setAppVersion stores a user
 * choice and restarts the activity, and the restart drops the singleton so the next init runs the
 * whole selection again.
 */
package com.evdavia.calciolibrary.utils.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class GlobalAppManager {
    /**
     * Log tag used by every debug message in this class.
     */
    private static final String TAG = "GlobalAppManager";

    /**
     * Data classes
     */
    public static class GlobalApp {
        /**
         * Version entries that processApp scans to find the stored, variant, language and default
         * matches.
         */
        public List<GlobalAppVersion> versions;

        /**
         * Maps a data-version id to the entry holding its code; getDataVersionCode and
         * getDefaultDataVersionCode both resolve through it.
         */
        @JsonProperty("data_versions")
        public Map<String, GlobalAppDataVersion> dataVersions;

        @JsonProperty("supported_locales")
        public List<GlobalAppLocale> supportedLocales;

        /**
         * Maps locale ids, as used in GlobalAppVersion.locale and resourceLocales, to their locale
         * entries.
         */
        @JsonProperty("data_locales")
        public Map<String, GlobalAppLocale> dataLocales;


        /**
         * Maps a data type such as news or tv to the data-version id used when the current version
         * gives no code.
         */
        @JsonProperty("data_version_types")
        public Map<String, GlobalDataVersionType> dataVersionTypes;

        /**
         * Resolves the data-version id from the version's per-type map, or else from its single
         * dataVersion, then looks that id up. For example, with per-type map {news: v2} and
         * dataVersion v1, type tv resolves id v1 and returns dataVersions[v1].code. Returns null
         * when the id has no entry.
         */
        public String getDataVersionCode(GlobalAppVersion version, String type) {
            String dv = null;
            if(version.dataVersions.containsKey(type)) {
                dv = version.dataVersions.get(type);
            } else {
                dv = version.dataVersion;
            }

            if(dataVersions.containsKey(dv)) {
                return dataVersions.get(dv).code;
            }

            return null;
        }

        /**
         * Returns null unless the type is listed and its default id also exists in dataVersions.
         */
        public String getDefaultDataVersionCode(String type) {
            if(dataVersionTypes.containsKey(type)) {
                if(dataVersions.containsKey(dataVersionTypes.get(type).defaultVersion)) {
                    return dataVersions.get(dataVersionTypes.get(type).defaultVersion).code;
                }
            }
            return null;
        }

        /**
         * A per-resource locale id overrides the version's own locale id, and the chosen id is
         * then resolved through dataLocales, giving null if it is absent.
         */
        public GlobalAppLocale getResourceLocale(GlobalAppVersion version, String resource) {
            String id = version.locale;

            Log.d(TAG, "getResourceLocale: " + version.resourceLocales + ", " + resource);

            if(version.resourceLocales!=null && version.resourceLocales.containsKey(resource)) {
                id = version.resourceLocales.get(resource);
            }

            if(dataLocales.containsKey(id)) {
                return dataLocales.get(id);
            }

            return null;
        }

        /**
         * When present, selectAppVersion copies this into URLFactory.k_CalcioURL_Config.
         */
        @JsonProperty("version_config_url")
        public String versionConfigURL;
    }

    public static class GlobalDataVersionType {
        /**
         * Id of an entry in GlobalApp.dataVersions.
         */
        @JsonProperty("default")
        public String defaultVersion;
    }

    public static class GlobalAppLocale {
        public String code;
        public String name;

        @JsonProperty("is_default")
        public boolean isDefault;
    }

    public static class GlobalAppVersion {
        public String name;
        public String code;

        /**
         * Locale id, looked up in GlobalApp.dataLocales rather than compared with device locale
         * codes.
         */
        public String locale;

        @JsonProperty("resource_locales")
        public Map<String, String> resourceLocales;

        @JsonProperty("data_version")
        public String dataVersion;

        @JsonProperty("config_version")
        public String configVersion;

        /**
         * Locale codes in these entries are compared with both the combined language_country
         * string and the bare language code.
         */
        public List<GlobalAppLocale> locales;

        @JsonProperty("is_default")
        public boolean isDefault;

        /**
         * Per-type data-version ids; getDataVersionCode reads this map without a null check, so
         * the payload is expected to supply it.
         */
        @JsonProperty("data_versions")
        public Map<String, String> dataVersions;

        @Override
        public String toString() {
            return "GlobalAppVersion{" +
                    "name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }
    }

    public static class GlobalAppDataVersion {
        public String code;
    }

    public static class GlobalAppResourceLocale {
        public GlobalAppLocale locale;
    }


    /**
     * Root object that JacksonHandler parses the versions payload into.
     */
    public static class GlobalAppData {
        public GlobalApp app;
    }


    public interface IGlobalAppManagerListener {
        void globalAppSetupComplete();
    }


    /**
     * Only one listener is kept; each init call replaces it.
     */
    private IGlobalAppManagerListener listener;

    /**
     * Lazily created by getInstance and set back to null by restartApp, so a restart begins with
     * empty state.
     */
    static GlobalAppManager instance;
    /**
     * Type keys passed to getDataVersionCode and usingDefaultDataVersion.
     */
    public static final String DATA_TYPE_NEWS = "news";

    public static final String DATA_TYPE_TV = "tv";

    /**
     * Kept as a field so the handler callbacks can read and reset its ifModifiedSince value and
     * start it again.
     */
    JSONLoader versionsLoader = null;

    GlobalAppData appData;

    /**
     * Null until selectAppVersion runs; init checks it to skip the network load.
     */
    GlobalAppVersion currentAppVersion;
    GlobalAppLocale supportedLocale;

    Locale currentLocale;

    private GlobalAppManager() {}

    // static entry points used by the loader and handler callbacks
    public static void processAppData(GlobalAppManager manager, Context ctx, GlobalAppData data) {
        manager.processApp(ctx, data);
    }

    public static void restartAppOf(GlobalAppManager manager, Context ctx) {
        manager.restartApp(ctx);
    }

    public static void clearAppVersion(GlobalAppManager manager, Context ctx) {
        manager.selectAppVersion(ctx, null);
    }

    /**
     * Creates the instance on the first call and again after restartApp has cleared it.
     */
    public static GlobalAppManager getInstance() {
        if (instance == null) {
            instance = new GlobalAppManager();
        }
        return instance;
    }

    private void notifyListeners() {
        if (this.listener != null) {
            this.listener.globalAppSetupComplete();
        }
    }

    /**
     * The stored version id is read before the loop because a stored choice can win over the
     * locale match. Trace: device en_US with an Italian SIM gives locale it_IT; if the last stored
     * value was en_US, localeChanged is true, so a version listing it_IT is chosen over the stored
     * version.
     */
    private void processApp(Context ctx, GlobalAppData data) {
        GlobalAppVersion selectedVersion = null;

        String appVersionId = PreferenceUtils.getInstance(ctx).getAppVersionId();
        // Reset so that a locale from an earlier run cannot survive into this selection.
        supportedLocale = null;

        if (data != null) {
            appData = data;

            if (appData.app != null) {
                TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceCountry = null;
                if (manager != null) {
                    deviceCountry = manager.getSimCountryIso();

                    // An empty SIM country falls back to the network country.
                    if(deviceCountry==null || deviceCountry.length()==0)
                        deviceCountry = manager.getNetworkCountryIso();
                }

                String languageCode = Locale.getDefault().getLanguage();
                String variantCode =  Locale.getDefault().getCountry();


                // an Italian SIM or network forces the Italian locale
                if(deviceCountry!=null && deviceCountry.compareTo("it")==0) {
                    languageCode = "it";
                    variantCode = "IT";
                }

                String locale = languageCode + "_" + variantCode;
                Log.d(TAG, "processApp: variant " + locale);

                SharedPreferences prefs = ctx.getSharedPreferences("global_app", Context.MODE_PRIVATE);
                String storedLocale = prefs.getString("locale_variant", null);
                // The new value is written before the comparison below, so the next run compares
                // against this run's locale.
                prefs.edit().putString("locale_variant", locale).commit();

                boolean localeChanged = false;
                // A first run with nothing stored also counts as a locale change.
                if(storedLocale==null || storedLocale.compareTo(locale)!=0) {
                    localeChanged = true;
                }

                List<GlobalAppVersion> versions = data.app.versions;

                GlobalAppVersion matchingVersion = null;
                GlobalAppVersion matchingVariantVersion = null;
                GlobalAppVersion matchingLanguageVersion = null;
                GlobalAppVersion defaultVersion = null;

                if (versions != null) {
                    for (GlobalAppVersion version : versions) {
                        if (version.isDefault) {
                            defaultVersion = version;
                        }

                        if (appVersionId != null && appVersionId.compareTo(version.code) == 0) {
                            matchingVersion = version;
                        }

                        if(languageCode!=null) {
                            List<GlobalAppLocale> locales = version.locales;
                            if (locales != null) {
                                // Both checks run for every locale, so a later match in the list
                                // overwrites supportedLocale, except that a language match never
                                // replaces a variant match.
                                for (GlobalAppLocale loc : locales) {
                                    if (loc.code != null) {
                                        if (loc.code.compareTo(locale) == 0) {
                                            supportedLocale = loc;
                                            matchingVariantVersion = version;
                                        }
                                        if (loc.code.compareTo(languageCode) == 0) {
                                            if (matchingVariantVersion == null)
                                                supportedLocale = loc;
                                            matchingLanguageVersion = version;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A language-only match is used only when no version matched the full
                // language_country code.
                if (matchingVariantVersion == null)
                    matchingVariantVersion = matchingLanguageVersion;

                // the stored version is kept unless the device locale changed since the last run
                if (!localeChanged && matchingVersion != null && matchingVersion != matchingVariantVersion) {
                    Log.d(TAG, "processApp: PREF LOCALE " + matchingVersion.locale + ", " + this.appData.app.dataLocales);
                    supportedLocale = this.appData.app.dataLocales.get(matchingVersion.locale);
                    selectedVersion = matchingVersion;
                } else {
                    selectedVersion = matchingVariantVersion;
                }

                // With no stored, variant or language match the default version is used; if there
                // is none either, selectedVersion stays null and selectAppVersion clears the
                // stored id.
                if (selectedVersion == null)
                    selectedVersion = defaultVersion;


                Log.d(TAG, "processApp: selected version " + selectedVersion);

                // A version picked as default, or picked without a locale match, gets its locale
                // from dataLocales through its locale id.
                if (selectedVersion != null && supportedLocale == null) {
                    supportedLocale = data.app.dataLocales.get(selectedVersion.locale);
                }

                currentLocale = null;
                if(supportedLocale!=null) {
                    // Codes use an underscore, such as it_IT, but forLanguageTag needs the hyphen
                    // form it-IT.
                    currentLocale = Locale.forLanguageTag(supportedLocale.code.replace('_', '-'));
                    Log.d(TAG, "processApp: LOCALE " + supportedLocale.code + ", " + currentLocale.getLanguage());
                    updateContextLocale(ctx);
                }

                // Guarantees a non-null currentLocale whenever the payload had an app object.
                if(currentLocale==null)
                    currentLocale = Locale.getDefault();
            }
        }

        // Also runs for a null payload, and then stores a null version id and notifies the
        // listener.
        selectAppVersion(ctx, selectedVersion);
    }

    /**
     * ctx must be an Activity, since it is cast to one. The activity is relaunched with its own
     * intent after finish, and clearing instance means the next getInstance returns a new manager
     * that reloads and selects again.
     */
    private void restartApp(Context ctx) {
        currentAppVersion = null;
        AppConfigManager.getInstance(ctx).invalidate();

        instance = null;
        Activity activity = (Activity) ctx;

        Intent intent = activity.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.finish();

        ctx.startActivity(intent);
    }

    private void selectAppVersion(Context ctx, GlobalAppVersion version) {
        // The server-supplied config URL replaces the static one before listeners run, so code
        // that runs on notification sees the new URL.
        if (appData != null && appData.app != null && appData.app.versionConfigURL != null) {
            URLFactory.k_CalcioURL_Config = appData.app.versionConfigURL;
        }

        // A null version clears the stored id, so the next processApp has no stored version to
        // prefer.
        PreferenceUtils.getInstance(ctx).setAppVersionId(version != null ? version.code : null);

        currentAppVersion = version;

        Log.d(TAG, "selectAppVersion: " + (currentAppVersion !=null?currentAppVersion.name:null));

        notifyListeners();
    }

    /**
     * Sets both the JVM default locale and the resource configuration, including layout direction
     * for right-to-left languages. DateUtils.initDateFormats runs after Locale.setDefault, so any
     * formats it builds from the default locale pick up the new one.
     */
    private void updateContextLocale(Context ctx) {
        if(currentLocale!=null) {
            Resources resources = ctx.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            Locale.setDefault(conf.locale = currentLocale);
            conf.setLayoutDirection(currentLocale);
            resources.updateConfiguration(conf, dm);
            ctx.getResources().updateConfiguration(conf, dm);

            DateUtils.initDateFormats();
        }
    }

    /**
     * Both getters require that a payload with an app object has been processed; before that
     * appData is null.
     */
    public GlobalApp getApp() {
        return appData.app;
    }

    public List<GlobalAppVersion> getAppVersions() {
        return appData.app.versions;
    }

    public GlobalAppVersion getCurrentAppVersion() {
        return currentAppVersion;
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    /**
     * Returns null when no version is selected. A null type skips the per-version lookup and goes
     * straight to the type default.
     */
    public String getDataVersionCode(String type) {
        if(currentAppVersion!=null) {
            String dv = null;
            if(type!=null)
               dv = appData.app.getDataVersionCode(currentAppVersion, type);
            
            if(dv==null)
                dv = appData.app.getDefaultDataVersionCode(type);

            return dv;
        }
        return null;
    }

    public GlobalAppLocale getSupportedLocale() {
        return supportedLocale;
    }

    /**
     * When a version is already selected, only the locale is reapplied and the listener told, with
     * no network load. Otherwise the versions JSON is fetched in raw mode, with the cached copy
     * used as a fallback.
     */
    public void init(Context ctx, IGlobalAppManagerListener listener) {
        this.listener = listener;

        // These locale values are only logged.
        Locale current = Locale.getDefault();

        String language = current.getLanguage();

        String languageCode = current.getLanguage();
        String countryCode = current.getCountry();
        String iso3code = current.getISO3Language();
        String iso3Country = current.getISO3Country();
        String variant = current.getVariant();

        Log.d(TAG, "init: " + countryCode + ", " + languageCode + ", " + iso3code + ", " + iso3Country + ", " + variant);


        if (currentAppVersion != null) {
            updateContextLocale(ctx);

            notifyListeners();
        } else {
            final Context appCtx = ctx;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            final String configString = prefs.getString("app_versions", null);
            String configTime = prefs.getString("app_versions_timestamp", null);

            Log.d(TAG, "init: CACHED CONFIG TIME " + configTime);

            // Builds the versions endpoint URL and asks for a gzip-compressed response.
            UrlConfig config = URLFactory.getBaseURL(URLFactory.k_CalcioURL_App, 2, null, new String[0]);
            config.clientGzip = true;

            (versionsLoader = new JSONLoader(config, new JacksonHandler<GlobalAppData>(GlobalAppData.class) {
                @Override
                public void handleObject(GlobalAppData object) throws Exception {
                    processAppData(GlobalAppManager.this, appCtx, object);
                }

                @Override
                public void handleRaw(String data) throws Exception {
                    // The raw text is cached only when a version ended up selected and the loader
                    // holds an ifModifiedSince value, which is stored as the cache timestamp.
                    super.handleRaw(data);

                    if(currentAppVersion!=null) {
                        if(versionsLoader.ifModifiedSince!=null) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
                            prefs.edit().putString("app_versions", data).putString("app_versions_timestamp", versionsLoader.ifModifiedSince).commit();
                        }
                    }
                }

                @Override
                public void handleError(Exception error) {
                    // On failure the cached payload is replayed through the parser. If that replay
                    // throws, the cache is deleted. A not-modified error then restarts the loader
                    // without ifModifiedSince to get a full body, while any other error clears the
                    // selection.
                    if(configString!=null) {
                        try {
                            super.handleRaw(configString);
                        } catch (Exception ec) {
                            PreferenceManager.getDefaultSharedPreferences(appCtx).edit().remove("app_versions").remove("app_versions_timestamp").commit();

                            if(error instanceof JSONLoaderNotModifiedException) {
                                versionsLoader.ifModifiedSince = null;
                                versionsLoader.start();
                            } else {
                                error.printStackTrace();
                                GlobalAppManager.clearAppVersion(GlobalAppManager.this, appCtx);
                            }
                        }
                    }
                    else {
                        error.printStackTrace();
                        GlobalAppManager.clearAppVersion(GlobalAppManager.this, appCtx);
                    }
                }
            }, JSONLoader.MODE_RAW)).setLoadIfModified(true);

            // The conditional request is made only when a cached body exists, because a
            // not-modified reply is only useful with a cache to fall back on.
            if (configString != null)
                versionsLoader.ifModifiedSince = configTime;

            versionsLoader.start();
        }
    }

    /**
     * Applies the chosen version's locale at once and stores its code, but leaves
     * currentAppVersion alone. The restart, 250 ms later on the calling thread's Handler, rebuilds
     * the singleton, and the new processApp reads the stored code. If the Handler cannot be
     * created, for example on a thread without a Looper, the restart happens right away.
     */
    public void setAppVersion(Context ctx, GlobalAppVersion version) {
        GlobalAppLocale appLocale = appData.app.dataLocales.get(version.locale);
        Locale locale = (appLocale != null && appLocale.code != null) ? Locale.forLanguageTag(appLocale.code.replace('_', '-')) : null;

        if(locale!=null) {
            Resources resources = ctx.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            Locale.setDefault(locale);
            conf.setLayoutDirection(locale);
            resources.updateConfiguration(conf, dm);
            ctx.getResources().updateConfiguration(conf, dm);
        }

        PreferenceUtils.getInstance(ctx).setAppVersionId(version.code);
        AppUtils.getInstance().closeDialogs();

        Log.d(TAG, "setAppVersion: " + ctx);

        final Context fCtx = ctx;
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    restartAppOf(GlobalAppManager.this, fCtx);
                }
            }, 250);
        } catch (Exception e) {
            restartApp(ctx);
        }
    }

    /**
     * True whenever getDataVersionCode finds nothing, including when no version is selected or no
     * type default exists.
     */
    public boolean usingDefaultDataVersion(String type) {
        return getDataVersionCode(type)==null;
    }
}
