/*
 * Shows a team's trophies as a grid nested in the team profile list, where the row's model is a
 * plain ArrayList of CalcioTeamTrophyInfo. The outer holder wraps a RecyclerView. Each setTrophies
 * call installs a grid layout manager with one column per trophy, capped at five, and a new
 * RecyclerModelAdapter that renders each trophy through data binding. Tapping a trophy shows a
 * Snackbar with its league's name.
 */
package com.evdavia.calciolibrary.views.team.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemTeamTrophyBinding;
import com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo;

import java.util.ArrayList;

public class TeamTrophiesHolderDelegate extends ModelViewHolderDelegate<ArrayList<CalcioTeamTrophyInfo>> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamTrophyListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_recyclerview_horizontal, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, ArrayList<CalcioTeamTrophyInfo> item, int position) {
        ((TeamTrophyListHolder)viewHolder).setTrophies(item);
    }

    public class TeamTrophyListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public TeamTrophyListHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal);
            recyclerView.setHasFixedSize(true);
        }

        public void setTrophies(ArrayList<CalcioTeamTrophyInfo> trophyList) {
            // For example, two trophies give two columns, while eight give five columns, so three
            // wrap to a second row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), (trophyList.size() <= 5) ? trophyList.size() : 5));
            // A new adapter on each call replaces the trophies a recycled holder showed before.
            recyclerView.setAdapter(new RecyclerModelAdapter() {
                {
                    addDelegate(CalcioTeamTrophyInfo.class, new TeamTrophyHolderDelegate());
                    setData(trophyList);
                }
            });
        }
    }

    public class TeamTrophyHolderDelegate extends ModelViewHolderDelegate<CalcioTeamTrophyInfo> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeamTrophyHolder(ListitemTeamTrophyBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioTeamTrophyInfo item, int position) {
            ((TeamTrophyHolder)viewHolder).bind(item);
        }
    }

    public class TeamTrophyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemTeamTrophyBinding binding;

        CalcioTeamTrophyInfo trophy;

        public TeamTrophyHolder(ListitemTeamTrophyBinding trophyBinding) {
            super(trophyBinding.getRoot());

            // The root view is the holder's itemView, so the whole cell is clickable.
            trophyBinding.getRoot().setOnClickListener(this);

            binding = trophyBinding;
        }

        public void bind(CalcioTeamTrophyInfo item) {
            // Kept so onClick reports the trophy this cell was last bound to.
            trophy = item;
            binding.setItem(item);
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            // Snackbar reads a positive duration as milliseconds, so the message shows for two
            // seconds. The stored trophy's league must be non-null at this point.
            Snackbar.make(view, trophy.league.name, 2000).show();
        }
    }
}
