/*
 * Creates and binds the list rows for league stat players, each showing one
 * ScorerStandingViewModel.LeagueStatPlayer through a ListitemLeagueStatPlayerBinding layout.
 * onCreateViewHolder inflates the binding and wraps it in a holder that listens for clicks on its
 * root view. onModelBindViewHolder hands the item to that holder, which keeps it for later clicks.
 * A click turns the kept item into a CalcioPlayer and opens it through NavigationUtils.
 */
package com.evdavia.calciolibrary.views.home.scorerstandings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemLeagueStatPlayerBinding;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel.ScorerStandingViewModel;

public class LeagueStatPlayerItemDelegate extends ModelViewHolderDelegate<ScorerStandingViewModel.LeagueStatPlayer> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is inflated with no parent view, so the row gets no layout params from the
        // RecyclerView at inflate time.
        return new ScorerStandingItemHolder(ListitemLeagueStatPlayerBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ScorerStandingViewModel.LeagueStatPlayer item, int position) {
        ((ScorerStandingItemHolder)holder).setItem(item);
    }

    public class ScorerStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemLeagueStatPlayerBinding binding;
        ScorerStandingViewModel.LeagueStatPlayer item;

        public ScorerStandingItemHolder(ListitemLeagueStatPlayerBinding binding) {
            super(binding.getRoot());
            // The listener is set once per holder, and holders are recycled, so onClick always
            // reads whichever item was bound last.
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // Rows lacking a player id or team id ignore clicks; only id, team, name and teamId
            // are copied into the new CalcioPlayer.
            if(item.id != null && item.teamId != null){
                CalcioPlayer player = new CalcioPlayer();
                player.id = item.id;
                player.team = item.team;
                player.name = item.name;
                player.teamId = item.teamId;

                NavigationUtils.showPlayer(v.getContext(), player);
            }
        }

        public void setItem(ScorerStandingViewModel.LeagueStatPlayer item) {
            this.item = item;
            binding.setItem(item);
            // executePendingBindings applies the new item at once rather than on the next frame,
            // so a recycled row does not briefly show the previous player.
            binding.executePendingBindings();
        }
    }
}
