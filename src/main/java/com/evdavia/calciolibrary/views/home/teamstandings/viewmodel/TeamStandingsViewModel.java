/*
 * Holds the standings screen state for one competition and decides which of three requests to
 * make. Callers set the league and the matchdays mode; setStandingsType then triggers load(),
 * which asks the repository for matchdays, legacy array standings or extended standings. Extended
 * and matchday responses are mapped by a Jackson handler into their own live data, while legacy
 * arrays are parsed here into one table of groups. The shared loading flag is raised at the start
 * of every load, and the legacy handler clears it on either outcome.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewmodel;

import android.graphics.Color;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;
import com.evdavia.calciolibrary.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamStandingsViewModel extends BaseRemoteViewModel {

    TeamStandingsRepository standingRepository = new TeamStandingsRepository();

    /**
     * Starts as total; a null value sends load() down the legacy path.
     */
    String standingsType = "total";
    boolean matchdaysMode;
    CalcioCompetition league;

    /**
     * Carries no fields; its live data is only marked complete when the league changes.
     */
    public static class StandingTypesData { }

    public static class TeamStandingsMatchdaysData {
        public ArrayList<CalcioMatchDay> data;
    }

    /**
     * Target of the Jackson mapping for extended standings, and also the shape the legacy parser
     * builds by hand.
     */
    public static class TeamStandingsData { public CalcioStandingTeamTable data; }

    /**
     * One named section of a table; group is null when the legacy response had no groups.
     */
    public static class CalcioStandingTeamGroup {
        public ArrayList<CalcioStandingTeam> data;
        public String group;
    }

    /**
     * type is legacy for tables built from the array response.
     */
    public static class CalcioStandingTeamTable {
        public String type;
        public ArrayList<CalcioStandingTeamGroup> table;
    }

    public StatefulLiveData<StandingTypesData> standingTypes = new StatefulLiveData<>();

    public StatefulLiveData<TeamStandingsData> standings = new StatefulLiveData<>();
    public StatefulLiveData<TeamStandingsMatchdaysData> matchdays = new StatefulLiveData<>();

    public CalcioCompetition getLeague() {
        return league;
    }

    public StatefulLiveData<TeamStandingsMatchdaysData> getMatchdays() {
        return matchdays;
    }

    public StatefulLiveData<StandingTypesData> getStandingTypes() {
        return standingTypes;
    }

    public StatefulLiveData<TeamStandingsData> getStandings() {
        return standings;
    }

    public String getStandingsType() {
        return standingsType;
    }

    public boolean isMatchdaysMode() {
        return matchdaysMode;
    }

    @Override
    public void load() {
        loadingLiveData.postValue(true);
        // Once matchdays report done, matchdays mode falls through to the standings branches
        // below.
        if (matchdaysMode && !matchdays.isDone()) {
            standingRepository.getStandingMatchdays(league, standingsType,
                    new LiveDataJacksonHandler<>(TeamStandingsMatchdaysData.class, matchdays));
        } else if (!league.hasExtendedStandings || standingsType == null) {
            loadLegacyStandings();
        } else {
            standingRepository.getStandings(league, standingsType,
                    new LiveDataJacksonHandler<>(TeamStandingsData.class, standings));
        }
    }

    public void setLeague(CalcioCompetition league) {
        // The same instance is ignored so that repeated calls keep loaded data; the comparison is
        // by reference, so an equal but separate object still resets.
        if (league != null && this.league != league) {
            this.league = league;
            // Data from the previous league is cleared so observers do not show it for the new
            // one.
            matchdays.setValue(null);
            standings.setValue(null);
            standingTypes.postComplete();
        }
    }

    /**
     * Only stores the mode; load() is not called here, so the switch takes effect on the next load
     * or setStandingsType.
     */
    public void setMatchdaysMode(boolean matchdaysMode) {
        this.matchdaysMode = matchdaysMode;

        if (matchdaysMode) {
            // Marks matchdays as loading before the request that the next load() makes.
            matchdays.postLoading();
        }
    }

    /**
     * Every call reloads at once, including setting the same type again.
     */
    public void setStandingsType(String standingsType) {
        this.standingsType = standingsType;
        load();
    }

    private void loadLegacyStandings() {
        // Array responses are parsed by hand here instead of by Jackson; the loading flag is
        // cleared before parsing starts.
        standingRepository.getLegacyStandings(league, new JSONHandler() {

            @Override
            public void handleJSONArray(JSONArray object) throws Exception {
                loadingLiveData.postValue(false);
                parseLegacyStandings(object);
            }

            @Override
            public void handleError(Exception exception) {
                loadingLiveData.postValue(false);
                standings.postError(exception);
            }
        });
    }

    /**
     * Maps each team object of one group array to a CalcioStandingTeam. name, position, points,
     * played, won, tied and lost are required, because getString throws if they are absent; start,
     * id, goals and promotion fields are optional and have defaults.
     */
    public CalcioStandingTeamGroup addStandingsGroup(JSONArray data, String groupName) throws Exception {
        CalcioStandingTeamGroup group = new CalcioStandingTeamGroup();
        group.data = new ArrayList<>();
        group.group = groupName;

        AppUtils.getInstance().standingHasDetails(league.id);
        for (int j=0; j<data.length(); j++) {
            CalcioStandingTeam team = new CalcioStandingTeam();

            JSONObject standObj = data.getJSONObject(j);
            team.name = standObj.getString("name");
            team.start = standObj.optInt("start", 0);
            // A JSON null id leaves team.id unset instead of storing the string form of null.
            if (!standObj.isNull("id")) team.id = standObj.optString("id",null);
            team.position = standObj.getString("position");
            team.points = standObj.getString("points");
            team.played = standObj.getString("played");
            team.won = standObj.getString("won");
            team.tied = standObj.getString("tied");
            team.lost = standObj.getString("lost");
            team.goalsFor = standObj.optString("goals_f", "0");
            team.goalsAgainst = standObj.optString("goals_a", "0");

            // Promotion label and colour are read only when pro_id is present.
            if (standObj.has("pro_id")) {
                team.promotionId = standObj.getString("pro_id");
                team.promotionLabel = standObj.optString("pro_label", null);
                // The colour arrives without a leading hash; e.g. pro_color 00FF00 becomes #00FF00
                // for Color.parseColor.
                if (!standObj.isNull("pro_color"))
                    team.promotionColor = Color.parseColor("#" + standObj.optString("pro_color"));
            }

            group.data.add(team);
        }

        return group;
    }

    /**
     * Accepts two array shapes: a list of groups, each with a name and a data array, or a flat
     * list of teams, which becomes one unnamed group. The shape is chosen from the first element
     * only.
     */
    public void parseLegacyStandings(JSONArray data) throws Exception {
        TeamStandingsData response = new TeamStandingsData();
        CalcioStandingTeamTable table = new CalcioStandingTeamTable();
        response.data = table;

        table.table = new ArrayList<>();
        table.type = "legacy";

        if (data.length() == 0) {
            standings.postSuccess(null);
        } else if (data.getJSONObject(0).has("data")) {
            for (int i=0; i<data.length(); i++) {
                JSONObject groupObj = data.getJSONObject(i);
                CalcioStandingTeamGroup group = addStandingsGroup(
                        groupObj.getJSONArray("data"),
                        groupObj.getString("name")
                );
                table.table.add(group);
            }
        } else {
            // For a flat array, the whole array becomes one group with a null name.
            CalcioStandingTeamGroup group = addStandingsGroup(data, null);
            table.table.add(group);
        }

        standings.postSuccess(response);
    }
}
