/*
 * Runs when a dialog is dismissed and passes the stored position and the dismissed dialog to the
 * per-kind adapter method named for a changed item. The type code picks the adapter class to cast
 * to and the method to call.
 */
package com.evdavia.calciolibrary.views.favorites;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

public final class FavoritesDismissListener implements DialogInterface.OnDismissListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    // 0: competitions, 1: teams, otherwise players
    public final int type;

    public FavoritesDismissListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Values other than 0 and 1 go to the player adapter, so that cast must hold for them.
        switch (this.type) {
            case 0:
                CompetitionsAdapter ca = (CompetitionsAdapter) this.adapter;
                ca.notifyCompetitionChanged(this.position, dialogInterface);
                break;
            case 1:
                TeamsAdapter tA = (TeamsAdapter) this.adapter;
                tA.notifyTeamChanged(this.position, dialogInterface);
                break;
            default:
                PlayersAdapter pa = (PlayersAdapter) this.adapter;
                pa.notifyPlayerChanged(this.position, dialogInterface);
        }
    }
}
