/*
 * Counts WebTV videos the user has not yet seen, keeping the count and the last list of video ids
 * in default SharedPreferences. Observers are notified whenever the count changes. checkNewVideos
 * compares an incoming list with the stored ids, and resetNewVideosCount sets the count back to
 * zero.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evdavia.calciolibrary.model.CalcioVideo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;

// singleton tracking the number of new WebTV videos, persisted in the default preferences
public class WebTVManager extends Observable {

    static WebTVManager instance;

    private Context ctx;
    private int newVideosCount = 0;

    private HashSet<String> latestVideoIds = null;


    public WebTVManager(Context ctx) {
        super();
        this.ctx = ctx;
        load();
    }

    public static WebTVManager getInstance(Context ctx) {
        if (instance == null) instance = new WebTVManager(ctx);
        // The Context is replaced on every call, but the stored values are loaded only once, with
        // the first Context.
        instance.ctx = ctx;
        return instance;
    }


    private void load() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        newVideosCount = prefs.getInt("webtv_newcount", 0);
        // The set returned by getStringSet is only read or replaced here and is never changed in
        // place.
        latestVideoIds = (HashSet)prefs.getStringSet("webtv_latest_ids", new HashSet<String>());
        System.out.println("LATEST VIDEO IDS: " + latestVideoIds);
    }

    private void save() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("webtv_newcount", newVideosCount);
        // A new copy of the set is written, and commit writes synchronously.
        editor.putStringSet("webtv_latest_ids", new HashSet<String>(latestVideoIds));
        editor.commit();
    }

    private void setNewVideosCount(int count) {
        newVideosCount = count;
        save();

        setChanged();
        notifyObservers();
    }

    public void checkNewVideos(ArrayList<CalcioVideo> videos) {
        HashSet<String> lastVideoIds = new HashSet<String>();
        int count = this.newVideosCount;
        for (CalcioVideo video : videos) {
            // New ids add to the current count. For example, with stored ids {a,b} and count 1,
            // the list [c,a,d] gives count 3 and stored ids {c,a,d}. Because the id set is
            // replaced, an id that drops out of one list counts as new again if it comes back.
            if (latestVideoIds.contains(video.id) == false) {
                ++count;
            }
            lastVideoIds.add(video.id);
        }

        System.out.println("COUNT: " + newVideosCount + ", " + count + ", " + countObservers());

        latestVideoIds = lastVideoIds;
        // Preferences and observers are updated only when the count changes; otherwise the new id
        // set stays in memory until the next save.
        if (count != newVideosCount) setNewVideosCount(count);
    }

    /* GETTERS */

    public int getNewVideosCount() { return newVideosCount; }

    /* CALLS */

    public void resetNewVideosCount() { setNewVideosCount(0); }
}
