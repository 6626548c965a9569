/*
 * Adds timed reloading to BaseLoadingView: the view passes itself as the Runnable to a UIUpdater,
 * which runs it on the main looper every refreshMillis milliseconds, and each run reaches reload
 * through autoReload. Visibility changes start and stop the cycle, detaching from the window stops
 * it, and updateOnHidden keeps it going while the view is hidden. UIUpdater remembers when it last
 * ran, so a restart waits only for the rest of the interval instead of a full one.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Extends BaseLoadingView to enhance autorefresh features
 */
public abstract class  BaseAutorefreshLoadingView extends BaseLoadingView implements Runnable {
    private static final String TAG = "BaseAutorefreshLoadingView";
    /**
     * Runs a runnable repeatedly on the main thread. start and stop synchronize on the updater,
     * and running decides whether a finished run posts itself again.
     */
    public static class UIUpdater {
        // Create a Handler that uses the Main Looper to run in
        private Handler mHandler;
        private Runnable mStatusChecker;
        int UPDATE_INTERVAL = 0;
        boolean running = false;
        long lastExecutionTime = 0;

        public UIUpdater(final Runnable uiUpdater) {
            mHandler = new Handler(Looper.getMainLooper());
            mStatusChecker = new Runnable() {
                @Override
                public void run() {
                    lastExecutionTime = System.currentTimeMillis();
                    // Run the passed runnable
                    uiUpdater.run();
                    // Re-run it after the update interval, unless stopped meanwhile
                    synchronized (UIUpdater.this) {
                        if (running) {
                            // Removing pending posts before reposting keeps this runnable from
                            // being queued twice.
                            mHandler.removeCallbacks(this);
                            mHandler.postDelayed(this, UPDATE_INTERVAL);
                        }
                    }
                }
            };
        }

        public UIUpdater(final Runnable uiUpdater, int interval) {
            this(uiUpdater);
            this.UPDATE_INTERVAL = interval;
        }

        public synchronized void start() {
            // An interval of 0 or less never starts the cycle, and a second start while running
            // does nothing.
            if (!running && UPDATE_INTERVAL > 0) {
                running = true;

                // On the first start the clock begins now, so the first run waits the full
                // interval. Example: with an interval of 30000 and the last run 10000 ms ago, the
                // run is posted after 20000 ms; if the last run was 35000 ms ago, it runs at once
                // inside this call.
                if (lastExecutionTime == 0) lastExecutionTime = new Date().getTime();
                // time elapsed since the last execution, in milliseconds
                long remainingTime = new Date().getTime() - lastExecutionTime;

                if (remainingTime < UPDATE_INTERVAL) {
                    System.out.println("SCHEDULING AUTO REFRESH");
                    mHandler.postDelayed(mStatusChecker, UPDATE_INTERVAL - remainingTime);
                } else {
                    System.out.println("IMMEDIATE AUTO REFRESH");
                    mStatusChecker.run();
                }
            }
        }

        public synchronized void stop() {
            // removeCallbacks only drops pending posts. A run already in progress sees that
            // running is now false and does not repost itself.
            running = false;
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    protected boolean updateOnHidden = false;
    private BaseAutorefreshLoadingView.UIUpdater uiUpdater = null;

    /**
     * refreshMillis becomes the updater interval; a value of 0 leaves auto refresh off because
     * start ignores it.
     */
    public BaseAutorefreshLoadingView(final Context context, int refreshMillis) {
        super(context);
        uiUpdater = new BaseAutorefreshLoadingView.UIUpdater(this, refreshMillis);
    }

    public BaseAutorefreshLoadingView(final Context context, final AttributeSet attrs, int refreshMillis) {
        super(context, attrs);
        uiUpdater = new BaseAutorefreshLoadingView.UIUpdater(this, refreshMillis);
    }

    /**
     * Overridable for providing custom behaviour
     */
    public void autoReload() {
        reload();
    }

    /**
     * Override to define custom behaviour upon visibility changes
     */
    public void manageNewVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            startAutoRefresh();
        } else if (!updateOnHidden) {
            stopAutoRefresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoRefresh();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        manageNewVisibility(visibility);
    }

    @Override
    public void run() {
        autoReload();
    }

    public void startAutoRefresh() {
        uiUpdater.start();
    }


    public void stopAutoRefresh() {
        uiUpdater.stop();
    }
}
