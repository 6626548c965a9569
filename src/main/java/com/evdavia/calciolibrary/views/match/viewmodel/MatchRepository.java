/*
 * Builds request URLs for match data and starts a JSON loader for each one, passing the caller's
 * handler straight through. Every method except the stat list one looks up a URL template by key
 * and substitutes the match id for its "[id]" placeholder. Each method names its loader with the
 * same key it used for the URL. All loaders run in JSONLoader.MODE_RAW.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.util.Log;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;

public class MatchRepository extends JSONLoaderRepository {

    private static final String TAG = "MatchRepository";

    public void getExtraData(CalcioMatch match, JSONHandler response) {
        // match must be non-null, because match.id is read before any loader starts. For an id of
        // 42, the "[id]" placeholder in the match_extra_data template becomes 42.
        UrlConfig url = URLFactory.getBaseURL("match_extra_data", "[id]", match.id);
        startLoader("match_extra_data", new JSONLoader(url, response, JSONLoader.MODE_RAW));
    }

    public void getVersionedMeta(CalcioMatch match, JSONHandler response) {

        Log.d(TAG, "getVersionedMeta: ");

        UrlConfig url = URLFactory.getBaseURL("match_meta_versioned", "[id]", match.id);
        startLoader("match_meta_versioned", new JSONLoader(url, response, JSONLoader.MODE_RAW));
    }

    public void getPlayersPerformance(CalcioMatch match, JSONHandler response) {
        UrlConfig url = URLFactory.getBaseURL("match_performance_stats", "[id]", match.id);
        startLoader("match_performance_stats", new JSONLoader(url, response, JSONLoader.MODE_RAW));
    }

    public void getTeamPerformance(CalcioMatch match, JSONHandler response) {
        UrlConfig url = URLFactory.getBaseURL("match_team_performance_stats", "[id]", match.id);
        startLoader("match_team_performance_stats", new JSONLoader(url, response, JSONLoader.MODE_RAW));
    }

    /**
     * Takes no match. The URL is looked up by its key alone, with no placeholder to fill.
     */
    public void getPlayersPerformanceStatList(JSONHandler response) {
        UrlConfig url = URLFactory.getBaseURL("match_performance_stat_list");
        startLoader("match_performance_stat_list", new JSONLoader(url, response, JSONLoader.MODE_RAW));
    }
}
