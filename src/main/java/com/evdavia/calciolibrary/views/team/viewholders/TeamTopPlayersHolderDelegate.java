/*
 * Shows a team's top players as a horizontally scrolling strip nested in the team profile list.
 * The outer holder fixes a horizontal LinearLayoutManager in its constructor. Each bind installs a
 * new RecyclerModelAdapter whose only delegate renders TeamTopPlayerModel items through data
 * binding. Tapping a player cell opens that player's page through NavigationUtils, using the model
 * stored at bind time.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamTopPlayerBinding;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.components.OptionTextView;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

public class TeamTopPlayersHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamTopPlayersModel> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamTopPlayersListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recyclerview_horizontal, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamTopPlayersModel item, int position) {
        ((TeamTopPlayersListHolder)viewHolder).setModel(item);
    }

    public class TeamTopPlayersListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public TeamTopPlayersListHolder(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_horizontal);
            recyclerView.setHasFixedSize(true);
            // The layout does not depend on the number of players, so it is set once per holder
            // rather than on each bind. Players beyond the screen width scroll sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        public void setModel(TeamProfileViewModel.TeamTopPlayersModel item) {
            // A new adapter on each bind replaces the players a recycled holder showed before.
            recyclerView.setAdapter(new RecyclerModelAdapter() {
                {
                    addDelegate(TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel.class, new TeamTopPlayerHolderDelegate());
                    setData(item.players);
                }
            });
        }
    }

    /**
     * Inner delegate that creates one data-bound cell per player.
     */
    public class TeamTopPlayerHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeamTopPlayerHolder(ListitemTeamTopPlayerBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel item, int position) {
            ((TeamTopPlayerHolder)viewHolder).bind(item);
        }
    }

    public class TeamTopPlayerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemTeamTopPlayerBinding binding;

        TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel model;
        OptionTextView scoreView;

        public TeamTopPlayerHolder(ListitemTeamTopPlayerBinding binding) {
            super(binding.getRoot());

            // The whole cell is clickable.
            itemView.setOnClickListener(this);

            scoreView = (OptionTextView) itemView.findViewById(R.id.match_score);

            this.binding = binding;
        }

        public void bind(TeamProfileViewModel.TeamTopPlayersModel.TeamTopPlayerModel item) {
            // Kept so onClick opens the player this cell was last bound to.
            model = item;
            binding.setItem(item);
            // Applies the bound values at once, so the cell is measured with this player's data.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            NavigationUtils.showPlayer(view.getContext(), model.player);
        }
    }
}
