/*
 * Creates and binds legend rows for standings outcomes, each showing one
 * CalcioStandingTeam.CalcioStandingOutcome through a StandingsLegendItemBinding layout. The
 * holders take no clicks. onModelBindViewHolder hands the outcome to the holder, which sets it on
 * the binding and applies it at once.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.StandingsLegendItemBinding;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

public class TeamStandingOutcomeDelegate extends ModelViewHolderDelegate<CalcioStandingTeam.CalcioStandingOutcome> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row gets no layout params from the RecyclerView at
        // inflate time.
        return new TeamStandingOutcomeHolder(StandingsLegendItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioStandingTeam.CalcioStandingOutcome item, int position) {
        ((TeamStandingOutcomeHolder)holder).setItem(item);
    }

    public class TeamStandingOutcomeHolder extends RecyclerView.ViewHolder {

        StandingsLegendItemBinding binding;
        CalcioStandingTeam.CalcioStandingOutcome item;

        public TeamStandingOutcomeHolder(StandingsLegendItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItem(CalcioStandingTeam.CalcioStandingOutcome item) {
            // Setting the item and then flushing makes a recycled row show the new outcome without
            // waiting for the next frame.
            this.binding.setItem(item);
            binding.executePendingBindings();
        }
    }
}
