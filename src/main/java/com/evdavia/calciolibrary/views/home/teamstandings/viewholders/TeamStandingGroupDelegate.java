/*
 * Creates rows for a group standings table, each tied to a
 * TeamStandingsViewModel.CalcioStandingTeamTable through a ListitemStandingsBinding layout.
 * onCreateViewHolder inflates the binding and wraps it in a holder that registers itself as the
 * click listener of its root. onModelBindViewHolder passes the table to that holder, which stores
 * it and flushes pending bindings.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemStandingsBinding;
import com.evdavia.calciolibrary.views.home.teamstandings.viewmodel.TeamStandingsViewModel;

public class TeamStandingGroupDelegate extends ModelViewHolderDelegate<TeamStandingsViewModel.CalcioStandingTeamTable>{


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row takes no layout params from the RecyclerView at
        // inflate time.
        return new TeamStandingGroupItemHolder(ListitemStandingsBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, TeamStandingsViewModel.CalcioStandingTeamTable item, int position) {
        ((TeamStandingGroupItemHolder)holder).setItem(item);
    }

    public class TeamStandingGroupItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemStandingsBinding binding;
        TeamStandingsViewModel.CalcioStandingTeamTable item;
        public TeamStandingGroupItemHolder(ListitemStandingsBinding binding) {
            super(binding.getRoot());
            // Registered once per holder; recycling reuses the same listener for every later item.
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {

        }

        public void setItem(TeamStandingsViewModel.CalcioStandingTeamTable item) {
            this.item = item;

            // executePendingBindings applies queued binding changes immediately rather than on the
            // next frame.
            binding.executePendingBindings();
        }
    }


    }
