/*
 * Tracks how long the user stays in each app section and on the current screen, and once per
 * second passes those timings to AppReviewRequester so it can decide whether to prompt for a
 * review. Screens report their lifecycle through resumeScreen, pauseScreen and destroyScreen. Each
 * of these looks up an AppScreenStatus stored per Context and keyed by the Context's toString().
 * Section time builds up in milliseconds in sectionDurations and is flushed whenever the section
 * changes or the screen pauses; it is reported in whole seconds. The ticker runs on the main
 * looper: pauseScreen stops it and resumeScreen restarts it. Competition changes are pushed to
 * Observable observers.
 */
package com.evdavia.calciolibrary.utils.appstatus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.ICalcioAppSection;
import com.evdavia.calciolibrary.utils.AppReviewRequester;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class AppStatusManager extends Observable {

    private static final String TAG = "AppStatusManager";
    private static AppStatusManager instance;

    private Handler handler;
    private String currentSection = null;
    private long sectionStartTime = 0;
    /**
     * Milliseconds already spent per section id, not counting the span since sectionStartTime that
     * is still running.
     */
    private Map<String, Long> sectionDurations = new HashMap<>();
    /**
     * Guards against posting a second tick loop; stopTicker clears it so a later startTicker can
     * start the loop again.
     */
    private boolean ticking = false;
    private Runnable tickRunnable;

    private CalcioCompetition competition;
    private HashMap<String, AppScreenStatus> screenStatusHashMap;
    AppScreenStatus currentScreenStatus;

    /**
     * Set whenever the current screen or section changes; the tick uses it to measure time on the
     * current screen.
     */
    long currentScreenStartTimestamp;

    private AppStatusManager() {
        this.screenStatusHashMap = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());

        // The ticker starts here, before any screen resumes; ticks do nothing until
        // currentScreenStatus is set.
        startTicker();
    }

    private void currentScreenUpdated() {
        currentScreenStartTimestamp = System.currentTimeMillis();
    }

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    /**
     * Moves the time since sectionStartTime into the running total and restarts the span at now,
     * so a second call does not count the same time twice. Example: start 10000, now 15000 adds
     * 5000 ms and sets start to 15000.
     */
    private void updateSectionDuration() {
        if (currentSection != null && sectionStartTime > 0) {
            long now = System.currentTimeMillis();
            long duration = now - sectionStartTime;
            long oldTotal = sectionDurations.containsKey(currentSection) ? sectionDurations.get(currentSection) : 0;
            sectionDurations.put(currentSection, oldTotal + duration);
            sectionStartTime = now;
        }
    }

    public void destroyScreen(Context context) {
        Log.d(TAG, "destroyScreen: ");

        AppScreenStatus screenStatus = getScreenStatus(context);
        screenStatus.destroy();

        // Removing the entry means a later getScreenStatus with the same Context builds a new
        // AppScreenStatus.
        screenStatusHashMap.remove(context.toString());

    }

    public long getCurrentSectionPartialDuration() {
        if (currentSection == null || sectionStartTime == 0) return 0;
        long now = System.currentTimeMillis();
        // Covers only the span since the last flush, so it restarts at 0 after each section change
        // or pause.
        long duration = (now - sectionStartTime) / 1000;
        return duration;
    }

    public long getCurrentSectionTotalDuration() {
        if (currentSection == null) return 0;
        long oldTotal = sectionDurations.containsKey(currentSection) ? sectionDurations.get(currentSection) : 0;
        if (sectionStartTime > 0) {
            oldTotal += System.currentTimeMillis() - sectionStartTime;
        }
        // Stored total plus the live span, in whole seconds: 12000 ms stored plus 3500 ms live
        // gives 15500 / 1000 = 15.
        return oldTotal / 1000;
    }

    /**
     * Creates and stores a status the first time a Context is seen, so every later call for that
     * Context returns the same object.
     */
    public AppScreenStatus getScreenStatus(Context ctx) {
        String ctxId = ctx.toString();
        if (screenStatusHashMap.containsKey(ctxId)) {
            return screenStatusHashMap.get(ctxId);
        }

        AppScreenStatus status = new AppScreenStatus(ctx);
        screenStatusHashMap.put(ctxId, status);

        return status;
    }

    public void pauseScreen(Context ctx) {
        // The section time is flushed before the ticker stops, so the time up to the pause is
        // counted and the paused period is not.
        updateSectionDuration();
        stopTicker();
        AppScreenStatus status = getScreenStatus(ctx);
        status.pauseScreen();
    }

    public void resumeScreen(Context ctx) {
        AppScreenStatus status = getScreenStatus(ctx);
        // Takes the section that this screen last set, so switching back to a screen resumes
        // counting its own section.
        currentSection = status.getCurrentSection();
        currentScreenStatus = status;

        status.resumeScreen();

        currentScreenUpdated();

        // Restarts the span at resume time, so time spent paused is never added to the section.
        sectionStartTime = System.currentTimeMillis();
        startTicker();
    }

    public void setCanPromptReview(Context ctx, boolean canPrompt) {
        AppScreenStatus status = getScreenStatus(ctx);
        status.setCanPromptReview(canPrompt);
    }

    public void setCompetition(CalcioCompetition competition) {
        this.competition = competition;
        setChanged();
        // setChanged must come first, otherwise Observable skips notifying observers.
        notifyObservers(this.competition);
    }

    public void setCurrentScreenSection(Context ctx, ICalcioAppSection s) {
        String sectionId = s.getSectionId();
        setCurrentScreenSection(ctx, sectionId);
    }


    public void startTicker() {
        Log.d(TAG, "startTicker: ");

        // avoiding multiple runnables instances
        if (this.ticking) return;

        this.ticking = true;
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops a run that was already posted before stopTicker cleared the flag, so it
                // does not post itself again.
                if (!AppStatusManager.this.ticking) return;

                // Tracking is reported only when the review requester is ready and the current
                // screen still allows a prompt.
                if (
                        AppReviewRequester.isInitialized() &&
                                currentScreenStatus != null &&
                                currentScreenStatus.isCanPromptReview()
                ) {
                    long now = System.currentTimeMillis();
                    long currentScreenTime = now - currentScreenStartTimestamp;

                    long currentSectionTotal = AppStatusManager.this.getCurrentSectionTotalDuration();
                    long currentSectionPartial = AppStatusManager.this.getCurrentSectionPartialDuration();

                    AppReviewRequester.getInstance().trackScreenAndMaybePrompt(
                            AppStatusManager.this.currentSection,
                            currentScreenTime,
                            currentSectionPartial,
                            currentSectionTotal
                    );
                }



                // Reposts itself to run about every second for as long as ticking stays true.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(tickRunnable);
    }

    public void stopTicker() {
        Log.d(TAG, "stopTicker: ");

        ticking = false;
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    public void setCurrentScreenSection(Context ctx, String section) {
        // Acts on a null section, on a null current section, or on a changed id; setting the same
        // non-null section again is ignored.
        if (section == null || currentSection == null || section.compareTo(currentSection) != 0) {
            AppScreenStatus status = getScreenStatus(ctx);

            status.setCanPromptReview(true);
            status.setCurrentSection(section);

            // Flushes before currentSection is reassigned, so the elapsed time goes to the section
            // being left.
            updateSectionDuration();
            currentSection = section;
            currentScreenStatus = status;

            currentScreenUpdated();

            Log.d(TAG, "setCurrentScreenSection: " + section);

            sectionStartTime = System.currentTimeMillis();
        }
    }
}
