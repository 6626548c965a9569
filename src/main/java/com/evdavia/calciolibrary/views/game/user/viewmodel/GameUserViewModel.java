/*
 * Requests one game user's profile by id through GameUserRepository. loadUser passes a handler
 * bound to userData and typed as GameUserData. The nested classes mirror the JSON: JsonProperty
 * maps the badges, quizzes, answers and is_logged_user keys onto fields with different names,
 * while info and counters match by name. Poll answers are split into open and past lists, and each
 * answer pairs a poll with the chosen option, its correctness, points and the match.
 */
package com.evdavia.calciolibrary.views.game.user.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.badge.GameUserBadge;
import com.evdavia.calciolibrary.model.game.quiz.GameUserQuiz;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GameUserViewModel extends BaseRemoteViewModel {

    GameUserRepository repository = new GameUserRepository();

    public StatefulLiveData<GameUserData> userData = new StatefulLiveData<>();

    public void loadUser(String userId) {
        repository.getGameUser(userId, new LiveDataJacksonHandler<>(GameUserData.class, userData));
    }

    @Override
    public void load() {

    }

    public static class GameUserData {
        public GameStandingsViewModel.GameUserInfo info;
        public HashMap<String, String> counters;
        @JsonProperty("badges")
        public GameUserBadgeData badgeData;
        @JsonProperty("quizzes")
        public GameUserQuizData quizData;
        @JsonProperty("answers")
        public GameUserPollAnswers answers;
        /**
         * A primitive, so the flag stays false when the key is absent from the JSON.
         */
        @JsonProperty("is_logged_user")
        public boolean isLoggedUser;
    }

    public static class GameUserBadgeData {
        public ArrayList<GameUserBadge> data;
    }

    public static class GameUserQuizData {
        public ArrayList<GameUserQuiz> data;
    }

    public static class GameUserPollAnswers {
        public ArrayList<GamePollAnswer> open;
        public ArrayList<GamePollAnswer> past;
    }

    public static class GamePollAnswer {
        public GamePoll poll;
        public GamePollOption option;
        public boolean correct;
        /**
         * Points are kept as text, not as a number.
         */
        public String points;
        public CalcioMatch match;
    }

}
