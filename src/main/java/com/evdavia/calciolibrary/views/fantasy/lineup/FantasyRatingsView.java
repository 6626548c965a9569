/*
 * Builds a vertical ratings screen in code: a progress bar, a title line and a weighted scroll
 * view holding one card per match. The constructor creates the views and then starts a request. On
 * success the handler hides the progress bar and calls buildUI, which checks the nested response
 * and adds a card per match through addMatchCard. Each card has a tappable score header, then home
 * and away vote tables from addTeamVotes, whose rows come from buildVoteRow. On error, or when
 * there are no matches, the title view shows an unavailable message instead. Colors come from
 * theme attributes through resolveColor.
 */
package com.evdavia.calciolibrary.views.fantasy.lineup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.fantasy.FantasyMatchday;
import com.evdavia.calciolibrary.model.fantasy.FantasyRatings;
import com.evdavia.calciolibrary.utils.ClickDispatcher;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.fantasy.matchday.FantasyMatchdayNextView;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

/**
 * Fantasy ratings of the last matchday, built in code like ProbableLineupsView: one card per
 * match with the newspapers' ratings of every player of both teams. The data is fetched once,
 * from the constructor.
 */
public class FantasyRatingsView extends LinearLayout {

    private static final String TAG = "FantasyRatingsView";

    /**
     * Null until the response arrives; buildUI reads only this field.
     */
    private FantasyRatings data;

    private ProgressBar progressBar;
    /**
     * Shows either the matchday heading or the unavailable message, in different colors.
     */
    private TextView tvMatchdayTitle;
    private ScrollView scrollView;
    private LinearLayout contentContainer;

