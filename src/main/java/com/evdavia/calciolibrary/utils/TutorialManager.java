/*
 * Runs a one-time, three-step TapTargetView walkthrough that highlights the league and
 * favorite-team toolbar items and then the news view. A boolean in the default SharedPreferences
 * records that it ran. The flag is set when the sequence finishes, is canceled, or cannot be
 * built, and once it is set later calls return at once.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.evdavia.calciolibrary.R;

public class TutorialManager {
    
    /**
     * Preference key; an absent value reads as false, so the tutorial runs on first launch.
     */
    private static final String PREF_TUTORIAL_SHOWN = "tutorial_shown";
    
    /**
     * toolbar is expected to contain menu items with the ids action_league and action_team.
     */
    public static void showIfNeeded(final Activity activity, final Toolbar toolbar, final View newsView) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        
        // Check if tutorial was already shown
        if (prefs.getBoolean(PREF_TUTORIAL_SHOWN, false)) {
            return;
        }
        
        // Only IllegalArgumentException is caught and recorded as shown; any other exception from
        // building or starting the sequence propagates and leaves the flag unset.
        try {
            // Sequential tutorial: League -> Favorite teams -> News
            new TapTargetSequence(activity)
                // League menu item
                .targets(
                    TapTarget.forToolbarMenuItem(
                        toolbar, R.id.action_league,
                        activity.getString(R.string.tutorial_league_title),
                        activity.getString(R.string.tutorial_league_description))
                    // Favorite teams menu item
                    , TapTarget.forToolbarMenuItem(
                        toolbar, R.id.action_team,
                        activity.getString(R.string.tutorial_favorite_title),
                        activity.getString(R.string.tutorial_favorite_description))
                        
                    // News view
                    , TapTarget.forView(
                        newsView,
                        activity.getString(R.string.tutorial_news_title),
                        activity.getString(R.string.tutorial_news_description))
                        .transparentTarget(true)
                )
                .continueOnCancel(true) // Continue to next even if closed by touching outside
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        prefs.edit().putBoolean(PREF_TUTORIAL_SHOWN, true).apply();
                    }
                    // Steps write nothing, so if the sequence never reaches finish or cancel, the
                    // tutorial runs again on the next call.
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {}
                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        // Mark as shown even if cancelled
                        prefs.edit().putBoolean(PREF_TUTORIAL_SHOWN, true).apply();
                    }
                })
                .start();
        } catch (IllegalArgumentException e) {
            // Tutorial cannot be shown: mark it as shown so it is not attempted again
            prefs.edit().putBoolean(PREF_TUTORIAL_SHOWN, true).apply();
        }
    }
}
