/*
 * Fetches raw JSON for a matchday from two named endpoints: extra data and versioned meta. Each
 * URL comes from URLFactory, using the endpoint key and the matchday id for the "[id]" token. The
 * loader is started under that same key, and the result goes to the caller's handler.
 */
package com.evdavia.calciolibrary.views.home.matchday.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.utils.URLFactory;

public class MatchdayRepository extends JSONLoaderRepository {

    private static final String TAG = "MatchRepository";

    public void getExtraData(CalcioMatchDay matchDay, JSONHandler jsonHandler) {
        startLoader("matchday_extra_data", new JSONLoader(URLFactory.getBaseURL("matchday_extra_data", "[id]", matchDay.id), jsonHandler, JSONLoader.MODE_RAW));
    }

    public void getVersionedMeta(CalcioMatchDay matchDay, JSONHandler jsonHandler) {
        startLoader("matchday_meta_versioned", new JSONLoader(URLFactory.getBaseURL("matchday_meta_versioned", "[id]", matchDay.id), jsonHandler, JSONLoader.MODE_RAW));
    }
}