    public FantasyRatingsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        LayoutParams pbParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pbParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pbParams);
        addView(progressBar);

        tvMatchdayTitle = new TextView(context);
        tvMatchdayTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMatchdayTitle.setTypeface(null, Typeface.BOLD);
        tvMatchdayTitle.setGravity(Gravity.CENTER);
        int titlePad = MetricUtils.dpToPx(context, 12);
        tvMatchdayTitle.setPadding(titlePad, titlePad, titlePad, 0);
        tvMatchdayTitle.setVisibility(GONE);
        addView(tvMatchdayTitle);

        scrollView = new ScrollView(context);
        // Height 0 with weight 1 makes the list take all the vertical space left below the title.
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        scrollParams.weight = 1;
        scrollView.setLayoutParams(scrollParams);
        // Stays hidden until buildUI has cards to show; the error path never reveals it.
        scrollView.setVisibility(GONE);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(VERTICAL);
        contentContainer.setLayoutParams(new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        int contentPad = MetricUtils.dpToPx(context, 8);
        contentContainer.setPadding(0, contentPad, 0, contentPad);
        scrollView.addView(contentContainer);

        addView(scrollView);

        // Must stay last, because the callbacks touch the views created above.
        loadData();
    }

    public static void onMatchInfoClick(FantasyRatingsView ratingsView, FantasyRatings.MatchInfo match, Context context, View view) {
        // Jackson converts the ratings match into the matchday model's match type by property
        // name, so ProbableLineupsView's match builder can be reused.
        FantasyMatchday.MatchInfo matchInfo = new ObjectMapper().convertValue(match, FantasyMatchday.MatchInfo.class);
        NavigationUtils.showMatch(context, ProbableLineupsView.buildCalcioMatch(matchInfo), null);
    }

    private void loadData() {
        new JSONLoader(URLFactory.getBaseURL("app_section", "[code]", "fantasy_ratings"), new JacksonHandler<FantasyRatings>(FantasyRatings.class) {
            @Override
            public void handleObject(FantasyRatings obj) throws Exception {
                FantasyRatingsView.this.data = obj;
                // The progress bar is hidden on both paths before any content or message appears.
                progressBar.setVisibility(GONE);
                buildUI();
            }

            @Override
            public void handleError(Exception e) {
                Log.e(TAG, "handleError: ", e);
                progressBar.setVisibility(GONE);
                showUnavailable();
            }
        }, JSONLoader.MODE_RAW).start();
    }

    private void showUnavailable() {
        tvMatchdayTitle.setText(R.string.fantasy_pagelle_unavailable);
        tvMatchdayTitle.setTextColor(resolveColor(R.attr.color_text_primary_info));
        tvMatchdayTitle.setVisibility(VISIBLE);
    }

    private void buildUI() {
        // Any missing level, or an empty match list, shows the unavailable message instead of an
        // empty list.
        if (data == null || data.data == null || data.data.lastVotes == null
                || data.data.lastVotes.matches == null || data.data.lastVotes.matches.isEmpty()) {
            showUnavailable();
            return;
        }

        FantasyRatings.LastVotes lastVotes = data.data.lastVotes;
        // A matchday of 0 or less leaves the title hidden, with cards but no heading.
        if (lastVotes.matchday > 0) {
            tvMatchdayTitle.setText(getContext().getString(R.string.fantasy_matchday_title, lastVotes.matchday));
            tvMatchdayTitle.setTextColor(resolveColor(R.attr.color_text_primary));
            tvMatchdayTitle.setVisibility(VISIBLE);
        }

        // Clearing first means a repeated call replaces the cards instead of duplicating them.
        contentContainer.removeAllViews();
        for (FantasyRatings.RatingsMatch ratingsMatch : lastVotes.matches) {
            addMatchCard(ratingsMatch);
        }
        scrollView.setVisibility(VISIBLE);
    }

    private void addMatchCard(FantasyRatings.RatingsMatch ratingsMatch) {
        Context context = getContext();
        // Theme colors and dp sizes are resolved once per card and shared by every row in it.
        int primaryC = resolveColor(R.attr.color_text_primary);
        int infoC = resolveColor(R.attr.color_text_primary_info);
        int gap4dp = MetricUtils.dpToPx(context, 4);
        int gap6dp = MetricUtils.dpToPx(context, 6);
        int gap8dp = MetricUtils.dpToPx(context, 8);
        int gap12dp = MetricUtils.dpToPx(context, 12);
        int gap16dp = MetricUtils.dpToPx(context, 16);
        int logoSize = MetricUtils.dpToPx(context, 32);

        FantasyRatings.MatchInfo match = ratingsMatch.match;

        MaterialCardView matchCard = new MaterialCardView(context);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(gap12dp, gap6dp, gap12dp, gap6dp);
        matchCard.setLayoutParams(cardParams);
        matchCard.setCardElevation(MetricUtils.dpToPx(context, 2));
        matchCard.setRadius(MetricUtils.dpToPx(context, 12));
        matchCard.setStrokeColor(resolveColor(R.attr.color_card_border));
        // The stroke width is 1 raw pixel, not dp.
        matchCard.setStrokeWidth(1);
        matchCard.setCardBackgroundColor(resolveColor(R.attr.color_bg_primary));

        LinearLayout cardContent = new LinearLayout(context);
        cardContent.setOrientation(VERTICAL);
        cardContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        cardContent.setPadding(gap16dp, gap12dp, gap16dp, gap12dp);

        // Match header with the score; tapping it opens the match screen.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setOnClickListener(new ClickDispatcher(this, 3, match, context));

        ImageView hLogo = new ImageView(context);
        hLogo.setLayoutParams(new LayoutParams(logoSize, logoSize));
        ImageBindingAdapterUtils.setTeamImageIdAndName(hLogo, match.homeId, match.homeTeam);
        headerRow.addView(hLogo);

        TextView tvHomeTeam = new TextView(context);
        tvHomeTeam.setText(match.homeTeam);
        tvHomeTeam.setTextColor(primaryC);
        tvHomeTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvHomeTeam.setTypeface(null, Typeface.BOLD);
        tvHomeTeam.setPadding(gap8dp, 0, 0, 0);
        // Both team names get weight 1, so they split the leftover width equally and keep the
        // score between them.
        tvHomeTeam.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        headerRow.addView(tvHomeTeam);

        TextView tvScore = new TextView(context);
        // A missing goal shows as "-"; for example, a null home goal and 2 away goals read "- -
        // 2".
        tvScore.setText((match.homeGoal != null ? match.homeGoal : "-") + " - " + (match.awayGoal != null ? match.awayGoal : "-"));
        tvScore.setTextColor(primaryC);
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvScore.setTypeface(null, Typeface.BOLD);
        tvScore.setPadding(gap8dp, 0, gap8dp, 0);
        headerRow.addView(tvScore);

        TextView tvAwayTeam = new TextView(context);
        tvAwayTeam.setText(match.awayTeam);
        tvAwayTeam.setTextColor(primaryC);
        tvAwayTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAwayTeam.setTypeface(null, Typeface.BOLD);
        tvAwayTeam.setGravity(Gravity.END);
        tvAwayTeam.setPadding(0, 0, gap8dp, 0);
        tvAwayTeam.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        headerRow.addView(tvAwayTeam);

        ImageView aLogo = new ImageView(context);
        aLogo.setLayoutParams(new LayoutParams(logoSize, logoSize));
        ImageBindingAdapterUtils.setTeamImageIdAndName(aLogo, match.awayId, match.awayTeam);
        headerRow.addView(aLogo);

        cardContent.addView(headerRow);

        // Home votes come first, then away; a team with no votes adds nothing.
        addTeamVotes(cardContent, match.homeTeam, ratingsMatch.home, primaryC, infoC, gap4dp);
        addTeamVotes(cardContent, match.awayTeam, ratingsMatch.away, primaryC, infoC, gap4dp);

        matchCard.addView(cardContent);
        contentContainer.addView(matchCard);
    }

    /**
     * A header row with the team name and the sources' short names, then one row per player. A
     * team without votes adds nothing.
     */
    private void addTeamVotes(LinearLayout parent, String teamName, ArrayList<FantasyRatings.PlayerVote> votes,
                              int primaryC, int infoC, int gap4dp) {
        if (votes == null || votes.isEmpty()) return;

        Context context = getContext();
        // The header reuses buildVoteRow with short source labels in the value columns, so the
        // labels line up with the player values below.
        LinearLayout header = buildVoteRow(teamName,
                context.getString(R.string.votes_source_gazzetta_short),
                context.getString(R.string.votes_source_corriere_short),
                context.getString(R.string.votes_source_tuttosport_short),
                "FM", infoC, gap4dp);
        header.setPadding(0, MetricUtils.dpToPx(context, 8), 0, gap4dp);
        ((TextView) header.getChildAt(0)).setTypeface(null, Typeface.BOLD);
        parent.addView(header);

        for (FantasyRatings.PlayerVote vote : votes) {
            LinearLayout row = buildVoteRow(vote.player.name,
                    formatVote(vote.gazzetta), formatVote(vote.corriere), formatVote(vote.tuttosport),
                    FantasyMatchdayNextView.formatRating(vote.bonusRating), primaryC, gap4dp);
            parent.addView(row);

            if (vote.details != null && !vote.details.isEmpty()) {
                TextView tvDetails = new TextView(context);
                // Detail strings are joined with ", " on one small line under the player; for
                // example, ["A","B"] becomes "A, B".
                tvDetails.setText(TextUtils.join(", ", vote.details));
                tvDetails.setTextColor(infoC);
                tvDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                parent.addView(tvDetails);
            }
        }
    }

    private LinearLayout buildVoteRow(String name, String first, String second, String third, String bonus,
                                      int color, int gap4dp) {
        Context context = getContext();
        // Each of the four value columns is a fixed 36 dp wide, and the name column takes the
        // remaining width through weight 1.
        int columnWidth = MetricUtils.dpToPx(context, 36);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, gap4dp, 0, gap4dp);

        TextView tvName = new TextView(context);
        tvName.setText(name);
        tvName.setTextColor(color);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvName.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(tvName);

        for (String value : new String[]{first, second, third, bonus}) {
            TextView tvValue = new TextView(context);
            tvValue.setText(value);
            tvValue.setTextColor(color);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvValue.setGravity(Gravity.END);
            tvValue.setLayoutParams(new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT));
            row.addView(tvValue);
        }
        ((TextView) row.getChildAt(4)).setTypeface(null, Typeface.BOLD);

        return row;
    }

    /**
     * A source that gave no vote shows "-".
     */
    private static String formatVote(Double vote) {
        // A null vote shows "-"; other values go through the shared rating formatter.
        return vote != null ? FantasyMatchdayNextView.formatRating(vote) : "-";
    }

    private int resolveColor(int attr) {
        TypedValue tv = new TypedValue();
        // Only resourceId is read, so the attribute must reference a color resource rather than
        // hold a literal color value.
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }
}
