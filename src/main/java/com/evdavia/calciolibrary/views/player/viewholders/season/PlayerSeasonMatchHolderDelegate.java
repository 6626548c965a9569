/*
 * Renders one row in a player's season match list. It shows both teams with badges and names, the
 * score, the competition, and the matchday plus an optional date. It also builds a small list of
 * stat icons and hands it to a nested TableModelAdapter that draws them inside the row's stats
 * container. Tapping the row opens the match. onClick reads the match that bind stored on the
 * holder, so it relies on bind having run first.
 */
package com.evdavia.calciolibrary.views.player.viewholders.season;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayerSeasonMatch;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.player.viewholders.season.PlayerSeasonMatchStatHolderDelegate.StatTypeAndValue;

import java.util.ArrayList;
import java.util.List;

public class PlayerSeasonMatchHolderDelegate extends ModelViewHolderDelegate<CalcioPlayerSeasonMatch> {

    /**
     * The row is inflated with attachToRoot false, so the RecyclerView attaches the view itself
     * when it lays out the holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerSeasonMatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_player_season_match, parent, false));
    }

    /**
     * The cast holds only while the adapter pairs this delegate with holders created by
     * onCreateViewHolder above.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayerSeasonMatch model, int position) {
        ((PlayerSeasonMatchHolder) holder).bind(model);
    }

    public static class PlayerSeasonMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView homeImage, awayImage;
        TextView homeName, awayName, homeScore, awayScore, dateLabel, competitionLabel;
        TableModelAdapter statsAdapter;
        LinearLayout statsContainer;
        /**
         * This is set by each bind and read by onClick, so after recycling a tap always opens the
         * match currently shown.
         */
        CalcioMatch match;

        public PlayerSeasonMatchHolder(View view) {
            super(view);

            // The holder itself is the listener for the whole row, so the entire item is the tap
            // target.
            view.setOnClickListener(this);

            homeImage = view.findViewById(R.id.icon_home);
            awayImage = view.findViewById(R.id.icon_away);
            homeName = view.findViewById(R.id.team_home);
            awayName = view.findViewById(R.id.team_away);
            homeScore = view.findViewById(R.id.home_score);
            awayScore = view.findViewById(R.id.away_score);
            dateLabel = view.findViewById(R.id.match_info);
            competitionLabel = view.findViewById(R.id.match_competition);
            statsContainer = view.findViewById(R.id.player_stats);

            // Each holder builds its nested stats adapter once. It registers the stat delegate for
            // StatTypeAndValue items and roots it in statsContainer, so rebinding only swaps the
            // data.
            statsAdapter = new TableModelAdapter();
            statsAdapter.addDelegate(StatTypeAndValue.class, new PlayerSeasonMatchStatHolderDelegate());
            statsAdapter.setRootLayout(statsContainer);
        }

        public void bind(CalcioPlayerSeasonMatch seasonMatch) {
            this.match = seasonMatch.match;

            ImageBindingAdapterUtils.setTeamImageIdAndName(homeImage, this.match.homeTeam.id, this.match.homeTeam.name);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayImage, this.match.awayTeam.id, this.match.awayTeam.name);
            homeName.setText(this.match.homeTeam.name);
            awayName.setText(this.match.awayTeam.name);
            homeScore.setText(this.match.homeScore);
            awayScore.setText(this.match.awayScore);
            competitionLabel.setText(this.match.competition.name);
            // With a matchday name M and a non-null date the label reads "M - " plus the short
            // formatted date. With a null date it is just M.
            dateLabel.setText(this.match.getMatchdayName() + (this.match.date != null ? " - " + DateUtils.formatShortFull(this.match.date) : ""));

            // Stats are added in a fixed order: yellow, red, goals, minutes, sub in, sub out. Card
            // and substitution entries carry value 0, which shows the icon alone. Goals and
            // minutes carry their counts. For example, 2 goals in 90 minutes with no cards gives
            // [goal 2, minute 90]. A match with every counter at 0 gives an empty list.
            List<StatTypeAndValue> stats = new ArrayList<>();
            if (seasonMatch.yellowCards > 0) stats.add(new StatTypeAndValue(R.drawable.flag_yellow, 0));
            if (seasonMatch.redCards > 0) stats.add(new StatTypeAndValue(R.drawable.flag_red, 0));
            if (seasonMatch.goals > 0) stats.add(new StatTypeAndValue(R.drawable.flag_goal, seasonMatch.goals));
            if (seasonMatch.minutes > 0) stats.add(new StatTypeAndValue(R.drawable.flag_minute, seasonMatch.minutes));
            if (seasonMatch.subIn > 0) stats.add(new StatTypeAndValue(R.drawable.flag_in, 0));
            if (seasonMatch.subOut > 0) stats.add(new StatTypeAndValue(R.drawable.flag_out, 0));
            statsAdapter.setData(stats);
        }

        @Override
        public void onClick(View v) {
            // The matchday name is passed along with the match so the opened screen gets the same
            // label this row shows.
            NavigationUtils.showMatch(v.getContext(), match, match.getMatchdayName());
        }
    }
}
