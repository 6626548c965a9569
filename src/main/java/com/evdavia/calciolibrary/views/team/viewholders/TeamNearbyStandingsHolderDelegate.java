/*
 * Shows the teams around a given team in the standings as a row nested in the team profile list.
 * The outer delegate's holder wraps a RecyclerView. Each bind of a TeamNearbyStandings model
 * installs a grid layout manager with one column per team and a new RecyclerModelAdapter, whose
 * only delegate renders TeamNearbyStandingTeam items through data binding. Each cell's points view
 * gets a neutral, empty style once, when its holder is created.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamNearbyStandingTeamBinding;
import com.evdavia.calciolibrary.views.components.OptionTextView;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

public class TeamNearbyStandingsHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamStandings.TeamNearbyStandings> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamNearbyStandingsListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recyclerview_horizontal, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamStandings.TeamNearbyStandings item, int position) {
        ((TeamNearbyStandingsListHolder)viewHolder).setModel(item);
    }

    public class TeamNearbyStandingsListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public TeamNearbyStandingsListHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal);
            // Tells RecyclerView that its size does not change with adapter contents, so content
            // updates skip a full relayout of the nested list.
            recyclerView.setHasFixedSize(true);
        }

        /**
         * For example, three teams give three columns and exactly five give five. Seven give five
         * columns, so the last two wrap to a second row.
         */
        public void setModel(TeamProfileViewModel.TeamStandings.TeamNearbyStandings item) {
            // One column per team, capped at five; an empty list still gets one column, since
            // GridLayoutManager rejects a span count of zero.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), (item.data.size() <= 5) ? Math.max(item.data.size(), 1) : 5));
            // A new adapter on each bind replaces whatever teams a recycled holder showed before.
            recyclerView.setAdapter(new RecyclerModelAdapter() {
                {
                    // Registers the only item class this inner list renders.
                    addDelegate(TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam.class, new TeamNearbyStandingTeamHolderDelegate());
                    setData(item.data);
                }
            });
        }
    }

    /**
     * Inner delegate that creates one data-bound cell per team.
     */
    public class TeamNearbyStandingTeamHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeamNearbyStandingTeamHolder(ListitemTeamNearbyStandingTeamBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam item, int position) {
            ((TeamNearbyStandingTeamHolder)viewHolder).bind(item);
        }
    }

    public class TeamNearbyStandingTeamHolder extends RecyclerView.ViewHolder {
        ListitemTeamNearbyStandingTeamBinding binding;

        TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam model;

        OptionTextView pointsView;

        public TeamNearbyStandingTeamHolder(ListitemTeamNearbyStandingTeamBinding binding) {
            super(binding.getRoot());

            // The points style does not depend on the item, so it is set once here and survives
            // recycling.
            pointsView = (OptionTextView) binding.getRoot().findViewById(R.id.team_points);
            pointsView.setTypeAndStyle(OptionTextView.TYPE_NEUTRAL, OptionTextView.STYLE_EMPTY);

            this.binding = binding;
        }

        public void bind(TeamProfileViewModel.TeamStandings.TeamNearbyStandingTeam item) {
            model = item;
            binding.setItem(item);
            // Applies the bound values at once, so the cell is measured with this team's data.
            binding.executePendingBindings();
        }
    }
}
