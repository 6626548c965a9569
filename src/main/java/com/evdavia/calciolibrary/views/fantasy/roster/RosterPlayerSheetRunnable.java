package com.evdavia.calciolibrary.views.fantasy.roster;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evdavia.calciolibrary.model.fantasy.FantasyAllPlayers;

/**
 * Defers the handling of a chosen player, along with its bottom sheet dialog, to
 * FantasyRosterDetailView$3.handlePlayerSelected when it runs.
 */
public final class RosterPlayerSheetRunnable implements Runnable {
    public final FantasyRosterDetailView$3 handler;
    public final FantasyAllPlayers.RosterPlayer player;
    public final BottomSheetDialog dialog;

    public RosterPlayerSheetRunnable(FantasyRosterDetailView$3 fantasyRosterDetailView$3, FantasyAllPlayers.RosterPlayer rosterPlayer, BottomSheetDialog bottomSheetDialog) {
        this.handler = fantasyRosterDetailView$3;
        this.player = rosterPlayer;
        this.dialog = bottomSheetDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FantasyRosterDetailView$3.handlePlayerSelected(this.handler, this.player, this.dialog);
    }
}
