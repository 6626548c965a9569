/*
 * Holds state for a league's player statistics: the available stat types and the ranked players
 * for the chosen one. setLeague clears both live data and reloads; setStatType reloads. load
 * fetches stat types until they are done and a type is selected, then fetches players. Players
 * come from the stat-type endpoint, or from the scorers endpoint when the type has no id, with
 * each scorer converted to a LeagueStatPlayer so both paths post the same LeagueStatPlayersData
 * into standings. loadingLiveData is set true before every request.
 */
package com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioStandingScorer;

import java.util.ArrayList;

public class ScorerStandingViewModel extends BaseRemoteViewModel {

    private static final String TAG = "ScorerStandingViewModel";

    /**
     * Observed by the UI; holds the players for the current stat type, or null right after a
     * league change.
     */
    public StatefulLiveData<LeagueStatPlayersData> standings = new StatefulLiveData<>();
    public StatefulLiveData<LeagueStatTypes> statTypes = new StatefulLiveData<>();

    ScorerStandingRepository standingRepository = new ScorerStandingRepository();
    CalcioCompetition league;
    LeagueStatType statType;

    /**
     * A named subclass keeps the element type CalcioStandingScorer at runtime, which a bare
     * ArrayList class literal would lose for Jackson.
     */
    public static class ScorerStandingData extends ArrayList<CalcioStandingScorer> {}

    public static class LeagueStatTypes {
        @JsonProperty("stat_types")
        public ArrayList<LeagueStatType> statTypes;

        @JsonProperty("stats_section_available")
        public boolean statsSectionAvailable;
    }

    public static class LeagueStatType {
        public String id;
        public String name;
    }

    /**
     * When built from the scorers endpoint only players is filled; stat and reverse keep their
     * defaults.
     */
    public static class LeagueStatPlayersData {
        public String stat;
        public boolean reverse;
        public ArrayList<LeagueStatPlayer> players;
    }

    public static class LeagueStatPlayer {
        public String id;
        public String name;
        public String team;
        public String role;
        public String position;

        @JsonProperty("team_id")
        public String teamId;

        public String value;
    }


    /**
     * Loads the types only and selects none, so players are requested only after setStatType
     * supplies a non-null type.
     */
    private void loadStatTypes() {
        loadingLiveData.postValue(true);
        standingRepository.getStatTypes(league, new LiveDataJacksonHandler<>(LeagueStatTypes.class, statTypes));
    }

    public CalcioCompetition getLeague() {
        return league;
    }

    public StatefulLiveData<LeagueStatPlayersData> getStandings() {
        return standings;
    }

    public LeagueStatType getStatType() {
        return statType;
    }

    public StatefulLiveData<LeagueStatTypes> getStatTypes() {
        return statTypes;
    }

    @Override
    public void load() {
        // Example: on the first load statTypes is not done, so only types are requested; once they
        // arrive and setStatType(type) is called, load reaches the else branch. It also reloads
        // the types whenever they are not done, even with a type selected.
        if(!statTypes.isDone() || statType == null) {
            loadStatTypes();
        } else {
            loadingLiveData.postValue(true);

            if (statType.id != null) {
                standingRepository.getStatTypePlayers(league, statType, new LiveDataJacksonHandler<>(LeagueStatPlayersData.class, standings));
            } else {
                // The scorers response is a plain list, so a custom handler converts it instead of
                // posting it straight into standings.
                standingRepository.getScorers(league, new JacksonHandler<ScorerStandingData>(ScorerStandingData.class) {
                    @Override
                    public void handleError(Exception exception) {
                        super.handleError(exception);
                        loadingLiveData.postValue(false);
                        standings.postError(exception);
                    }

                    @Override
                    public void handleObject(ScorerStandingData object) throws Exception {
                        // Loading is cleared before the conversion; an exception thrown later
                        // still leaves the flag false.
                        loadingLiveData.postValue(false);

                        LeagueStatPlayersData data = new LeagueStatPlayersData();
                        data.players = new ArrayList<>();
                        for (CalcioStandingScorer calcioStandingScorer : object) {
                            LeagueStatPlayer player = new LeagueStatPlayer();
                            player.id = calcioStandingScorer.id;
                            player.position = calcioStandingScorer.position;
                            player.name = calcioStandingScorer.name;
                            player.team = calcioStandingScorer.team;
                            player.teamId = calcioStandingScorer.teamId;
                            // Goals become the shown value, and role is an empty string since
                            // scorers carry none.
                            player.value = calcioStandingScorer.goals;
                            player.role = "";
                            data.players.add(player);
                        }

                        standings.postSuccess(data);
                    }
                });
            }
        }
    }

    public void setLeague(CalcioCompetition league) {
        // Compares references: passing the same league object does nothing, while an equal but
        // distinct object resets and reloads.
        if(this.league != league) {
            this.league = league;
            // Both are cleared so observers drop the old league's data before load runs.
            standings.setValue(null);
            statTypes.setValue(null);
            load();
        }
    }

    public void setStatType(LeagueStatType statType) {
        // Also compared by reference; setting null after a type routes load back to loading the
        // stat types.
        if(this.statType != statType) {
            this.statType = statType;
            load();
        }
    }
}
