/*
 * Renders a CalcioTeam as a header row via the ListitemTeamHeader data binding. onCreateViewHolder
 * inflates the binding into a TeamHeaderHolder, and onModelBindViewHolder passes each team to
 * bind, which sets it as the binding's item so the layout fills itself from it.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamHeaderBinding;
import com.evdavia.calciolibrary.model.CalcioTeam;

public class TeamHeaderHolderDelegate extends ModelViewHolderDelegate<CalcioTeam> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout params are resolved
        // against the RecyclerView.
        return new TeamHeaderHolder(ListitemTeamHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioTeam model, int position) {
        // The cast holds only for holders created by this delegate.
        TeamHeaderHolder h = (TeamHeaderHolder) holder;
        h.bind(model);
    }

    public class TeamHeaderHolder extends RecyclerView.ViewHolder {

        ListitemTeamHeaderBinding binding;
        public TeamHeaderHolder(ListitemTeamHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CalcioTeam item) {
            // Setting the item replaces the previous team, so a recycled holder shows the newly
            // bound one.
            binding.setItem(item);
        }
    }
}
