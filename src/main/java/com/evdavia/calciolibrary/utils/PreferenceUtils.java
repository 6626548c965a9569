/*
 * Process-wide cache of the app's settings: values are read from the default SharedPreferences
 * into fields, and the setters write them back synchronously. It also runs the auto-refresh timer.
 * When auto-refresh is on, a Timer fires every refreshInterval minutes and posts a message to a
 * Handler, which then notifies this Observable's observers on the handler's thread. Callers get
 * the single instance through getInstance or initialize. The read methods can be called again
 * after a settings change to pick up new values and reschedule the timer.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.evdavia.calciolibrary.R;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class PreferenceUtils extends Observable {
    private static final String TAG = "PreferenceUtils";

    /**
     * Created once by initialize and kept for the life of the process, together with the first
     * context passed in.
     */
    static PreferenceUtils instance = null;

    boolean autoRefresh = false;
    boolean notificationSound = false;
    boolean notificationVibra = false;
    boolean keepDisplayOn = false;
    /**
     * -1 means the interval has not been read yet; any other stored interval counts as a change on
     * the first read.
     */
    int refreshInterval = -1;

    boolean matchComments = false;
    int defaultMatchHeaderSectionIndex = 0;

    String defaultCompetitionId = null;
    String defaultScreenId = null;
    String lastCompetitionId = null;

    /**
     * null when no live flags have been stored; otherwise it holds one entry per stored index.
     */
    boolean[] liveFlags = null;

    boolean darkTheme = false;
    String themeId = null;
    String appVersionId = null;

    boolean useNewResultsUI = false;

    Timer refreshTimer = null;
    Timer quickRefreshTimer = null;
    Context ctx;

    private PreferenceUtils(Context ctx) {
        this.ctx = ctx;
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // timer ticks posted from the Timer thread reach observers on that thread. setChanged must
        // come before notifyObservers, or observers are not called. The message object, which is
        // the refresh tag, becomes the notification argument.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setChanged();
                notifyObservers(msg.obj);
            }
        };
        // The field initializers for prefs and refreshHandler run before this constructor body
        // even though they are declared further down, so these assignments are not overwritten
        // with null.
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private void readDefaultMatchHeaderSectionIndex() {
        defaultMatchHeaderSectionIndex = prefs.getInt("defaultMatchHeaderSectionIndex", 0);
    }

    public static PreferenceUtils getInstance(Context ctx) {
        if (instance == null) {
            initialize(ctx);
        }
        return instance;
    }

    /**
     * Calling it again keeps the existing instance and its first context, but re-reads every
     * stored value.
     */
    public static void initialize(Context ctx) {
        if (instance == null)
            instance = new PreferenceUtils(ctx);
        instance.readPreferences();
    }

    private void readPreferences() {
        readNotificationSound();
        readNotificationVibra();
        readNewResultsUI();
        // The interval is read before the auto-refresh flag. readRefreshInterval's reschedule does
        // nothing while autoRefresh is still false, and readAutoRefresh then schedules with the
        // loaded interval. Reading the flag first would schedule with the -1 placeholder, which
        // gives the Timer a negative delay.
        readRefreshInterval();
        readAutoRefresh();
        readKeepDisplayOn();
        readMatchComments();
        readLastCompetition();
        readDefaultCompetition();
        readDefaultScreen();
        readLivePreferences();
        readAppThemeId();
        readAppVersionId();
        readDefaultMatchHeaderSectionIndex();
    }

    private void saveBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, b);
        // commit writes synchronously on the calling thread, as every setter here does.
        editor.commit();
    }

    private void saveInt(String key, int i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    public String getAppThemeId() {
        return themeId;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public String getDefaultCompetition() {
        // An empty stored default competition selects the last competition. A null or non-empty
        // default is returned as it is.
        if (useLastCompetitionForStartup())
            return lastCompetitionId;
        else
            return defaultCompetitionId;
    }

    public String getDefaultCompetitionPrefValue() {
        return defaultCompetitionId;
    }

    public int getDefaultMatchHeaderSectionIndex() {
        return defaultMatchHeaderSectionIndex;
    }

    public boolean[] getLivePreferences() {
        return liveFlags;
    }

    public String getStartupScreenId() {
        return defaultScreenId;
    }

    public boolean hasNotificationSound() {
        return notificationSound;
    }

    public boolean hasNotificationVibra() {
        return notificationVibra;
    }

    public void keepScreenOn(View v) {
        if (v != null)
            v.setKeepScreenOn(keepDisplayOn);
    }

    public void readAppThemeId() {
        themeId = prefs.getString("prefTheme", null);
    }

    public void readAppVersionId() {
        appVersionId = prefs.getString("prefAppVersion", null);
    }

    public void readAutoRefresh() {
        boolean v = prefs.getBoolean("prefAutoRefresh", false);
        // Rescheduling happens only when the flag actually changes, so re-reading an unchanged
        // setting keeps the running timer.
        if (v != autoRefresh) {
            autoRefresh = v;
            scheduleAutoRefresh();
        }
    }

    public void readDefaultCompetition() {
        // The fallback comes from AppUtils and is used when the key has never been stored.
        defaultCompetitionId = prefs.getString("prefCompetition", AppUtils.getInstance().getDefaultCompetition());
    }

    public void readDefaultScreen() {
        // The marker key makes the reset run only once per install: after the marker is written,
        // later calls go straight to reading the string id.
        if (!prefs.contains("prefStartupScreenId_fix8")) {
            // one-time reset of the legacy numeric startup screen preference
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("prefStartupScreenId_fix8", 1);
            editor.putInt("prefStartupScreenId", R.string.drawer_item_leagues_results);
            editor.commit();
        }
        // If the string key has never been set, defaultScreenId keeps its previous value, which is
        // null on the first read.
        if (prefs.contains("prefStartupScreenId2")) {
            defaultScreenId = prefs.getString("prefStartupScreenId2", null);
        }
    }

    public void readKeepDisplayOn() {
        keepDisplayOn = prefs.getBoolean("prefKeepDisplayOn", false);
    }

    public void readLastCompetition() {
        lastCompetitionId = prefs.getString("prefLastCompetition", AppUtils.getInstance().getDefaultCompetition());
    }

    public void readLivePreferences() {
        // Flags are stored as a count plus one boolean per index. For example, count 3 reads
        // prefLiveFlag0, prefLiveFlag1 and prefLiveFlag2, and each defaults to true when missing.
        int n = prefs.getInt("prefLiveFlagCount", 0);
        if (n == 0) {
            liveFlags = null;
            return;
        }
        liveFlags = new boolean[n];
        for (int i = 0; i < n; i ++) {
            liveFlags[i] = prefs.getBoolean("prefLiveFlag" + i, true);
        }
    }

    public void readMatchComments() {
        // Match comments default to on, unlike the other boolean settings here.
        matchComments = prefs.getBoolean("prefMatchComments", true);
        System.out.println("PREF MATCH COMMENTS UPDATED: " + matchComments);
    }

    public void readNewResultsUI() {
        useNewResultsUI = prefs.getBoolean("prefNewResultsUi", false);
    }

    public void readNotificationSound() {
        notificationSound = prefs.getBoolean("prefNotificationSound", false);
    }

    public void readNotificationVibra() {
        notificationVibra = prefs.getBoolean("prefNotificationVibra", false);
    }

    public void readRefreshInterval() {
        // The interval is stored as a string of minutes; if it is missing or not a number, 1 is
        // used.
        int interval = 1;
        try {
            String s = prefs.getString("prefRefreshInterval", "1");
            interval = Integer.parseInt(s);
        }
        catch (Exception e) {
        }
        if (interval != refreshInterval) {
            refreshInterval = interval;
            scheduleAutoRefresh();
        }
    }

    public void scheduleAutoRefresh() {
        // Any running timer is cancelled first, so this instance holds at most one schedule at a
        // time.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (autoRefresh) {
            refreshTimer = new Timer();
            // The delay and the period are both the interval in milliseconds: 5 minutes gives 5 *
            // 60 * 1000 = 300000 ms, so the first refresh comes one full interval after
            // scheduling.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendRefreshMessage(null);
                }
            }, refreshInterval * 60 * 1000, refreshInterval * 60 * 1000);
        }
    }

    Handler refreshHandler = null;

    /**
     * Can also be called directly to trigger a refresh with a tag. The tag reaches observers as
     * the notify argument, while timer ticks send null.
     */
    public void sendRefreshMessage(String tag) {
        refreshHandler.sendMessage(Message.obtain(refreshHandler, 0, tag));
    }

    public void setAppThemeId(String s) {
        themeId = s;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefTheme", s);
        editor.commit();
    }

    public void setAppVersionId(String s) {
        appVersionId = s;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefAppVersion", appVersionId);
        editor.commit();
    }

    public void setDefaultCompetitionId(String id) {
        defaultCompetitionId = id;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefCompetition", defaultCompetitionId);
        editor.commit();
    }

    public void setDefaultMatchHeaderSectionIndex(int id) {
        defaultMatchHeaderSectionIndex = id;
        saveInt("defaultMatchHeaderSectionIndex", id);
    }

    public void setDefaultScreenId(String defaultScreen) {
        SharedPreferences.Editor editor = prefs.edit();
        // The startup screen is written under the string key that readDefaultScreen reads.
        editor.putString("prefStartupScreenId2", defaultScreen);
        editor.commit();
        defaultScreenId = defaultScreen;
    }

    public void setLastCompetition(String id) {
        lastCompetitionId = id;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefLastCompetition", id);
        editor.commit();
    }

    public void setLivePreferences(boolean[] flags) {
        // The caller's array is kept by reference, so later changes to it show up in
        // getLivePreferences without being saved.
        liveFlags = flags;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("prefLiveFlagCount", flags.length);
        // Keys beyond a new, smaller count stay in storage, but readLivePreferences stops at the
        // stored count, so they are ignored.
        for (int i = 0; i < flags.length; i++) {
            editor.putBoolean("prefLiveFlag" + i, flags[i]);
        }
        editor.commit();
    }

    public boolean showMatchComments() {
        return matchComments;
    }

    public boolean useLastCompetitionForStartup() {
        return (defaultCompetitionId != null && defaultCompetitionId.length() == 0);
    }

    public boolean useLastScreenForStartup() {
        // True only when the stored startup screen id is exactly "previous".
        return (defaultScreenId != null && defaultScreenId.equals("previous"));
    }

    public boolean useNewResultsUI() {
        return useNewResultsUI;
    }

    SharedPreferences prefs = null;
}
