/*
 * Backs the live screen with two StatefulLiveData streams, featured content and odds, both fetched
 * for the currently selected date. setDate stores a new date and reloads only the featured
 * content. Odds are fetched only when loadOdds is called explicitly. clear drops the date and
 * posts null successes, so observers see empty data and further loads are skipped until a date is
 * set again. The nested classes give the JSON shape each response is read into.
 */
package com.evdavia.calciolibrary.fragments.live.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.MatchOddValue;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LiveViewModel extends BaseRemoteViewModel {

    /**
     * Shapes the "data" object of the featured response. The JSON key pip_videos is mapped onto
     * pipVideos.
     */
    public static class LiveFeaturedData {
        public List<CalcioNews> news;
        public List<CalcioVideo> videos;
        @JsonProperty("pip_videos")
        public List<CalcioVideo> pipVideos;
        public List<CalcioMatch> matches;

    }

    public static class LiveFeaturedContent {
        public LiveFeaturedData data;
    }

    public static class LiveOddsMatchData {
        /**
         * Holds the odd values for one match, with the match id carried alongside them.
         */
        public List<MatchOddValue> esiti;
        @JsonProperty("match_id")
        public String matchId;
    }

    /**
     * Both maps are keyed by string: sources for the bet sources, matches for the per-match odds.
     */
    public static class LiveOddsData {
        public Map<String, CalcioBetSource> sources;
        public Map<String, LiveOddsMatchData> matches;
    }

    public static class LiveOddsContent {
        public LiveOddsData data;
    }


    LiveRepository liveRepository = new LiveRepository();
    public StatefulLiveData<LiveFeaturedContent> featuredContent = new StatefulLiveData<>();
    public StatefulLiveData<LiveOddsContent> oddsContent = new StatefulLiveData<>();

    Date date;

    /**
     * Resetting date first makes load and loadOdds do nothing until setDate is called again.
     * Posting null as a success, not an error, shows observers an empty but valid state.
     */
    public void clear() {
        this.date = null;
        this.featuredContent.postSuccess(null);
        this.oddsContent.postSuccess(null);
    }

    public StatefulLiveData<LiveFeaturedContent> getFeaturedContent() {
        return this.featuredContent;
    }

    public StatefulLiveData<LiveOddsContent> getOddsContent() {
        return this.oddsContent;
    }

    @Override
    public void load() {
        // No request is made without a date. The handler is given the target class and the stream
        // that receives the result.
        if(this.date != null) {
            liveRepository.getFeaturedContent(date, new LiveDataJacksonHandler<LiveFeaturedContent>
                    (LiveFeaturedContent.class, this.featuredContent));
        }
    }

    public void loadOdds() {
        if(this.date != null) {
            liveRepository.getOddsContent(date, new LiveDataJacksonHandler<LiveOddsContent>
                    (LiveOddsContent.class, this.oddsContent));
        }
    }

    public void setDate(Date date) {
        // Compares Date references. Passing the same instance again causes no reload, while a new
        // Date holding the same time still triggers load().
        if(this.date != date) {
            this.date = date;
            load();
        }
    }

}
