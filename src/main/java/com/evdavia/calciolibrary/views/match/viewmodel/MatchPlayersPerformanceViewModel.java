/*
 * Loads player and team performance figures for one match through a MatchRepository and exposes
 * each result as StatefulLiveData. A match must be set first. setCalcioMatch stores it and
 * immediately loads the player stat list, which is held in a static field shared by every
 * instance. The player and team loads return without doing anything until both the match and that
 * shared stat list data are present, so they are meant to be triggered after the stat list has
 * arrived. The overridden load does nothing.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPlayerStats;
import com.evdavia.calciolibrary.model.CalcioMatchTeamStats;
import com.evdavia.calciolibrary.model.CalcioPlayerStatList;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

import java.util.HashMap;

public class MatchPlayersPerformanceViewModel extends BaseRemoteViewModel {

    public static class MatchPlayersPerformance {
        public HashMap<String, CalcioMatchPlayerStats> players;
    }

    public static class MatchTeamsPerformance {
        public HashMap<String, CalcioMatchTeamStats> teams;
        /**
         * Maps the JSON key top_players onto topPlayers; the teams map is matched by its own field
         * name.
         */
        @JsonProperty("top_players")
        public CalcioTopStatPlayers.CalcioTopStatPlayersCollection topPlayers;
    }

    private static final String TAG = "MatchDetailsViewModel";

    public StatefulLiveData<MatchPlayersPerformance> performanceData = new StatefulLiveData<>();
    public StatefulLiveData<MatchTeamsPerformance> teamPerformanceData = new StatefulLiveData<>();

    /**
     * Static, so a stat list fetched by one instance is reused by later instances. The constructor
     * creates the holder only when it is still null.
     */
    public static StatefulLiveData<CalcioPlayerStatList> performanceStatList;

    private MatchRepository repository;

    private CalcioMatch calcioMatch;

    public MatchPlayersPerformanceViewModel() {
        super();

        if (performanceStatList == null) {
            performanceStatList = new StatefulLiveData<>();
        }

        repository = new MatchRepository();
    }

    @Override
    public void load() {

    }

    public void loadPlayerPerformance() {
        // Both the match and the loaded stat list are required. If either is missing, the call is
        // dropped and is not queued for later.
        if (calcioMatch == null || performanceStatList.getData() == null) {
            return;
        }

        LiveDataJacksonHandler<MatchPlayersPerformance> handler = new LiveDataJacksonHandler<>(MatchPlayersPerformance.class, performanceData);

        repository.getPlayersPerformance(calcioMatch, handler);
    }

    public void loadStatList() {
        if (calcioMatch == null) {
            return;
        }

        // The first call fetches the list. Later calls, from a new match or a new instance,
        // re-post the data already held through postSuccess instead of fetching it again.
        if (performanceStatList.getData() == null) {
            Log.d(TAG, "loadStatList: LOADING");
            LiveDataJacksonHandler<CalcioPlayerStatList> handler = new LiveDataJacksonHandler<>(CalcioPlayerStatList.class, performanceStatList);
            repository.getPlayersPerformanceStatList(handler);
        } else {
            Log.d(TAG, "loadStatList: LOADED");
            performanceStatList.postSuccess(performanceStatList.getData());
        }
    }

    public void loadTeamPerformance() {
        if (calcioMatch == null || performanceStatList.getData() == null) {
            return;
        }

        LiveDataJacksonHandler<MatchTeamsPerformance> handler = new LiveDataJacksonHandler<>(MatchTeamsPerformance.class, teamPerformanceData);

        repository.getTeamPerformance(calcioMatch, handler);
    }

    /**
     * Order matters here: setting the match starts the stat list load, and the player and team
     * performance loads depend on that list.
     */
    public void setCalcioMatch(CalcioMatch calcioMatch) {
        this.calcioMatch = calcioMatch;
        loadStatList();
    }
}
