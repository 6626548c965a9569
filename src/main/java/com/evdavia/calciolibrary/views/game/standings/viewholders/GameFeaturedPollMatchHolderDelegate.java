/*
 * Shows the match linked to a featured poll as a compact tappable row with both team crests, team
 * names and a short date. The delegate inflates the row and forwards each CalcioMatch to the
 * holder. The holder keeps the last bound match in a field so that its click handler can open that
 * match's screen.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;

public class GameFeaturedPollMatchHolderDelegate extends ModelViewHolderDelegate<CalcioMatch> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_poll_match, parent, false);
        return new GameFeaturedPollMatchHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioMatch item, int position) {
        GameFeaturedPollMatchHolder matchHolder = (GameFeaturedPollMatchHolder) holder;
        matchHolder.bind(item);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the delegate instance that
     * created it.
     */
    public class GameFeaturedPollMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CalcioMatch match;

        ImageView homeIcon;
        ImageView awayIcon;
        TextView matchInfo;

        TextView homeTeam;
        TextView awayTeam;

        public GameFeaturedPollMatchHolder(View itemView) {
            super(itemView);

            homeIcon = itemView.findViewById(R.id.home_icon);
            awayIcon = itemView.findViewById(R.id.away_icon);

            homeTeam = itemView.findViewById(R.id.home_team);
            awayTeam = itemView.findViewById(R.id.away_team);

            matchInfo = itemView.findViewById(R.id.match_info);

            // One listener, registered in the constructor, serves every later bind because it
            // reads the match field at click time.
            itemView.setOnClickListener(this);

        }

        public void bind(CalcioMatch item) {
            // The match is stored first so that a tap always opens the match currently shown in
            // the row.
            match = item;

            // homeTeam and awayTeam are dereferenced without checks, so bind expects a match with
            // both teams set.
            ImageBindingAdapterUtils.setTeamImageIdAndName(homeIcon, item.homeTeam.id, item.homeTeam.name);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayIcon, item.awayTeam.id, item.awayTeam.name);

            homeTeam.setText(item.homeTeam.name);
            awayTeam.setText(item.awayTeam.name);

            matchInfo.setText(DateUtils.formatShort(item.date));

        }

        @Override
        public void onClick(View v) {
            // Covers a tap that arrives before the first bind, while no match has been stored yet.
            if (match != null) {
                NavigationUtils.showMatch(v.getContext(), match, null);
            }
        }
    }
}
