/*
 * Issues three JSON loads through the inherited startLoader, each in raw mode with the caller's
 * handler. URLs are resolved by key through URLFactory, and results go to the handler rather than
 * being returned.
 */
package com.evdavia.calciolibrary.views.game.standings.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.utils.URLFactory;

public class GameStandingsRepository extends JSONLoaderRepository {

    public void getGameStandingConfig(JSONHandler handler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("game_standings_config"), handler, JSONLoader.MODE_RAW));
    }

    /**
     * Reads standingData.id for the [id] token, so the standing must be non-null and carry an id.
     */
    public void getGameStanding(GameStandingsViewModel.GameStanding standingData, JSONHandler handler) {
        startLoader(new JSONLoader(
                URLFactory.getBaseURL("game_standing_compact", "[id]", standingData.id),
                handler, JSONLoader.MODE_RAW));
    }

    public void getGoalGuruData(JSONHandler handler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("goal_guru_data"), handler, JSONLoader.MODE_RAW));
    }
}
