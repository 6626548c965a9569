package com.evdavia.calciolibrary.views.fantasy.roster;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evdavia.calciolibrary.model.fantasy.FantasyAllPlayers;

/**
 * Defers the handling of a chosen player, along with its bottom sheet dialog, to
 * PlayerSearchWatcher.handlePlayerSelected when it runs.
 */
public final class RosterPlayerSheetRunnable implements Runnable {
    public final PlayerSearchWatcher handler;
    public final FantasyAllPlayers.RosterPlayer player;
    public final BottomSheetDialog dialog;

    public RosterPlayerSheetRunnable(PlayerSearchWatcher playerSearchWatcher, FantasyAllPlayers.RosterPlayer rosterPlayer, BottomSheetDialog bottomSheetDialog) {
        this.handler = playerSearchWatcher;
        this.player = rosterPlayer;
        this.dialog = bottomSheetDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerSearchWatcher.handlePlayerSelected(this.handler, this.player, this.dialog);
    }
}
