/*
 * Loads a match's versioned metadata and, when its competition supports it, extra data (MVP
 * player, momentum values and poll). Each result is exposed through StatefulLiveData and fed by
 * MatchRepository. setMatch stores the match, clears both live data values by posting null
 * successes, and then starts loading. The loaders read the package-private match field, so calling
 * load, loadExtraData or loadVersionedMeta before a match is set fails on the null match when the
 * repository reads its id.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.matchextra.CalcioMvpPlayer;

import java.util.ArrayList;

public class MatchViewModel extends BaseRemoteViewModel {

    public static class MatchExtra {
        public static class Momentum {
            public static class Event {
                public String side;
                public String type;
            }

            /**
             * One momentum sample. The JSON uses the short keys m, mx, v and e, which are mapped
             * here onto readable field names.
             */
            public static class Value {
                @JsonProperty("m")
                public int minute;

                @JsonProperty("mx")
                public int minuteExtra;

                @JsonProperty("v")
                public int value;

                @JsonProperty("e")
                public ArrayList<Event> events;
            }
            public ArrayList<Value> values;
        }

        public CalcioMvpPlayer mvp;

        public Momentum momentum;

        public GamePoll poll;
    }

    public StatefulLiveData<CalcioMatchVersionedMeta> versionedMeta = new StatefulLiveData<>();
    public StatefulLiveData<MatchExtra> extraData = new StatefulLiveData<>();

    CalcioMatch match;

    MatchRepository repository;

    public MatchViewModel() {
        super();
        this.repository = new MatchRepository();
    }

    public void loadExtraData() {
        repository.getExtraData(match, new LiveDataJacksonHandler<>(MatchExtra.class, extraData));
    }

    public void loadVersionedMeta() {
        repository.getVersionedMeta(match, new LiveDataJacksonHandler<>(CalcioMatchVersionedMeta.class, versionedMeta));
    }

    /**
     * The versioned meta always loads; extra data loads when the competition has it.
     */
    @Override
    public void load() {
        loadVersionedMeta();
        // A null competition skips the extra data instead of failing.
        if (match.competition != null && match.competition.hasMatchExtra)
            loadExtraData();
    }

    public void setMatch(CalcioMatch match) {
        this.match = match;
        // Posting null first drops the previous match's values, so they are not left in place
        // while the new match loads.
        extraData.postSuccess(null);
        versionedMeta.postSuccess(null);
        load();
    }
}
