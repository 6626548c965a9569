/*
 * Routes a click to the per-kind adapter method named for notifications, passing the stored view
 * holder, the stored list and the clicked view. The type code, fixed in the constructor, decides
 * which adapter class and which FavoritesOverlayDialog holder class the stored references are cast
 * to.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FavoritesAdapterClickListener implements View.OnClickListener {
    // 0: competitions, 1: teams, otherwise players
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Raw ArrayList: its element type is not checked here, and it is handed unchanged to the
     * adapter method.
     */
    public final ArrayList list;

    public FavoritesAdapterClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, ArrayList list, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public final void onClick (View view) {
        // Types 0 and 1 choose competitions and teams, and every other value takes the player
        // branch. A holder or adapter of another class makes the cast throw.
        switch (this.type) {
            case 0:
                FavoritesOverlayDialog.CompetitionViewHolder c = (FavoritesOverlayDialog.CompetitionViewHolder) this.holder;
                CompetitionsAdapter ca = (CompetitionsAdapter) this.adapter;
                ca.showCompetitionNotifications(c, this.list, view);
                break;
            case 1:
                FavoritesOverlayDialog.TeamViewHolder tH = (FavoritesOverlayDialog.TeamViewHolder) this.holder;
                TeamsAdapter tA = (TeamsAdapter) this.adapter;
                tA.showTeamNotifications(tH, this.list, view);
                break;
            default:
                FavoritesOverlayDialog.PlayerViewHolder p = (FavoritesOverlayDialog.PlayerViewHolder) this.holder;
                PlayersAdapter pa = (PlayersAdapter) this.adapter;
                pa.showPlayerNotifications(p, this.list, view);
        }
    }
}
