/*
 * Holds one competition and exposes its transfers as stateful live data; setting the competition
 * stores it and starts a load through the repository, whose handler is given transfersData as its
 * target.
 */
package com.evdavia.calciolibrary.views.transfers.viewmodel;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioPlayerData;

public class LeagueTransfersViewModel extends BaseRemoteViewModel {

    public StatefulLiveData<LeagueTransfers> transfersData = new StatefulLiveData<>();
    CalcioCompetition competition;

    LeagueTransfersRepository repository = new LeagueTransfersRepository();

    @Override
    public void load() {
        // Precondition: competition must be set, because the repository reads competition.id;
        // setCompetition assigns it before calling this.
        repository.getLeagueTransfers(competition, new LiveDataJacksonHandler<>(LeagueTransfers.class, transfersData));
    }

    public void setCompetition(CalcioCompetition competition) {
        this.competition = competition;

        load();
    }

    public static class LeagueTransfers {
        public CalcioPlayerData.CalcioPlayerTransfers transfers;
    }
}
