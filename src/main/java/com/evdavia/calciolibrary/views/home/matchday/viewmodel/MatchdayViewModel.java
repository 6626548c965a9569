/*
 * Holds the current matchday and exposes its extra data and versioned meta as StatefulLiveData.
 * setMatchday triggers load when the matchday changes. load fetches the extra data only if the
 * competition allows it; versioned meta is fetched only through loadVersionedMeta. Each response
 * goes from MatchdayRepository to a LiveDataJacksonHandler, which parses it into the target class
 * and fills the matching live data. MatchdayExtraData is the parse target for the extra payload,
 * and it can turn poll definitions into 1/X/2 polls.
 */
package com.evdavia.calciolibrary.views.home.matchday.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemsHolderDelegate;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioMatchdayVersionedMeta;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.GamePollOption;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;

import java.util.ArrayList;
import java.util.List;

public class MatchdayViewModel extends BaseRemoteViewModel {

    public StatefulLiveData<CalcioMatchdayVersionedMeta> versionedMeta = new StatefulLiveData<>();
    public StatefulLiveData<MatchdayExtraData> extraData = new StatefulLiveData<>();

    /**
     * Must be set through setMatchday before any load method runs, because each load method
     * dereferences it.
     */
    CalcioMatchDay matchday;

    MatchdayRepository repository = new MatchdayRepository();

    @Override
    public void load() {
        // matchday.competition must be non-null here.
        if (matchday.competition.hasMatchdayExtra)
            loadExtraData();
    }

    public void loadExtraData() {
        repository.getExtraData(matchday, new LiveDataJacksonHandler<>(MatchdayExtraData.class, extraData));
    }

    public void loadVersionedMeta() {
        repository.getVersionedMeta(matchday, new LiveDataJacksonHandler<>(CalcioMatchdayVersionedMeta.class, versionedMeta));
    }

    public void setMatchday(CalcioMatchDay matchday) {
        // This is a reference comparison. Passing the same instance again does nothing, while an
        // equal but distinct object triggers a reload.
        if (this.matchday != matchday) {
            this.matchday = matchday;
            load();
        }
    }

    public static class MatchdayExtraData {
        public GameQuiz quiz;
        @JsonProperty("match_polls")
        public MatchPolls matchPolls;

        @JsonProperty("top_players")
        public CalcioTopStatPlayers.CalcioTopStatPlayersCollection topPlayers;
        public CalcioPlayerData.CalcioPlayerTransfers transfers;
        public MatchdayVideos videos;

        public static class MatchPollDefinition {
            public String id;
            @JsonProperty("match_id")
            public String matchId;
        }

        public static class MatchPolls {
            @JsonProperty("data")
            public ArrayList<MatchPollDefinition> data;

            /**
             * Returns null when there are no definitions. Otherwise it returns one poll for each
             * pair of definition and match whose ids match, in definition order. For example,
             * definitions for matches A and C against [A, B, C] give 2 polls. A duplicated
             * definition gives a duplicated poll.
             */
            public ArrayList<GamePoll> buildPolls(CalcioMatch[] matches) {
                if (data == null)
                    return  null;

                ArrayList<GamePoll> matchPolls = new ArrayList<>();
                for (MatchPollDefinition def : data) {
                    for (CalcioMatch m : matches) {
                        // String.compareTo returns 0 only for equal strings. A null match id or
                        // matchId throws NullPointerException.
                        if (m.id.compareTo(def.matchId) == 0) {
                            GamePoll poll = new GamePoll();
                            poll.options = new ArrayList<>();
                            poll.setMatch(m);
                            // Each poll gets exactly three options in a fixed order: home "1",
                            // draw "X" and away "2".
                            poll.options.add(new GamePollOption("home", "1"));
                            poll.options.add(new GamePollOption("draw", "X"));
                            poll.options.add(new GamePollOption("away", "2"));
                            matchPolls.add(poll);
                        }
                    }
                }
                return matchPolls;
            }
        }

        public static class MatchdayVideos implements BaseItemsHolderDelegate.IBindableItemsCollection {
            public ArrayList<CalcioVideo> data;

            @Override
            public List getData() {
                // Only the first video is exposed, as a subList view backed by data. For example,
                // 5 videos give a one-item list, while an empty list or null is returned
                // unchanged.
                if (data != null && data.size() > 0)
                    return data.subList(0,1);

                return data;
            }

            @Override
            public String getTitle() {
                return null;
            }
        }
    }

}
