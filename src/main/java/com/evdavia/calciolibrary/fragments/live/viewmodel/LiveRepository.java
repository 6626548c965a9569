/*
 * Starts remote loads for the live screen's two data sets, featured content and odds, for a given
 * day. Each method passes an endpoint key, the "[date]" token and the formatted date to
 * URLFactory.getBaseURL. It then starts a raw-mode JSONLoader through the inherited startLoader,
 * which delivers the response to the caller's handler.
 */
package com.evdavia.calciolibrary.fragments.live.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.Date;

class LiveRepository extends JSONLoaderRepository {

    /**
     * date must be non-null for DateUtils.format. LiveViewModel only calls this after checking
     * that its date is set.
     */
    public void getFeaturedContent(Date date, JSONHandler handler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("live_featured_content",
                "[date]", DateUtils.format(date)), handler, JSONLoader.MODE_RAW));
    }

    public void getOddsContent(Date date, JSONHandler handler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("live_odds",
                "[date]", DateUtils.format(date)), handler, JSONLoader.MODE_RAW));
    }
}
