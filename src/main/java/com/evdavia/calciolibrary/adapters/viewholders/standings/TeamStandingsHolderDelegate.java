/*
 * Creates and binds RecyclerView rows for standings entries through data binding:
 * onCreateViewHolder inflates the row layout into a TeamStandingsHolder, and onModelBindViewHolder
 * hands the model to that holder.
 */
package com.evdavia.calciolibrary.adapters.viewholders.standings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemStandingsBinding;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;

public class TeamStandingsHolderDelegate extends ModelViewHolderDelegate<CalcioStandingTeam> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ListitemStandingsBinding binding = ListitemStandingsBinding.inflate(layoutInflater);
        return new TeamStandingsHolder(binding);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioStandingTeam model, int position) {
        ((TeamStandingsHolder) holder).bind(model);
    }

    public class TeamStandingsHolder extends RecyclerView.ViewHolder {
        ListitemStandingsBinding binding;

        public TeamStandingsHolder(ListitemStandingsBinding itemBinding) {
            super(itemBinding.getRoot());

            binding = itemBinding;
        }

        public void bind(CalcioStandingTeam item) {
            binding.setItem(item);
            // Applies the new item now rather than on the next frame, so a recycled row does not
            // keep showing the previous team's values.
            binding.executePendingBindings();
        }
    }
}
