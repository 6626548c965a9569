/*
 * Issues the request for a player's season stat list. It starts a raw-mode JSON loader at the base
 * URL for that key and delivers the result to the caller's handler.
 */
package com.evdavia.calciolibrary.views.player.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.utils.URLFactory;

public class PlayerRepository extends JSONLoaderRepository {

    public PlayerRepository() {

    }

    /**
     * The same key string names the loader and selects the URL.
     */
    public void getPlayerSeasonStatList(JSONHandler handler) {
        startLoader("player_season_stat_list",
                new JSONLoader(URLFactory.getBaseURL("player_season_stat_list"), handler, JSONLoader.MODE_RAW));
    }
}
