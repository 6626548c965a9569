/*
 * Routes a click to the per-kind remove method of the adapter, passing the stored view holder,
 * list and view plus the clicked view. The type code, fixed in the constructor, selects the
 * adapter class and the FavoritesOverlayDialog holder class the stored references are cast to.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FavoritesViewClickListener implements View.OnClickListener {
    // 0: competitions, 1: teams, otherwise players
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final ArrayList list;
    /**
     * View captured in the constructor and kept apart from the view onClick receives. The remove
     * methods get both, this one first.
     */
    public final View view;

    public FavoritesViewClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, ArrayList list, View view, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
        this.view = view;
    }

    @Override
    public final void onClick (View view) {
        // Any type besides 0 and 1 falls to the player branch. Mismatched adapter or holder
        // classes make the casts throw ClassCastException.
        switch (this.type) {
            case 0:
                FavoritesOverlayDialog.CompetitionViewHolder c = (FavoritesOverlayDialog.CompetitionViewHolder) this.holder;
                CompetitionsAdapter ca = (CompetitionsAdapter) this.adapter;
                ca.removeCompetition(c, this.list, this.view, view);
                break;
            case 1:
                FavoritesOverlayDialog.TeamViewHolder tH = (FavoritesOverlayDialog.TeamViewHolder) this.holder;
                TeamsAdapter tA = (TeamsAdapter) this.adapter;
                tA.removeTeam(tH, this.list, this.view, view);
                break;
            default:
                FavoritesOverlayDialog.PlayerViewHolder p = (FavoritesOverlayDialog.PlayerViewHolder) this.holder;
                PlayersAdapter pa = (PlayersAdapter) this.adapter;
                pa.removePlayer(p, this.list, this.view, view);
        }
    }
}
