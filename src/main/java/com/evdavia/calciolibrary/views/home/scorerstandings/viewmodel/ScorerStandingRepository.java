/*
 * Starts network loads for a competition's scorer and stat data. Each method builds a JSONLoader
 * in MODE_RAW from a URL that URLFactory derives from the league, and for stat players from the
 * stat type too. The caller's JSONHandler is passed along, so results reach the caller only
 * through that handler.
 */
package com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.URLFactory;

public class ScorerStandingRepository extends JSONLoaderRepository {

    public void getScorers(CalcioCompetition league, JSONHandler jsonHandler){
        // Plain goals table; the view model uses it when the chosen stat type has no id.
        JSONLoader loader = new JSONLoader(URLFactory.getScorersURL(league), jsonHandler, JSONLoader.MODE_RAW);
        startLoader(loader);
    }

    public void getStatTypePlayers(CalcioCompetition league, ScorerStandingViewModel.LeagueStatType statType, JSONHandler jsonHandler){
        // Players ranked for one stat type of the league.
        JSONLoader loader = new JSONLoader(URLFactory.getLeagueStatTypePlayers(league, statType), jsonHandler, JSONLoader.MODE_RAW);
        startLoader(loader);
    }

    public void getStatTypes(CalcioCompetition league, JSONHandler jsonHandler){
        // The stat types offered for the league, which load needs before it requests any ranking.
        JSONLoader loader = new JSONLoader(URLFactory.getLeagueStatTypes(league), jsonHandler, JSONLoader.MODE_RAW);
        startLoader(loader);
    }

}
