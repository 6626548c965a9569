/*
 * Tracks which section of a screen is showing for one Context and drives that section's banner
 * refresh, interstitial and ad-request parameters. setCurrentSection, or the config listener it
 * registers, leads to loadSectionAds. That method closes the old section, reloads the spot config,
 * then loadScreenAds shows a cached or newly created banner element for the section and may load
 * an interstitial. Each shown banner starts a refresh countdown whose elapsed time is banked per
 * section when stopped, so pausing or leaving and returning continues the countdown instead of
 * restarting it. Screen parameters gathered in one shared map become URL-encoded query strings,
 * and lifecycle listeners hear of pause, resume and destroy.
 */
package com.evdavia.calciolibrary.utils.appstatus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.utils.AppConfig;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.FirebaseConfig;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.evdavia.calciolibrary.views.ads.AdLoadListener;
import com.evdavia.calciolibrary.views.ads.CalcioAdElement;
import com.evdavia.calciolibrary.views.ads.gam.GamUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AppScreenStatus {

    // SECTIONS
    public final static String SECTION_ADMOB_AD_PROVIDERS = "admob_ad_providers";
    public final static String SECTION_AD_SETTINGS = "ad_settings";
    public final static String SECTION_BILLS = "bills";
    public final static String SECTION_BILL_DETAIL = "bill_detail";
    public final static String SECTION_DAILY_RESULTS = "daily_results";
    public final static String SECTION_GOAL_GURU = "goal_guru";
    public final static String SECTION_HOME = "home";
    public final static String SECTION_LEAGUE_RESULTS = "league_results";
    public final static String SECTION_LEAGUE_STATS = "league_stats";
    public final static String SECTION_LEAGUE_TWITTER = "league_twitter";
    public final static String SECTION_LEAGUE_TRANSFERS = "league_transfers";
    public final static String SECTION_LEAGUE_ARCHIVE = "league_archive";
    public final static String SECTION_MATCH_DETAIL = "match_detail";
    public final static String SECTION_NEWS_DETAIL = "news_detail";
    public final static String SECTION_NEWS_LIST = "news_list";
    public final static String SECTION_PLAYER_DETAIL = "player_detail";
    public final static String SECTION_TEAM_DETAIL = "team_detail";
    public final static String SECTION_TEAM_SUMMARY = "team_summary";
    public final static String SECTION_TEAM_STANDINGS = "team_standings";
    public final static String SECTION_PLAYER_STANDINGS = "player_standings";
    public final static String SECTION_TV_MATCHES = "tv_matches";
    public final static String SECTION_TV_PROGRAMS = "tv_programs";
    public final static String SECTION_VIDEO_DETAIL = "video_detail";
    public final static String SECTION_WEBTV = "webtv";
    public final static String SECTION_GAME_QUIZ = "game_quiz";
    public final static String SECTION_GAME_QUIZ_LIST = "game_quiz_list";
    public final static String SECTION_GAME_USER = "game_user";
    public final static String SECTION_GAME_USER_BADGES = "game_user_badges";
    public final static String SECTION_AVAILABLE_ODDS = "available_odds";
    public final static String SECTION_PROBABLE_LINEUPS = "probable_lineups";
    public final static String SECTION_FANTASY_PLAYERS = "fantasy_players";
    public final static String SECTION_FANTASY_RATINGS = "fantasy_ratings";
    public final static String SECTION_BASE_SCREEN = "base_screen";

    private final static String TAG = "AppScreenStatus";

    /**
     * Null whenever no refresh countdown is running; stopSectionTimer relies on this to decide
     * whether to bank elapsed time.
     */
    private Timer currentAdTimer;
    /**
     * Wall-clock ms at which the running countdown counts as started, moved back by any banked
     * time; reset to 0 when a countdown completes, so nothing is banked then.
     */
    private long currentAdTimestamp;
    private Context ctx;
    /**
     * Starts true; this class only stores it for isCanPromptReview and setCanPromptReview.
     */
    private boolean canPromptReview;
    /**
     * Notified in insertion order on pause, resume and destroy.
     */
    private List<IAppScreenLifecycleListener> lifecycleListeners;
    /**
     * Milliseconds of countdown already used up in each section, written by stopSectionTimer and
     * subtracted by startSectionTimer; removed when a countdown completes.
     */
    private HashMap<String, Number> sectionElapsedTime;
    /**
     * Entries persist across sections and are overwritten by key; getScreenParameters returns this
     * map itself.
     */
    private HashMap<String, String> screenParameters;
    /**
     * First section element to report a load; it stands in for a section's own element that has
     * not loaded yet.
     */
    private CalcioAdElement defaultFilledAdElement;
    /**
     * One ad element per section name, created on the first visit and reused on later ones, so
     * each keeps its own loaded state.
     */
    private HashMap<String, CalcioAdElement> sectionAdElements;
    /**
     * Spot name to config for the current section only; cleared and refilled on each section
     * change.
     */
    private HashMap<String, AppConfig.AppConfigAdScreenSpot> appScreenAds;
    private String currentSection;
    /**
     * Limits showInterstitialAd to one show per section; loadSectionAds resets it after the new
     * section opens.
     */
    private boolean sectionInterstitialShown = false;
    /**
     * Stays 0 until loadScreenAds first runs, which is the guard in sectionRefreshed.
     */
    private long lastAdRefreshTimestamp = 0;

    /**
     * currentSection starts null, so the first setCurrentSection call with a non-null name always
     * counts as a section change.
     */
    public AppScreenStatus(Context ctx)
    {
        this.ctx = ctx;
        canPromptReview = true;
        lifecycleListeners = new ArrayList<>();
        screenParameters = new HashMap<>();

        sectionAdElements = new HashMap<>();
        appScreenAds = new HashMap<>();

        sectionElapsedTime = new HashMap<>();
    }

    /**
     * Asks the hosting activity to refresh its ad when a countdown ends; with any other kind of
     * context it does nothing.
     */
    private void clientAdRefreshTriggered() {
        if (ctx instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) ctx).refreshAd();
        }
    }

    /**
     * Does nothing unless the context is a BaseToolbarActivity, and records the load time that
     * sectionRefreshed checks.
     */
    private void loadScreenAds() {
        if (ctx instanceof BaseToolbarActivity) {
            BaseToolbarActivity activity = (BaseToolbarActivity) ctx;
            // Captured so the async callbacks can tell whether the user is still on the section
            // that started the load.
            final String adSection = currentSection;

            Log.d(TAG, "loadScreenAds: " + new Date().getTime() + ", " + lastAdRefreshTimestamp);
            lastAdRefreshTimestamp = new Date().getTime();

            AppConfig.AppConfigAdScreenSpot floorAd = appScreenAds.get("floor");

            // On the first visit, the element is created and cached, and the load callback puts it
            // on screen; on later visits the cached element goes straight to
            // refreshActivityAdElement.
            if (!sectionAdElements.containsKey(currentSection)) {
                CalcioAdElement adElement = new CalcioAdElement(ctx);
                sectionAdElements.put(currentSection, adElement);

                adElement.setAd(AppUtils.getInstance().appConfig.getScreenAd(ctx, "banner", "floor", true), new AdLoadListener() {
                    @Override
                    public void adError(CalcioAd calcioAd, AdError error) {
                        Log.d(TAG, "adError: " + calcioAd);
                        // An error still refreshes the activity, which can then fall back to the
                        // default filled element, but only while this section is current.
                        if (readCurrentSection(AppScreenStatus.this).compareTo(adSection) == 0) {
                            triggerRefreshActivityAdElement(AppScreenStatus.this);
                        }
                    }

                    @Override
                    public void adLoaded(CalcioAd calcioAd) {
                        Log.d(TAG, "adLoaded: " + calcioAd);

                        // The first element in any section to load becomes the fallback for
                        // sections whose own element has not loaded.
                        if (getDefaultFilledAdElement(AppScreenStatus.this) == null) {
                            setDefaultFilledAdElement(AppScreenStatus.this, (CalcioAdElement) getSectionAdElements(AppScreenStatus.this).get(adSection));
                        }

                        if (readCurrentSection(AppScreenStatus.this).compareTo(adSection) == 0) {
                            triggerRefreshActivityAdElement(AppScreenStatus.this);
                        }
                    }
                });
            }
            else {
                refreshActivityAdElement();
            }

            AppConfig.AppConfigAdScreenSpot interstitialAd = appScreenAds.get("interstitial");
            Log.d(TAG, "loadScreenAds: " + interstitialAd);
            if (interstitialAd != null) {
                // If the position property is "open", the interstitial is shown as soon as it
                // loads, which also sets sectionInterstitialShown, so leaving the section will not
                // offer another. Otherwise it is only loaded here and left for a later
                // showInterstitialAd call, such as the one in handleSectionClosed.
                if (interstitialAd.properties != null && interstitialAd.properties.get("position") != null && interstitialAd.properties.get("position").getValue().compareTo("open") == 0) {
                    activity.loadInterstitialAd(new AdLoadListener() {
                        @Override
                        public void adError(CalcioAd calcioAd, AdError error) {
                            Log.d(TAG, "adError: " + calcioAd);
                        }

                        @Override
                        public void adLoaded(CalcioAd calcioAd) {
                            Log.d(TAG, "adLoaded: " + calcioAd);
                            showInterstitialAd();
                        }
                    });
                } else {
                    activity.loadInterstitialAd(null);
                }
            }
        }
    }

    // Static Callbacks

    public static String readCurrentSection(AppScreenStatus appScreenStatus) {
        // Gives the section at call time; the ad callbacks compare it with the section captured
        // when the load began.
        return appScreenStatus.currentSection;
    }

    public static void setDefaultFilledAdElement(AppScreenStatus appScreenStatus, CalcioAdElement defaultFilledAdElement) {
        appScreenStatus.defaultFilledAdElement = defaultFilledAdElement;
    }

    public static CalcioAdElement getDefaultFilledAdElement(AppScreenStatus appScreenStatus) {
        return appScreenStatus.defaultFilledAdElement;
    }

    public static void triggerRefreshActivityAdElement(AppScreenStatus appScreenStatus) {
        appScreenStatus.refreshActivityAdElement();
    }

    public static void triggerSectionAdTimerComplete(AppScreenStatus appScreenStatus) {
        appScreenStatus.sectionAdTimerComplete();
    }

    /**
     * Returns the raw map type, so callers cast what they take out, as adLoaded does.
     */
    public static HashMap getSectionAdElements(AppScreenStatus appScreenStatus) {
        return appScreenStatus.sectionAdElements;
    }

    /**
     * The config listener in setCurrentSection calls this once the app config has arrived.
     */
    public static void loadSectionAdsFromConfig(AppScreenStatus appScreenStatus, String section)
    {
        appScreenStatus.loadSectionAds(section);
    }

    /**
     * Shows the current section's element in the activity and restarts its countdown. Example: if
     * the section's element is not loaded but the default one is, the default is shown; if neither
     * is loaded, the section's own unloaded element is still set.
     */
    private void refreshActivityAdElement() {
        if (ctx instanceof BaseToolbarActivity) {
            BaseToolbarActivity activity = (BaseToolbarActivity) ctx;

            CalcioAdElement adElement = sectionAdElements.get(currentSection);
            Log.d(TAG, "refreshActivityAdElement: " + adElement.isLoaded() + ", " + (defaultFilledAdElement != null ? defaultFilledAdElement.isLoaded() : "NULL DEFAULT"));

            // Fall back to an already filled ad when this section's ad isn't loaded yet
            if (!adElement.isLoaded() && this.defaultFilledAdElement != null && this.defaultFilledAdElement.isLoaded()) {
                adElement = this.defaultFilledAdElement;
            }

            activity.setAdElement(adElement);

            // A restart here first banks the running countdown's progress, because
            // startSectionTimer calls stopSectionTimer.
            startSectionTimer();
        }
    }

    /**
     * Runs on the main thread when a countdown ends. It drops this section's banked time so the
     * next countdown is a full interval, asks the activity to refresh, then starts that next
     * countdown.
     */
    private void sectionAdTimerComplete() {
        Log.d(TAG, "sectionAdTimerComplete: " + ctx + ", " + currentSection);

        currentAdTimer = null;
        currentAdTimestamp = 0;

        sectionElapsedTime.remove(currentSection);

        clientAdRefreshTriggered();
        startSectionTimer();
    }

    // Lifecycle management methods

    private void startSectionTimer() {
        // Without the app config there is no refresh interval to read, so no countdown starts.
        if (AppUtils.getInstance().appConfig == null) return;

        // Stopping first keeps at most one Timer alive and banks the running countdown's progress
        // before the delay is recomputed.
        stopSectionTimer();

        CalcioAd adModel = AppUtils.getInstance().appConfig.getScreenAd(ctx, "banner", "floor", true);

        Log.d(TAG, "startSectionTimer: " + adModel.getOption("client_refresh_interval"));
        String clientRefreshInterval = adModel.getOption("client_refresh_interval");

        // Without a client_refresh_interval option, this class never refreshes the banner.
        if (clientRefreshInterval == null) return;

        try {
            // The option is in seconds; a non-numeric value throws here, and the catch leaves no
            // timer running.
            Integer autoRefreshInterval = Integer.parseInt(clientRefreshInterval, 10) * 1000;
            currentAdTimestamp = new Date().getTime();

            // Example: interval "30" gives 30000 ms; with 12000 ms banked, the timer waits 18000
            // ms and the start moves back 12000 ms, so stopping 5000 ms later banks 17000 ms.
            if (sectionElapsedTime.containsKey(currentSection)) {
                autoRefreshInterval -= sectionElapsedTime.get(currentSection).intValue();
                currentAdTimestamp -= sectionElapsedTime.get(currentSection).intValue();
            }

            Log.d(TAG, "startSectionTimer2: " + autoRefreshInterval + ", " + sectionElapsedTime.get(currentSection));

            // Banked time at or past the interval means the refresh is already due, so it
            // completes now; Timer.schedule would reject a negative delay.
            if (autoRefreshInterval <= 0) {
                sectionAdTimerComplete();
                return;
            }

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs tasks on its own background thread; posting to the main looper
                    // makes the completion, which touches the activity and this object's fields,
                    // run on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            triggerSectionAdTimerComplete(AppScreenStatus.this);
                        }
                    });
                }
            };

            // A new Timer is made for each countdown, since a cancelled Timer cannot schedule
            // again.
            currentAdTimer = new Timer();
            currentAdTimer.schedule(timerTask, autoRefreshInterval);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void stopSectionTimer() {
        // Does nothing when no countdown is running, so a second call does not overwrite the
        // banked time.
        if (currentAdTimer != null) {
            // Remember how much of the refresh interval has already elapsed
            if (currentSection != null && currentAdTimestamp != 0) {
                // Stores the total ms since the backdated start, replacing any earlier value for
                // this section.
                sectionElapsedTime.put(currentSection, new Date().getTime() - currentAdTimestamp);
            }

            currentAdTimer.cancel();
            currentAdTimer = null;
        }
    }

    private void stopSectionAd() {
        // Pauses the current section's cached element; does nothing if no section is set or the
        // section has no element yet.
        if (currentSection != null && sectionAdElements.containsKey(currentSection)) {
            CalcioAdElement adElement = sectionAdElements.get(currentSection);

            if (adElement != null) adElement.pauseAd();
        }
    }

    private void startSectionAd() {
        // Resumes the cached element when returning to a section visited before; a first visit has
        // no element yet.
        if (currentSection != null && sectionAdElements.containsKey(currentSection)) {
            CalcioAdElement adElement = sectionAdElements.get(currentSection);

            if (adElement != null) adElement.resumeAd();
        }
    }

    private void loadSectionAds(String section) {
        // A null section is ignored and the current section stays in place.
        if (section == null) return;
        // Only a different name counts as a change; repeating the current section does nothing.
        if (currentSection == null || currentSection.compareTo(section) != 0) {
            // Close old section
            handleSectionClosed();

            // handleSectionClosed above has to run while currentSection still names the old
            // section, so its ad pauses and its elapsed time is banked under the old name; the
            // spot map is then rebuilt so no old spot survives.
            appScreenAds.clear();
            AppConfig appConfig = AppUtils.getInstance().appConfig;

            Log.d(TAG, "loadSectionAds: " + ctx);

            // Get Section Ads
            appScreenAds.put("floor", appConfig.getAppScreenAdSpot(section, "floor"));
            // Each spot name is put whatever the config returns; getAdSpot and getAdSpotId treat a
            // null value the same as a missing key.
            appScreenAds.put("inline", appConfig.getAppScreenAdSpot(section, "inline"));
            appScreenAds.put("inline_2", appConfig.getAppScreenAdSpot(section, "inline_2"));
            appScreenAds.put("interstitial", appConfig.getAppScreenAdSpot(section, "interstitial"));
            appScreenAds.put("preroll", appConfig.getAppScreenAdSpot(section, "preroll"));
            appScreenAds.put("preroll_fallback_banner", appConfig.getAppScreenAdSpot(section, "preroll_fallback_banner"));
            appScreenAds.put("rewarded", appConfig.getAppScreenAdSpot(section, "rewarded"));
            appScreenAds.put("rewarded_passback", appConfig.getAppScreenAdSpot(section, "rewarded_passback"));

            // Set current section
            currentSection = section;

            // Open current section
            handleSectionOpened();
            // Reset after opening, so the new section may show one interstitial, including the one
            // handleSectionClosed offers when the user leaves it.
            sectionInterstitialShown = false;

            // Must follow the assignment to currentSection, because it caches the element and ties
            // its callbacks to that name.
            loadScreenAds();

            // Tracking Utils
            EventLogUtils.getInstance(ctx).trackScreen(AppScreenStatus.this);
        }
    }

    public void addLifecycleListener(IAppScreenLifecycleListener listener) {
        // Equal listeners, by equals, are added only once.
        if (!lifecycleListeners.contains(listener))
            lifecycleListeners.add(listener);
    }

    public void destroy() {
        // Closing and pausing first stops the timer and gives listeners screenPaused before
        // screenDestroyed; the list is then emptied, so later pause or resume calls notify no one.
        handleSectionClosed();
        pauseScreen();

        Iterator<IAppScreenLifecycleListener> itr = lifecycleListeners.iterator();
        while (itr.hasNext()) {
            IAppScreenLifecycleListener listener = itr.next();
            listener.screenDestroyed();
        }

        lifecycleListeners.clear();
    }

    public AppConfig.AppConfigAdScreenSpot getAdSpot(String spot) {
        // Returns null both for a spot name with no entry and for one whose entry is null.
        if (appScreenAds.containsKey(spot)) {
            AppConfig.AppConfigAdScreenSpot adSpot = appScreenAds.get(spot);

            if (adSpot != null) {
                return adSpot;
            }
        }

        return null;
    }

    public String getAdSpotId(String spot) {
        // Returns the spot's code, with the same null rules as getAdSpot.
        if (appScreenAds.containsKey(spot)) {
            AppConfig.AppConfigAdScreenSpot adSpot = appScreenAds.get(spot);

            if (adSpot != null) {
                return adSpot.code;
            }
        }

        return null;
    }

    public Context getContext() {
        return ctx;
    }

    public String getCurrentSection() {
        return currentSection;
    }

    public HashMap<String, String> getScreenParameters() {
        // Recomputes the version, delivery, country and audience entries on every call and returns
        // the shared map itself, not a copy.
        String appVersion = null;

        try {
            PackageManager pManager = ctx.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(AppUtils.getInstance().getResourcesAssembly(), 0);
            appVersion = pInfo.versionName;
        }
        catch(Exception e) {
            // Any failure, such as the package not being found, stores this fixed marker in place
            // of a version.
            appVersion = "Version_exception";
        }

        setScreenParameter("app_version", appVersion);

        String versionSuffix = FirebaseConfig.getInstance().getLastVersionSuffix();

        // With a non-empty suffix, the value goes under last_version2 as version_suffix, e.g.
        // "2.1" and "b" give "2.1_b"; otherwise the plain version goes under last_version.
        if (versionSuffix != null && versionSuffix.length() > 0) {
            setScreenParameter("last_version2", appVersion + "_" + versionSuffix);
        }
        else {
            setScreenParameter("last_version", appVersion);
        }

        String deliveryTypeValue = GamUtils.getDeliveryTypeKeyValue(ctx);
        setScreenParameter("delivery_type", deliveryTypeValue);

        // Without a current app version, no country is written and any earlier country value
        // stays.
        if (GlobalAppManager.getInstance().getCurrentAppVersion() != null) {
            setScreenParameter("country", GlobalAppManager.getInstance().getCurrentAppVersion().code);
        }

        AppConfig.AppConfigUserAudiences gaUserAudiences = AppUtils.getInstance().appConfig.data.gaUserAudiences;
        Log.d(TAG, "getScreenParameters: AUDIENCES: " + gaUserAudiences);

        // For each configured key, an empty remote value falls back to emptyValue; a key still
        // empty after that is skipped, leaving any earlier value in place.
        if (gaUserAudiences != null && gaUserAudiences.remoteConfig != null) {
            for (String key : gaUserAudiences.remoteConfig.keys) {
                String value = FirebaseRemoteConfig.getInstance().getString(key);
                if (value == null || value.isEmpty()) {
                    value = gaUserAudiences.remoteConfig.emptyValue;
                }

                Log.d(TAG, "getScreenParameters: GA USER AUDIENCE " + key + " = " + value);
                if (value != null && !value.isEmpty()) {
                    setScreenParameter(key, value);
                }
            }
        }

        return screenParameters;
    }

    public void handleSectionClosed() {
        // The ad pauses and the countdown is banked before the interstitial is offered, and the
        // offer is skipped if this section already showed one.
        Log.d(TAG, "handleSectionClosed: " + currentSection);
        stopSectionAd();
        stopSectionTimer();
        showInterstitialAd();
    }

    public void handleSectionOpened() {
        // Only resumes an element that already exists; on a first visit loadScreenAds creates it
        // afterwards.
        Log.d(TAG, "handleSectionOpened: " + currentSection);
        startSectionAd();
    }

    public boolean isCanPromptReview() {
        return canPromptReview;
    }

    public void pauseScreen() {
        // Banks the countdown's elapsed time so that resumeScreen continues from there, then
        // notifies listeners.
        Log.d(TAG, "pauseScreen: " + ctx);

        stopSectionTimer();

        Iterator<IAppScreenLifecycleListener> itr = lifecycleListeners.iterator();
        while (itr.hasNext()) {
            IAppScreenLifecycleListener listener = itr.next();
            listener.screenPaused();
        }
    }

    public void resumeScreen() {
        // Restarts the countdown with only the remaining interval, e.g. a 30 s interval with 12 s
        // banked waits 18 s.
        Log.d(TAG, "resumeScreen: " + ctx);

        startSectionTimer();

        Iterator<IAppScreenLifecycleListener> itr = lifecycleListeners.iterator();
        while (itr.hasNext()) {
            IAppScreenLifecycleListener listener = itr.next();
            listener.screenResumed();
        }
    }

    /**
     * Joins key=value pairs with &, each side form-URL-encoded: {section=home, q=a b} gives
     * "section=home&q=a+b", in the map's iteration order. An empty map gives an empty string.
     */
    public String screenParametersToQueryString(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0)
                    result.append('&');
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append('=');
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Screen parameters and any activity parameters are joined and encoded as one value: "a=1" and
     * "b=2" give "cust_params=a%3D1%26b%3D2". Section parameters are encoded separately with a
     * leading & and appended; any exception returns an empty string.
     */
    public String screenParametersToVASTParam(Map<String, String> sectionParams, Map<String, String> activityParams) {
        try {
            String queryString = screenParametersToQueryString(getScreenParameters());

            if (activityParams != null) {
                queryString += "&" + screenParametersToQueryString(activityParams);
            }

            String output = "cust_params=" + URLEncoder.encode(queryString, "UTF-8");

            if (sectionParams != null) {
                queryString = "&" + screenParametersToQueryString(sectionParams);
                output += URLEncoder.encode(queryString, "UTF-8");
            }

            return output;
        }
        catch(Exception e) {
            return "";
        }
    }

    public void sectionRefreshed() {
        // Reloads the current section's ads only after a first load; before that the timestamp is
        // 0 and nothing happens.
        if (lastAdRefreshTimestamp > 0) {
            loadScreenAds();
        }
    }

    public void setCanPromptReview(boolean canPromptReview) {
        this.canPromptReview = canPromptReview;
    }

    public void setCurrentSection(final String section) {
        Log.d(TAG, "setCurrentSection: " + section + " VS " + currentSection);

        // The section parameter is stored even when the section is unchanged or the config is not
        // ready.
        setScreenParameter("section", section);

        // With the config ready, the load happens now; otherwise a listener defers it to
        // configLoaded, and after configError no ads load for this section.
        if (AppUtils.getInstance().appConfig != null) {
            loadSectionAds(section);
        }
        else {
            AppConfigManager configManager = AppConfigManager.getInstance(ctx);
            configManager.addListener(new AppConfigManager.IAppConfigListener() {
                @Override
                public void configLoaded() {
                    loadSectionAdsFromConfig(AppScreenStatus.this, section);
                }

                @Override
                public void configError() {
                    // Fail silently on config error
                }
            });
        }
    }

    public void setScreenParameter(String key, String value) {
        // A call with one string value binds here rather than to the varargs overload, since Java
        // prefers fixed arity; the value is stored as given, null included.
        Log.d(TAG, "setScreenParameter: " + key + ", " + value);
        screenParameters.put(key, value);
    }

    public void setScreenParameter(String key, String... values) {
        // Joins the values with commas: ("a","b","c") stores "a,b,c", and no values stores an
        // empty string.
        HashMap<String, String> params = screenParameters;
        StringBuilder builder = new StringBuilder();
        if (values.length > 0) {
            builder.append(values[0]);

            for (int i = 1; i < values.length; i++) {
                builder.append(",");
                builder.append(values[i]);
            }
        }
        params.put(key, builder.toString());
    }

    public void showInterstitialAd() {
        // The flag is set before the activity call and only for a BaseToolbarActivity context, so
        // with any other context it is never marked as shown.
        if (!sectionInterstitialShown) {
            Context ctx = this.ctx;
            if (ctx instanceof BaseToolbarActivity) {
                sectionInterstitialShown = true;
                ((BaseToolbarActivity) ctx).showInterstitialAd(null);
            }
        }
    }
}
