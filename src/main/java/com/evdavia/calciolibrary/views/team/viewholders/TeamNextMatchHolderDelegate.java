/*
 * Pairs the team profile's next-match model with a view-holder delegate in the same
 * ModelViewHolderDelegate form as the other team rows. TeamNextMatchHolder is a plain holder
 * around a given view.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

/**
 * Preview widget with team's next match data in profile page
 */
public class TeamNextMatchHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamNextMatchModel> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamNextMatchModel item, int position) {

    }

    /**
     * Holds only the view it is given, which the superclass exposes as itemView.
     */
    public class TeamNextMatchHolder extends RecyclerView.ViewHolder {
        public TeamNextMatchHolder(View view) {
            super(view);
        }
    }
}
