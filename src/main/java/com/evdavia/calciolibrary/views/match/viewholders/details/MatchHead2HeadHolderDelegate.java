/*
 * Builds the head-to-head card: a nested vertical RecyclerView whose adapter mixes a win/draw
 * statistics row, text headers and past match results. Each item is drawn by a delegate chosen by
 * its class. bind builds that mixed list from the H2H model. The card's bottom button switches the
 * enclosing MatchMultiView's tab through the base delegate's ancestor walk. The statistics row
 * sizes its bars with LinearLayout weights taken from the parsed counts, and it reads team
 * identities from the match stored in the base delegate.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

public class MatchHead2HeadHolderDelegate extends MatchDetailsViewHolderDelegate<MatchDetailsViewModel.H2H> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recyclerview_vertical, parent, false);
        v = ViewFactory.embedInCardView(v, parent);
        ViewFactory.setupCardAccent(v, Color.parseColor("#1976D2"));
        MatchHead2HeadHolder holder = new MatchHead2HeadHolder(v);
        return holder;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.H2H item, int position) {
        MatchHead2HeadHolder h = (MatchHead2HeadHolder) holder;
        h.bind(item);
    }

    public class MatchHead2HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerModelAdapter adapter;
        View v;

        public MatchHead2HeadHolder(View v) {
            super(v);

            this.v = v;

            // The button is always shown for this card, and its clicks go to this holder's
            // onClick.
            View bottomButton = v.findViewById(R.id.recycler_bottom_button);
            bottomButton.setOnClickListener(this);
            bottomButton.setVisibility(View.VISIBLE);

            RecyclerView recycler = v.findViewById(R.id.recycler_vertical);

            // A RecyclerView lays out no rows without a layout manager. A vertical
            // LinearLayoutManager stacks the sections top to bottom.
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
            adapter = new RecyclerModelAdapter();
            // Past results reuse the shared result delegate, switched to the h2h row layout with
            // the match date shown.
            MatchResultHolderDelegate mrhd = new MatchResultHolderDelegate(false);
            mrhd.layoutRes = R.layout.listitem_result_h2h;
            mrhd.showMatchDate = true;
            adapter.addDelegate(CalcioMatch.class, mrhd);
            adapter.addDelegate(MatchDetailsViewModel.H2HWinnerStats.class, new MatchH2HWinnerStatsHolderDelegate());
            adapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
            // Plain strings in the list become headers, which is how bind's section titles are
            // drawn.
            adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate());
            recycler.setAdapter(adapter);
        }

        /**
         * Builds the list in a fixed order: the stats row if present, then one header, then the
         * matches. For example, three lastMatches give [winnerStats, header from
         * match_details_h2h_last_n with "3", m1, m2, m3]. A single match gets the singular
         * lastmatch header instead.
         */
        public void bind(MatchDetailsViewModel.H2H item) {
            // A raw list, because it holds items of several classes that the adapter sends to
            // different delegates.
            ArrayList l = new ArrayList();

            if (item.winnerStats != null) {
                l.add(item.winnerStats);
            }

            if (item.lastMatches != null && item.lastMatches.size() > 0) {
                if (item.lastMatches.size() == 1) {
                    l.add(v.getResources().getString(R.string.match_details_h2h_lastmatch));
                } else {
                    l.add(v.getResources().getString(R.string.match_details_h2h_last_n, String.valueOf(item.lastMatches.size())));
                }

                l.addAll(item.lastMatches);
            } else if (item.lastMatch != null) {
                l.add(v.getResources().getString(R.string.match_details_h2h_lastmatch));
                l.add(item.lastMatch);
            }

            adapter.setData(l);
        }

        /**
         * Does nothing when the card is not inside a MatchMultiView, because the ancestor walk
         * finds no target.
         */
        @Override
        public void onClick(View view) {
            // switch the match view to the head-to-head tab
            selectMatchMultiSection(view, 5);
        }
    }

    public class MatchH2HWinnerStatsHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.H2HWinnerStats> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_h2h_winstats, parent, false);
            MatchH2HWinnerStatsHolder holder = new MatchH2HWinnerStatsHolder(v);
            return holder;
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.H2HWinnerStats item, int position) {
            MatchH2HWinnerStatsHolder h = (MatchH2HWinnerStatsHolder) holder;
            h.bind(item);
        }
    }

    public class MatchH2HWinnerStatsHolder extends RecyclerView.ViewHolder {


        TextView subtitle;
        ImageView homeIcon;
        ImageView awayIcon;
        TextView homeScore;
        TextView drawScore;
        TextView awayScore;
        View winsBarHome;
        View winsBarDraw;
        View winsBarAway;
        TextView goalsLabel;
        TextView homeGoalsValue;
        TextView awayGoalsValue;
        View goalsContainer;
        View goalsBarHome;
        View goalsBarAway;


        public MatchH2HWinnerStatsHolder(View v) {
            super(v);

            subtitle = v.findViewById(R.id.h2h_subtitle);
            homeIcon = v.findViewById(R.id.home_name);
            awayIcon = v.findViewById(R.id.away_name);
            homeScore = v.findViewById(R.id.home_value);
            drawScore = v.findViewById(R.id.draw_value);
            awayScore = v.findViewById(R.id.away_value);
            winsBarHome = v.findViewById(R.id.wins_bar_home);
            winsBarDraw = v.findViewById(R.id.wins_bar_draw);
            winsBarAway = v.findViewById(R.id.wins_bar_away);

            goalsContainer = v.findViewById(R.id.goals_container);
            goalsLabel = v.findViewById(R.id.goals_label);
            homeGoalsValue = v.findViewById(R.id.home_goals_value);
            awayGoalsValue = v.findViewById(R.id.away_goals_value);
            goalsBarHome = v.findViewById(R.id.goals_bar_home);
            goalsBarAway = v.findViewById(R.id.goals_bar_away);

        }

        /**
         * The weights are the parsed goal totals. For example, homeGoals "6" and awayGoals "2"
         * give a 6:2 split, so home takes three quarters of the bar. A zero sum or unparsable text
         * leaves the current weights untouched.
         */
        private void updateGoalsBar(MatchDetailsViewModel.H2HWinnerStats item) {

            try {
                float home = Float.parseFloat(item.homeGoals);
                float away = Float.parseFloat(item.awayGoals);

                if (home + away > 0) {
                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) goalsBarHome.getLayoutParams();
                    lparams.weight = home;
                    goalsBarHome.setLayoutParams(lparams);

                    lparams = (LinearLayout.LayoutParams) goalsBarAway.getLayoutParams();
                    lparams.weight = away;
                    goalsBarAway.setLayoutParams(lparams);
                }
            } catch (NumberFormatException e) {
            }
        }

        /**
         * Same scheme with three segments. For example, counts 4, 3 and 3 give 40%, 30% and 30%. A
         * null count makes Float.parseFloat throw NullPointerException, which is caught here, so
         * the bars keep their current weights.
         */
        private void updateWinsBar(MatchDetailsViewModel.H2HWinnerStats item) {
            try {
                float home = Float.parseFloat(item.home);
                float draw = Float.parseFloat(item.draw);
                float away = Float.parseFloat(item.away);

                if (home + draw + away > 0) {
                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) winsBarHome.getLayoutParams();
                    lparams.weight = home;
                    winsBarHome.setLayoutParams(lparams);

                    lparams = (LinearLayout.LayoutParams) winsBarDraw.getLayoutParams();
                    lparams.weight = draw;
                    winsBarDraw.setLayoutParams(lparams);

                    lparams = (LinearLayout.LayoutParams) winsBarAway.getLayoutParams();
                    lparams.weight = away;
                    winsBarAway.setLayoutParams(lparams);
                }
            } catch (NumberFormatException | NullPointerException e) {
            }
        }

        /**
         * Team ids and names come from the outer delegate's match, so setMatch must be called
         * before this row is bound.
         */
        public void bind(MatchDetailsViewModel.H2HWinnerStats item) {
            ImageBindingAdapterUtils.setTeamImageIdAndName(homeIcon, match.homeTeam.id, match.homeTeam.name);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayIcon, match.awayTeam.id, match.awayTeam.name);

            homeScore.setText(item.home);
            drawScore.setText(item.draw);
            awayScore.setText(item.away);

            // The subtitle uses the same string resource as the list header, with total as its
            // format argument.
            if (item.total != null) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(subtitle.getResources().getString(R.string.match_details_h2h_last_n, item.total));
            } else {
                subtitle.setVisibility(View.GONE);
            }

            updateWinsBar(item);

            // The goals section appears only when both goal values are present. Even then, the bar
            // keeps its current weights if either value fails to parse.
            if (item.homeGoals != null && item.awayGoals != null) {
                goalsContainer.setVisibility(View.VISIBLE);
                goalsLabel.setText(R.string.match_details_h2h_goals);

                homeGoalsValue.setText(item.homeGoals);
                awayGoalsValue.setText(item.awayGoals);
                updateGoalsBar(item);
            } else {
                goalsContainer.setVisibility(View.GONE);
            }
        }
    }
}
