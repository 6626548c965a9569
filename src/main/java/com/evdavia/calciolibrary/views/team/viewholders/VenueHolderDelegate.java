/*
 * Supplies the RecyclerView row for a CalcioVenue. onCreateViewHolder inflates the team-venue list
 * item binding and wraps it in TeamVenueViewHolder, and onModelBindViewHolder casts the holder
 * back and passes the model into that binding.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamVenueBinding;
import com.evdavia.calciolibrary.model.CalcioVenue;

public class VenueHolderDelegate extends ModelViewHolderDelegate<CalcioVenue> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamVenueViewHolder(ListitemTeamVenueBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioVenue model, int position) {
        ((TeamVenueViewHolder)viewHolder).bind(model);
    }

    public class TeamVenueViewHolder extends RecyclerView.ViewHolder {

        ListitemTeamVenueBinding binding;

        public TeamVenueViewHolder(ListitemTeamVenueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CalcioVenue item) {
            binding.setItem(item);
            // Applies the new item to the views now rather than on the next frame, so the row
            // shows this venue before it is measured.
            binding.executePendingBindings();
        }

    };
}
