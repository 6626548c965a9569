/*
 * Shows a team's recent matches as a strip nested in the team profile list. The outer delegate's
 * holder wraps a RecyclerView. Binding a TeamLastMatchesModel gives it a grid layout manager sized
 * to the match count and a new RecyclerModelAdapter, which renders each CalcioMatch with
 * TeamLastMatchHolderDelegate. Each match cell colours its score as a win, loss or neutral result
 * relative to the shared team field, which setTeam can replace. Tapping a cell opens that match.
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
import com.evdavia.calciolibrary.databinding.ListitemTeamLastmatchFormBinding;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.components.OptionTextView;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;

public class TeamLastMatchesHolderDelegate extends ModelViewHolderDelegate<TeamProfileViewModel.TeamLastMatchesModel> {
    private static final String TAG = "TeamLastMatchesHolderDe";

    /**
     * Read by every match cell at bind time. When a bound match has a decisive winner and both
     * team ids, team and its id must be non-null, since the comparison dereferences them.
     */
    CalcioTeam team;

    public TeamLastMatchesHolderDelegate(CalcioTeam team) {
        this.team = team;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamLastMatchesListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recyclerview_horizontal, parent, false));
    }

    /**
     * Only cells bound after this call see the new team; cells already on screen keep their colour
     * until they are rebound.
     */
    public void setTeam(CalcioTeam team) {
        this.team = team;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, TeamProfileViewModel.TeamLastMatchesModel item, int position) {
        ((TeamLastMatchesListHolder)viewHolder).setMatchesModel(item);
    }

    public class TeamLastMatchesListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public TeamLastMatchesListHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal);
            recyclerView.setHasFixedSize(true);
        }

        public void setMatchesModel(TeamProfileViewModel.TeamLastMatchesModel item) {
            // One column per match, capped at five. An empty match list still gets one column,
            // since GridLayoutManager needs a span count of at least one.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), (item.matches.size() < 5) ? Math.max(item.matches.size(), 1) : 5));
            // A fresh adapter on every bind means a recycled outer holder drops the previous
            // model's matches. The instance initializer registers the delegate before the data is
            // set.
            recyclerView.setAdapter(new RecyclerModelAdapter() {
                {
                    addDelegate(CalcioMatch.class, new TeamLastMatchHolderDelegate());
                    setData(item.matches);
                }
            });
        }
    }

    /**
     * Declared as an inner class so the holders it creates can reach the enclosing delegate's team
     * field.
     */
    public class TeamLastMatchHolderDelegate extends ModelViewHolderDelegate<CalcioMatch> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeamLastMatchHolder(ListitemTeamLastmatchFormBinding.inflate(LayoutInflater.from(parent.getContext())));
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioMatch item, int position) {
            ((TeamLastMatchHolder)viewHolder).bind(item);
        }
    }

    public class TeamLastMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemTeamLastmatchFormBinding binding;

        CalcioMatch match;
        OptionTextView scoreView;

        public TeamLastMatchHolder(ListitemTeamLastmatchFormBinding binding) {
            super(binding.getRoot());

            // The whole cell is clickable, not only the score.
            itemView.setOnClickListener(this);

            scoreView = (OptionTextView) itemView.findViewById(R.id.match_score);

            this.binding = binding;
        }

        public void bind(CalcioMatch item) {
            // Kept so onClick opens the match this cell was last bound to.
            match = item;
            binding.setItem(item);
            binding.executePendingBindings();

            // The type stays neutral when the winner is unknown, the match is a draw, or either
            // side lacks an id.
            int matchType = OptionTextView.TYPE_NEUTRAL;

            if ((match.winnerString != null)
                    && (match.winnerString.compareTo("draw") != 0)
                    && (match.homeTeam.id != null)
                    && (match.awayTeam.id != null)) {

                // The result is positive only when the winning side's id equals team.id: winner
                // "home" with homeTeam.id equal to team.id, or "away" with awayTeam.id equal to
                // it. Anything else that reaches this line is negative, such as "home" when the
                // team is the away side, a winner string other than "home" or "away", or a match
                // the team did not play.
                matchType = ((match.winnerString.compareTo("home") == 0 && match.homeTeam.id.compareTo(team.id) == 0)
                        || (match.winnerString.compareTo("away") == 0 && match.awayTeam.id.compareTo(team.id) == 0)) ? OptionTextView.TYPE_POSITIVE : OptionTextView.TYPE_NEGATIVE;
            }

            // The type is set on every bind, so a recycled cell never keeps the previous match's
            // colour.
            scoreView.setTypeAndStyle(matchType, OptionTextView.STYLE_EMPTY);
        }

        @Override
        public void onClick(View view) {
            NavigationUtils.showMatch(view.getContext(), match, null);
        }
    }
}
