/*
 * Creates and binds rows of a scorer table, each backed by a CalcioStandingScorer and a
 * ListitemScorerBinding layout. The holder registers itself as the click listener of its root view
 * and keeps the bound scorer. On a click it copies the scorer's id, team, name and teamId into a
 * new CalcioPlayer that NavigationUtils opens. The flow matches the league stat player rows; only
 * the model and layout differ.
 */
package com.evdavia.calciolibrary.views.home.scorerstandings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemScorerBinding;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioStandingScorer;
import com.evdavia.calciolibrary.utils.NavigationUtils;

public class ScorerStandingItemDelegate extends ModelViewHolderDelegate<CalcioStandingScorer> {



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScorerStandingItemHolder(ListitemScorerBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioStandingScorer item, int position) {
        ((ScorerStandingItemHolder)holder).setItem(item);
    }

    public class ScorerStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemScorerBinding binding;
        CalcioStandingScorer item;

        public ScorerStandingItemHolder(ListitemScorerBinding binding) {
            super(binding.getRoot());
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;

        }

        @Override
        public void onClick(View v) {
            // Clicks on a scorer missing either id or teamId do nothing, since the player screen
            // gets both.
            if(item.id != null && item.teamId != null) {
                CalcioPlayer player = new CalcioPlayer();
                player.id = item.id;
                player.team = item.team;
                player.name = item.name;
                player.teamId = item.teamId;

                NavigationUtils.showPlayer(v.getContext(), player);
            }
        }

        public void setItem(CalcioStandingScorer item) {
            this.item = item;
            // The binding variable is set and then flushed at once, so a recycled row shows the
            // new scorer without a frame of stale data.
            binding.setItem(item);
            binding.executePendingBindings();

        }
    }
}
