/*
 * Starts the network load of one competition's transfer list: it builds the request URL for that
 * competition, wraps it in a raw-mode loader that reports to the caller's handler, and hands it to
 * the inherited loader machinery.
 */
package com.evdavia.calciolibrary.views.transfers.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.URLFactory;

public class LeagueTransfersRepository extends JSONLoaderRepository {

    public void getLeagueTransfers(CalcioCompetition competition, JSONHandler jsonHandler) {
        JSONLoader loader = new JSONLoader(URLFactory.getBaseURL("league_transfers", competition, "[id]", competition.id), jsonHandler, JSONLoader.MODE_RAW);
        // The same "league_transfers" key names both the URL template and the started loader.
        startLoader("league_transfers", loader);
    }
}
