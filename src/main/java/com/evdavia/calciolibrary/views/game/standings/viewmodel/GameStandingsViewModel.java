/*
 * Holds the standings screen's state as StatefulLiveData filled from JSON loaded through the
 * repository. Each request gets a LiveDataJacksonHandler built from a target class and the
 * StatefulLiveData it belongs to. loadStandingsConfig works in two steps: a call before the config
 * is done fetches the standings config, and a later call fetches the selected standing into
 * standingData. setStanding switches the selected standing and then calls load, which fetches the
 * goal-guru data.
 */
package com.evdavia.calciolibrary.views.game.standings.viewmodel;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GameStandingsViewModel extends BaseRemoteViewModel {

    private static final String TAG = "GameStandingsViewModel";
    /**
     * The selected standing, read by loadStandingsConfig for the standing request; it is null
     * until setStanding is given a standing.
     */
    GameStanding standing;

    GameStandingsRepository standingsRepository = new GameStandingsRepository();
    public StatefulLiveData<GoalGuruData> goalGuruData = new StatefulLiveData<>();
    public StatefulLiveData<GameUserInfo> userInfo;
    public StatefulLiveData<GameStanding> standingData = new StatefulLiveData<>();
    public StatefulLiveData<GameStandingsConfig> standingsConfigData = new StatefulLiveData<>();

    /**
     * A named subclass fixes the element type at runtime, so Jackson can bind a JSON array to it
     * from the class alone.
     */
    public static class GameQuizList extends ArrayList<GameQuiz> {}

    public static class GoalGuruData {
        @JsonProperty("featured_polls")
        public GameFeaturedPolls featuredPolls;

        @JsonProperty("featured_quizzes")
        public GameFeaturedQuizzes featuredQuizzes;
    }

    /**
     * Bound as one winners row, with one tab per element when there are two or more.
     */
    public static class GameStandingsWinners extends ArrayList<GameStanding> {}

    public static class GameFeaturedQuizzes {
        public GameQuizList quizzes;
    }

    public static class GameFeaturedPolls extends ArrayList<GameFeaturedPoll> {}

    public static class GameFeaturedPoll {
        public GamePoll poll;
        public CalcioMatch match;
    }

    public static class GameUserInfo {
        @JsonProperty("game_user")
        public GameUser gameUser;

        public HashMap<String, String> counters;

        public HashMap<String, GameStandingItem> stats;
    }

    public static class GameStandingsConfig {
        public GameStandingsConfigData config;
        @JsonProperty("previous_standing")
        public GameStanding previousStanding;
        @JsonProperty("past_winners")
        public GameStandingsWinners pastWinners;
        public ArrayList<GameStanding> standings;
    }

    public static class GameStandingsConfigData {
        @JsonProperty("current_standing_end")
        public Date currentStandingEnd;
    }

    public static class GameUserStats {
        public GameStandingItem current;
        public GameStandingItem previous;
        public GameStandingItem global;
    }

    public static class GameStanding {
        public String id;
        public String name;
        public String type;
        @JsonProperty("type_label")
        public String typeLabel;
        public ArrayList<GameStandingItem> items;
        public Date startDate;
        public Date endDate;

        /**
         * The JSON gives seconds since the epoch. Multiplying as a long turns them into
         * milliseconds for Date; for example, 90 becomes 90000 ms.
         */
        @JsonProperty("start_date")
        public void setStartDate(long timestamp) {
            this.startDate = new Date(timestamp * 1000);
        }

        @JsonProperty("end_date")
        public void setEndDate(long timestamp) {
            this.endDate = new Date(timestamp * 1000);
        }

        /**
         * For type season or week, returns the localized term plus a space and typeLabel; for any
         * other type, returns the raw name. The type must be non-null because the switch
         * dereferences it.
         */
        public String getName(Context context) {
            Resources resources = context.getResources();

            String typeName = null;
            switch (type) {
                case "season":
                    typeName = resources.getString(R.string.term_standing_season);
                    break;
                case "week":
                    typeName = resources.getString(R.string.term_standing_week);
                    break;
            }

            if (typeName != null) {
                return typeName + " " + typeLabel;
            }

            return name;
        }
    }

    /**
     * Each field accepts either its short key or its long alias, so responses using either naming
     * fill the same fields. All values stay strings and are displayed as text.
     */
    public static class GameStandingItem {
        @JsonAlias("position")
        @JsonProperty("pos")
        public String position;
        @JsonAlias("points")
        @JsonProperty("pt")
        public String points;
        @JsonAlias("points_delta")
        @JsonProperty("pt_d")
        public String pointsDelta;
        @JsonAlias("closed_count")
        @JsonProperty("clo")
        public String closedCount;
        @JsonAlias("correct_perc")
        @JsonProperty("cor_p")
        public String correctPercentage;
        @JsonAlias("correct_count")
        @JsonProperty("cor")
        public String correctCount;
        @JsonAlias("answer_count")
        @JsonProperty("ans")
        public String answerCount;
        @JsonAlias("position_delta")
        @JsonProperty("pos_d")
        public String positionDelta;

        @JsonProperty("game_user")
        public GameUser gameUser;
    }

    public GameStanding getStanding() {
        return standing;
    }

    /**
     * Compares by reference, so only a different object triggers load; passing the same instance
     * again does nothing.
     */
    public void setStanding(GameStanding newStanding) {
        if (standing != newStanding) {
            standing = newStanding;

            load();
        }
    }

    /**
     * Posts the loading flag first, then requests the config, with the handler targeting
     * standingsConfigData.
     */
    private void loadStandingConfig() {
        loadingLiveData.postValue(Boolean.TRUE);
        standingsRepository.getGameStandingConfig(new LiveDataJacksonHandler<>(GameStandingsConfig.class, standingsConfigData));
    }

    /**
     * Once the config is done, this fetches the selected standing; otherwise it loads the config
     * instead. A caller must therefore call again after the config completes to get the standing,
     * and standing must be set by then.
     */
    public void loadStandingsConfig() {
        if (standingsConfigData.isDone() && standingsConfigData != null) {
            loadingLiveData.postValue(Boolean.TRUE);
            standingsRepository.getGameStanding(standing, new LiveDataJacksonHandler<>(GameStanding.class, standingData));
        } else {
            loadStandingConfig();
        }
    }

    /**
     * Requests only the goal-guru data; the standings config and the standing are loaded through
     * loadStandingsConfig.
     */
    @Override
    public void load() {
        standingsRepository.getGoalGuruData(new LiveDataJacksonHandler<>(GoalGuruData.class, goalGuruData));
    }

}
