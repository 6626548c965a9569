/*
 * Filters the player catalogue for the add-player sheet as the user types. On each edit it clears
 * the results and, for queries of at least two characters, lists up to 20 players not already in
 * the roster whose name or team contains the query, ignoring case. Each row carries a
 * RosterPlayerSheetRunnable that leads back to onPlayerSelected.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evdavia.calciolibrary.model.fantasy.FantasyAllPlayers;

import java.util.Locale;

class PlayerSearchWatcher implements TextWatcher {

    final FantasyRosterDetailView rosterView;
    final LinearLayout results;
    final int textColor, subtextColor, spacing;
    final BottomSheetDialog dialog;

    public PlayerSearchWatcher(FantasyRosterDetailView rosterView, LinearLayout results, int textColor, int subtextColor, int spacing, BottomSheetDialog dialog) {
        this.rosterView = rosterView;
        this.results = results;
        this.spacing = spacing;
        this.textColor = textColor;
        this.subtextColor = subtextColor;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming and lowercasing make "  Ro " become "ro", which passes the length check, while
        // "r" only clears the old rows.
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        results.removeAllViews();

        if (query.length() < 2) return;

        int count = 0;
        for (FantasyAllPlayers.RosterPlayer rp : rosterView.allPlayersList) {
            // Skips players whose id was in the roster at the last refresh.
            if (rosterView.rosterPlayerIds.contains(rp.player.id)) continue;
            String name = rp.player.name.toLowerCase(Locale.getDefault());
            String team = rp.team != null ? rp.team.name.toLowerCase(Locale.getDefault()) : "";
            if (name.contains(query) || team.contains(query)) {
                rosterView.addSearchRow(results, rp, textColor, subtextColor, spacing, new RosterPlayerSheetRunnable(this, rp, dialog));
                // The pre-increment stops the loop right after the 20th row is added.
                if (++count >= 20) break;
            }
        }
    }

    static void handlePlayerSelected(PlayerSearchWatcher watcher, FantasyAllPlayers.RosterPlayer rp, BottomSheetDialog dialog) {
        watcher.onPlayerSelected(rp, dialog);
    }

    /**
     * Sends the add request and closes the sheet straight away, without waiting for the response.
     */
    void onPlayerSelected(FantasyAllPlayers.RosterPlayer rp, BottomSheetDialog dialog) {
        rosterView.addPlayerToRoster(rp.player.id);
        dialog.dismiss();
    }
}
