/*
 * Routes a click on a favorite entry to the adapter for its kind. The type code decides two
 * things: which adapter and favorite subclass the stored references are cast to, and which adapter
 * method receives the favorite together with the clicked view. All three references are set in the
 * constructor and never reassigned.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;

public final class FavoriteObjectClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final CalcioFavoriteObject favorite;
    // 0: competitions, 1: teams, otherwise players
    public final int type;

    public FavoriteObjectClickListener(RecyclerView.Adapter adapter, CalcioFavoriteObject favorite, int type) {
        this.type = type;
        this.adapter = adapter;
        this.favorite = favorite;
    }

    @Override
    public final void onClick (View view) {
        // Any type other than 0 or 1, such as 2 or -1, falls to the player branch. The adapter and
        // favorite must be of the classes the chosen branch casts to, or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                CompetitionsAdapter competitionAdapter = (CompetitionsAdapter) adapter;
                CalcioFavoriteCompetition calcioFavoriteCompetition = (CalcioFavoriteCompetition) favorite;
                competitionAdapter.openCompetitionResults(calcioFavoriteCompetition, view);
                break;
            case 1:
                TeamsAdapter teamAdapter = (TeamsAdapter) adapter;
                CalcioFavoriteTeam calcioFavoriteTeam = (CalcioFavoriteTeam) favorite;
                teamAdapter.openTeam(calcioFavoriteTeam, view);
                break;
            default:
                PlayersAdapter pa = (PlayersAdapter) adapter;
                CalcioFavoritePlayer p = (CalcioFavoritePlayer) favorite;
                pa.openPlayer(p, view);
        }
    }
}
