/*
 * Fetches the versioned metadata for one matchday. It looks up the URL under the key
 * "matchday_meta_versioned", passing the matchday's id with the "[id]" token. It then starts a
 * raw-mode JSON loader under that same key, and the loader hands the response to the caller's
 * handler.
 */
package com.evdavia.calciolibrary.views.home.matchday;

import android.util.Log;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;

public class MatchdayRepository extends JSONLoaderRepository
{
    private static final String TAG = "MatchRepository";

    public void getVersionedMeta(CalcioMatchDay matchDay, JSONHandler jsonHandler)
    {
        Log.d(TAG, "getVersionedMeta: ");
        UrlConfig url = URLFactory.getBaseURL("matchday_meta_versioned","[id]",matchDay.id);
        // The loader key matches the URL key, so each call for this kind of request goes through
        // the one named loader slot.
        startLoader("matchday_meta_versioned", new JSONLoader(url, jsonHandler, JSONLoader.MODE_RAW));
    }
}
