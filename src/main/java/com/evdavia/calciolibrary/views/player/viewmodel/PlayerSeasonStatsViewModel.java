/*
 * Loads the player season stat list once and caches it in static live data shared by every
 * instance of this view model.
 */
package com.evdavia.calciolibrary.views.player.viewmodel;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioPlayerStatList;

public class PlayerSeasonStatsViewModel extends BaseRemoteViewModel {

    private static final String TAG = "PlayerSeasonStatsViewMo";

    /**
     * This is static, so the data outlives any single view model. The constructor creates it only
     * when it is still null.
     */
    public static StatefulLiveData<CalcioPlayerStatList> performanceStatList;

    // repositories
    private PlayerRepository repository;

    public PlayerSeasonStatsViewModel() {
        if (PlayerSeasonStatsViewModel.performanceStatList == null)
            PlayerSeasonStatsViewModel.performanceStatList = new StatefulLiveData<>();

        repository = new PlayerRepository();
    }

    /**
     * This is left empty; callers use loadStatList.
     */
    @Override
    public void load() {

    }

    public void loadStatList() {
        // The first call fetches, and the Jackson handler parses into the shared live data. Later
        // calls re-post the cached list as success, so new observers get data without another
        // request.
        if (PlayerSeasonStatsViewModel.performanceStatList.getData() == null) {
            repository.getPlayerSeasonStatList(new LiveDataJacksonHandler<>(CalcioPlayerStatList.class, PlayerSeasonStatsViewModel.performanceStatList));
        } else {
            PlayerSeasonStatsViewModel.performanceStatList.postSuccess(PlayerSeasonStatsViewModel.performanceStatList.getData());
        }
    }
}
