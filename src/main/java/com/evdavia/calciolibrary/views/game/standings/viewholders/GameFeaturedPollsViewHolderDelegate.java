/*
 * Renders the featured polls section of the standings screen by reusing MatchPollsHolder from the
 * match details screen. Only the header text differs, and it is set once when the view is created.
 * Binding passes the GameFeaturedPolls item straight to that holder's bind.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollsHolderDelegate;

public class GameFeaturedPollsViewHolderDelegate extends ModelViewHolderDelegate<GameStandingsViewModel.GameFeaturedPolls> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_polls, parent, false);
        ((TextView) view.findViewById(R.id.header_text)).setText(R.string.results_featured_header);
        return new MatchPollsHolderDelegate.MatchPollsHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsViewModel.GameFeaturedPolls item, int position) {
        // This cast holds because onCreateViewHolder always returns a MatchPollsHolder.
        MatchPollsHolderDelegate.MatchPollsHolder pollsHolder = (MatchPollsHolderDelegate.MatchPollsHolder) holder;
        pollsHolder.bind(item);
    }
}
