/*
 * Shows a fantasy matchday's probable lineups in a view tree built entirely in code. On
 * construction it lays out a progress bar, a hidden title, a hidden pill grid and a hidden
 * scrolling content area, then starts a JSON load. When the FantasyMatchday arrives, buildPills
 * turns each match into a pill holding two team logos, five pills per row, preselects the first
 * pill and renders it through showMatch. A pill click moves the highlight using the shared
 * selectedPill field and rebuilds the content card from the match stored in the pill's tag. The
 * card's header opens the match screen through a CalcioMatch built from the match info.
 */
package com.evdavia.calciolibrary.views.fantasy.lineup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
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
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.fantasy.FantasyMatchday;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical container whose children are created in the constructor and then filled or replaced
 * only from the load callback and from pill clicks.
 */
public class ProbableLineupsView extends LinearLayout {

    private static final String TAG = "ProbableLineupsView";

    /**
     * Parsed response, null until handleObject runs; buildPills reads its matches and matchday
     * from here.
     */
    private FantasyMatchday data;

    // Views
    private ProgressBar progressBar;
    private LinearLayout pillsContainer;
    private TextView tvMatchdayTitle;
    private ScrollView scrollView;
    private LinearLayout contentContainer;
    /**
     * Pill that currently has the accent stroke. buildPills sets it to the first pill, and
     * onPillClicked resets its style before replacing it, so at most one pill is highlighted.
     */
    private View selectedPill;

    public ProbableLineupsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The order of the addView calls below fixes the on-screen order: progress bar, title,
        // pill grid, then the scroll area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Progress bar
        progressBar = new ProgressBar(context);
        LayoutParams pbParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pbParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pbParams);
        addView(progressBar);

        // Matchday title (hidden until data loads)
        tvMatchdayTitle = new TextView(context);
        tvMatchdayTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMatchdayTitle.setTypeface(null, Typeface.BOLD);
        tvMatchdayTitle.setGravity(Gravity.CENTER);
        int titlePad = MetricUtils.dpToPx(context, 12);
        tvMatchdayTitle.setPadding(titlePad, titlePad, titlePad, 0);
        // Kept GONE so it takes no space while loading; buildPills shows it only when the matchday
        // number is positive.
        tvMatchdayTitle.setVisibility(GONE);
        addView(tvMatchdayTitle);

        // Pills container (hidden until data loads)
        pillsContainer = new LinearLayout(context);
        pillsContainer.setOrientation(VERTICAL);
        pillsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pillsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        pillsContainer.setVisibility(GONE);
        addView(pillsContainer);

        // ScrollView
        scrollView = new ScrollView(context);
        // Zero height with weight 1 lets the scroll area take whatever vertical space the title
        // and pills leave, instead of growing with its content.
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        scrollParams.weight = 1;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVisibility(GONE);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(VERTICAL);
        contentContainer.setLayoutParams(new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        int contentPad = MetricUtils.dpToPx(context, 8);
        contentContainer.setPadding(0, contentPad, 0, contentPad);
        // contentContainer is the only child of the ScrollView; showMatch clears and refills it on
        // every selection.
        scrollView.addView(contentContainer);

        addView(scrollView);

        // Runs last so every field the callbacks touch already exists when the load completes.
        loadData();
    }

    private void loadData() {
        // The middle argument is passed through as written.
        UrlConfig url = URLFactory.getBaseURL("app_section", "[code]", "fantasy_lineups");

        // The handler parses the response into a FantasyMatchday. On success it stores it, hides
        // the spinner and builds the pills; on error it only logs and hides the spinner, so the
        // pill grid and content stay GONE.
        new JSONLoader(url, new JacksonHandler<FantasyMatchday>(FantasyMatchday.class) {
            @Override
            public void handleObject(FantasyMatchday obj) throws Exception {
                Log.d(TAG, "handleObject: loaded probable lineups data");
                ProbableLineupsView.this.data = obj;
                progressBar.setVisibility(GONE);
                buildPills();
            }

            @Override
            public void handleError(Exception e) {
                Log.e(TAG, "handleError: ", e);
                progressBar.setVisibility(GONE);
            }
        }, JSONLoader.MODE_RAW).start();
    }

    private void buildPills() {
        // With no data or an empty match list nothing else is shown, and since the spinner is
        // already hidden the view stays blank. This check also guarantees that matches.get(0) at
        // the end has an element.
        if (data == null || data.data == null || data.data.matches == null || data.data.matches.isEmpty())
            return;

        // Show matchday number
        if (data.data.matchday > 0) {
            tvMatchdayTitle.setText(getContext().getString(R.string.fantasy_matchday_title, data.data.matchday));
            tvMatchdayTitle.setTextColor(resolveColor(R.attr.color_text_primary));
            tvMatchdayTitle.setVisibility(VISIBLE);
        }

        // Clears any earlier rows, so calling this again rebuilds the grid rather than appending
        // to it.
        pillsContainer.removeAllViews();

        Context context = getContext();
        int pillSpacing = MetricUtils.dpToPx(context, 4);
        int pillInternalPadding = MetricUtils.dpToPx(context, 6);
        int rowPadding = MetricUtils.dpToPx(context, 8);

        // 5 per row, calculate logo size to fit available width
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Subtracts a fixed budget of spacing, row padding and pill padding from the screen width,
        // and the rest is shared by ten logos (five pills of two logos). With 360 px of width and
        // 4, 6 and 8 dp already equal to 4, 6 and 8 px: 360 - 40 - 16 - 90 = 214, so each logo
        // gets at most 21 px.
        int availableWidth = screenWidth - pillSpacing * 10 - rowPadding * 2 - pillInternalPadding * 3 * 5;
        int logoSize = MetricUtils.dpToPx(context, 28);
        int maxLogoSize = availableWidth / 10; // distribute across 10 logos
        // Logos keep their 28 dp size unless the width budget forces them smaller, so they never
        // grow past 28 dp on wide screens.
        int finalLogoSize = Math.min(logoSize, maxLogoSize);

        List<FantasyMatchday.FantasyMatchdayMatch> matches = data.data.matches;
        LinearLayout currentRow = null;

        for (int i = 0; i < matches.size(); i++) {
            // A new row starts at indexes 0, 5, 10 and so on. Index 0 always starts one, so
            // currentRow is never null when a pill is added. Seven matches give a row of five and
            // a row of two.
            if (i % 5 == 0) {
                currentRow = new LinearLayout(context);
                currentRow.setOrientation(HORIZONTAL);
                currentRow.setGravity(Gravity.CENTER_HORIZONTAL);
                currentRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                currentRow.setPadding(rowPadding, pillSpacing, rowPadding, pillSpacing);
                pillsContainer.addView(currentRow);
            }

            FantasyMatchday.FantasyMatchdayMatch fantasyMatch = matches.get(i);

            LinearLayout pill = new LinearLayout(context);
            pill.setOrientation(HORIZONTAL);
            pill.setGravity(Gravity.CENTER_VERTICAL);
            pill.setPadding(pillInternalPadding, pillInternalPadding, pillInternalPadding, pillInternalPadding);

            LayoutParams pillParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pillParams.setMargins(pillSpacing, 0, pillSpacing, 0);
            pill.setLayoutParams(pillParams);
            // The tag carries the match, so onPillClicked can find the match from the clicked view
            // without keeping a separate index.
            pill.setTag(fantasyMatch);

            // Home team logo
            ImageView homeLogo = new ImageView(context);
            LayoutParams homeLogoParams = new LayoutParams(finalLogoSize, finalLogoSize);
            homeLogo.setLayoutParams(homeLogoParams);
            ImageBindingAdapterUtils.setTeamImageIdAndName(homeLogo, fantasyMatch.match.homeId, fantasyMatch.match.homeTeam);
            pill.addView(homeLogo);

            // Spacing between logos
            View spacingView = new View(context);
            // A fixed-width, 1-pixel-high blank view that only separates the two logos
            // horizontally.
            LayoutParams spacingParams = new LayoutParams(pillSpacing, 1);
            spacingView.setLayoutParams(spacingParams);
            pill.addView(spacingView);

            // Away team logo
            ImageView awayLogo = new ImageView(context);
            LayoutParams awayLogoParams = new LayoutParams(finalLogoSize, finalLogoSize);
            awayLogo.setLayoutParams(awayLogoParams);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayLogo, fantasyMatch.match.awayId, fantasyMatch.match.awayTeam);
            pill.addView(awayLogo);

            // Pill background
            updatePillStyle(pill, false);

            pill.setOnClickListener(v -> onPillClicked(v));

            currentRow.addView(pill);

            // Pre-select first pill
            if (i == 0) {
                selectedPill = pill;
                updatePillStyle(pill, true);
            }
        }

        pillsContainer.setVisibility(VISIBLE);
        scrollView.setVisibility(VISIBLE);

        // Show first match
        showMatch(matches.get(0));
    }

    /**
     * Unhighlights the previous pill before highlighting the new one, then rebuilds the card from
     * the match in the new pill's tag. Clicking the already selected pill still rebuilds its card.
     */
    private void onPillClicked(View pill) {
        if (selectedPill != null) {
            updatePillStyle(selectedPill, false);
        }
        selectedPill = pill;
        updatePillStyle(pill, true);

        FantasyMatchday.FantasyMatchdayMatch fantasyMatch = (FantasyMatchday.FantasyMatchdayMatch) pill.getTag();
        showMatch(fantasyMatch);
    }

    /**
     * Builds a fresh rounded drawable on each call, so no pill shares a background with another.
     * Selected pills get a 2 dp accent stroke. Unselected pills get a 1-pixel border-colored
     * stroke, a raw pixel value rather than dp.
     */
    private void updatePillStyle(View pill, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        int cornerRadius = MetricUtils.dpToPx(getContext(), 20);
        bg.setCornerRadius(cornerRadius);
        bg.setColor(resolveColor(R.attr.color_bg_primary));
        if (selected) {
            bg.setStroke(MetricUtils.dpToPx(getContext(), 2), resolveColor(R.attr.color_accent));
        } else {
            bg.setStroke(1, resolveColor(R.attr.color_card_border));
        }
        pill.setBackground(bg);
    }

    /**
     * Replaces everything in the scroll area with one card for the given match. Inside the card
     * come a clickable team header and then up to four optional sections in fixed order: lineups,
     * unavailable players, players to play and players to avoid. A section is added only when it
     * has at least one entry.
     */
    private void showMatch(FantasyMatchday.FantasyMatchdayMatch fantasyMatch) {
        contentContainer.removeAllViews();

        Context context = getContext();
        // Theme colors are resolved once here and passed to the row builders so every row uses the
        // same values.
        int primaryC = resolveColor(R.attr.color_text_primary);
        int infoC = resolveColor(R.attr.color_text_primary_info);
        int borderC = resolveColor(R.attr.color_card_border);

        FantasyMatchday.MatchInfo match = fantasyMatch.match;
        int gap4dp = MetricUtils.dpToPx(context, 4);
        int gap6dp = MetricUtils.dpToPx(context, 6);
        int gap8dp = MetricUtils.dpToPx(context, 8);
        int gap12dp = MetricUtils.dpToPx(context, 12);
        int gap16dp = MetricUtils.dpToPx(context, 16);
        int logoSize = MetricUtils.dpToPx(context, 32);
        int photoSize = MetricUtils.dpToPx(context, 40);

        // Wrap everything in a MaterialCardView
        MaterialCardView matchCard = new MaterialCardView(context);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(gap12dp, gap6dp, gap12dp, gap6dp);
        matchCard.setLayoutParams(cardParams);
        matchCard.setCardElevation(MetricUtils.dpToPx(context, 2));
        matchCard.setRadius(MetricUtils.dpToPx(context, 12));
        matchCard.setStrokeColor(borderC);
        // Raw 1-pixel stroke, matching the unselected pill border width.
        matchCard.setStrokeWidth(1);
        matchCard.setCardBackgroundColor(resolveColor(R.attr.color_bg_primary));

        // Content container inside card
        LinearLayout cardContent = new LinearLayout(context);
        cardContent.setOrientation(VERTICAL);
        // FrameLayout parameters because the card is the parent of this layout.
        cardContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        cardContent.setPadding(gap16dp, gap12dp, gap16dp, gap12dp);

        // Match header (clickable)
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping anywhere in the header row opens the full match screen for this match.
        headerRow.setOnClickListener(v -> onMatchClicked(match, context, v));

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
        // Both team names use zero width with weight 1, so they split the space left by the logos
        // and "vs" evenly and the "vs" label stays centered.
        LayoutParams htParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        htParams.weight = 1;
        tvHomeTeam.setLayoutParams(htParams);
        headerRow.addView(tvHomeTeam);

        TextView tvVs = new TextView(context);
        tvVs.setText("vs");
        tvVs.setTextColor(infoC);
        tvVs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvVs.setPadding(gap8dp, 0, gap8dp, 0);
        headerRow.addView(tvVs);

        TextView tvAwayTeam = new TextView(context);
        tvAwayTeam.setText(match.awayTeam);
        tvAwayTeam.setTextColor(primaryC);
        tvAwayTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAwayTeam.setTypeface(null, Typeface.BOLD);
        tvAwayTeam.setGravity(Gravity.END);
        tvAwayTeam.setPadding(0, 0, gap8dp, 0);
        LayoutParams atParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        atParams.weight = 1;
        tvAwayTeam.setLayoutParams(atParams);
        headerRow.addView(tvAwayTeam);

        ImageView aLogo = new ImageView(context);
        aLogo.setLayoutParams(new LayoutParams(logoSize, logoSize));
        ImageBindingAdapterUtils.setTeamImageIdAndName(aLogo, match.awayId, match.awayTeam);
        headerRow.addView(aLogo);

        cardContent.addView(headerRow);

        // 1. Provisional Lineups section
        if (fantasyMatch.provisionalLineups != null &&
                ((fantasyMatch.provisionalLineups.home != null && !fantasyMatch.provisionalLineups.home.isEmpty()) ||
                        (fantasyMatch.provisionalLineups.away != null && !fantasyMatch.provisionalLineups.away.isEmpty()))) {
            addLineupsSection(cardContent, fantasyMatch, primaryC, gap4dp);
        }

        // Merge injuries for both teams
        List<FantasyMatchday.Injury> allInjuries = new ArrayList<>();
        if (fantasyMatch.injuries != null) {
            if (fantasyMatch.injuries.home != null) allInjuries.addAll(fantasyMatch.injuries.home);
            if (fantasyMatch.injuries.away != null) allInjuries.addAll(fantasyMatch.injuries.away);
        }

        // Merge suspensions for both teams
        List<FantasyMatchday.Suspension> allSuspensions = new ArrayList<>();
        if (fantasyMatch.suspensions != null) {
            if (fantasyMatch.suspensions.home != null) allSuspensions.addAll(fantasyMatch.suspensions.home);
            if (fantasyMatch.suspensions.away != null) allSuspensions.addAll(fantasyMatch.suspensions.away);
        }

        // 2. Unavailable Players section (injuries + suspensions)
        if (!allInjuries.isEmpty() || !allSuspensions.isEmpty()) {
            // This header uses the six-argument overload so its right-hand label reads as expected
            // return instead of the recent-average label used by the tip sections.
            addTipSectionLabel(cardContent, "⚠️ " + context.getString(R.string.fantasy_matchday_unavailable),
                    primaryC, infoC, gap4dp, context.getString(R.string.fantasy_matchday_expected_return));

            for (FantasyMatchday.Injury injury : allInjuries) {
                // The team name is chosen by comparing the entry's team id with the home id. Any
                // entry whose team is null or does not match the home id gets the away team name.
                String team = isSameTeam(injury.team, match.homeId) ? match.homeTeam : match.awayTeam;
                addUnavailableRow(cardContent, "🏥", injury.player.name, injury.type,
                        injury.expectedReturn, team, primaryC, infoC, gap4dp);
            }

            for (FantasyMatchday.Suspension suspension : allSuspensions) {
                String team = isSameTeam(suspension.team, match.homeId) ? match.homeTeam : match.awayTeam;
                // Suspensions pass null as the right-hand detail, so their rows never show a date.
                addUnavailableRow(cardContent, "🟥", suspension.player.name, suspension.description,
                        null, team, primaryC, infoC, gap4dp);
            }
        }

        // 3. To Play section
        if (fantasyMatch.tips != null && fantasyMatch.tips.toPlay != null && !fantasyMatch.tips.toPlay.isEmpty()) {
            addTipSectionLabel(cardContent, "✅ " + context.getString(R.string.fantasy_matchday_to_play), primaryC, infoC, gap4dp);
            for (FantasyMatchday.Tip tip : fantasyMatch.tips.toPlay) {
                addTipRow(cardContent, tip, primaryC, infoC, photoSize, gap8dp);
            }
        }

        // 4. To Avoid section
        if (fantasyMatch.tips != null && fantasyMatch.tips.toAvoid != null && !fantasyMatch.tips.toAvoid.isEmpty()) {
            addTipSectionLabel(cardContent, "⛔ " + context.getString(R.string.fantasy_matchday_to_avoid), primaryC, infoC, gap4dp);
            for (FantasyMatchday.Tip tip : fantasyMatch.tips.toAvoid) {
                addTipRow(cardContent, tip, primaryC, infoC, photoSize, gap8dp);
            }
        }

        matchCard.addView(cardContent);
        contentContainer.addView(matchCard);
    }

    /**
     * Lays out home players on the left and away players on the right, one row per index up to the
     * longer list. The caller guarantees lineups is non-null.
     */
    private void addLineupsSection(LinearLayout parent, FantasyMatchday.FantasyMatchdayMatch fantasyMatch, int primaryC, int gap4dp) {
        Context context = getContext();
        addSectionLabel(parent, "⚓ " + context.getString(R.string.drawer_item_fantasy_probable_lineups), primaryC, gap4dp);

        FantasyMatchday.ProvisionalLineups lineups = fantasyMatch.provisionalLineups;
        ArrayList<FantasyMatchday.ProvisionalLineupEntry> homeXI = lineups.home;
        ArrayList<FantasyMatchday.ProvisionalLineupEntry> awayXI = lineups.away;

        int homeSize = homeXI != null ? homeXI.size() : 0;
        int awaySize = awayXI != null ? awayXI.size() : 0;
        // With 11 home and 9 away entries this gives 11 rows, and rows 10 and 11 have an empty
        // away cell.
        int maxRows = Math.max(homeSize, awaySize);

        for (int i = 0; i < maxRows; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setPadding(0, gap4dp, 0, gap4dp);

            // Home player name
            TextView tvHome = new TextView(context);
            // Indexes past the shorter list show an empty string, which keeps the two columns
            // aligned row by row.
            tvHome.setText(i < homeSize ? homeXI.get(i).player.name : "");
            tvHome.setTextColor(primaryC);
            tvHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LayoutParams homeParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            homeParams.weight = 1;
            tvHome.setLayoutParams(homeParams);
            row.addView(tvHome);

            // Away player name (right-aligned)
            TextView tvAway = new TextView(context);
            tvAway.setText(i < awaySize ? awayXI.get(i).player.name : "");
            tvAway.setTextColor(primaryC);
            tvAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvAway.setGravity(Gravity.END);
            LayoutParams awayParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            awayParams.weight = 1;
            tvAway.setLayoutParams(awayParams);
            row.addView(tvAway);

            parent.addView(row);
        }
    }

    /**
     * Adds one row: the icon on the left, then a column with the player name above the detail
     * text. detailRight is shown with a calendar prefix only when it is non-null and non-empty.
     */
    private void addUnavailableRow(LinearLayout parent, String icon, String playerName,
                                   String detail, String detailRight, String team,
                                   int primaryC, int infoC, int gap4dp) {
        Context context = getContext();
        int gap6dp = MetricUtils.dpToPx(context, 6);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.TOP);
        row.setPadding(0, gap4dp, 0, gap4dp);

        TextView tvIcon = new TextView(context);
        tvIcon.setText(icon);
        tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        tvIcon.setPadding(0, 0, gap6dp, 0);
        row.addView(tvIcon);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        LayoutParams infoParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        infoParams.weight = 1;
        info.setLayoutParams(infoParams);

        TextView tvName = new TextView(context);
        tvName.setText(playerName);
        tvName.setTextColor(primaryC);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        info.addView(tvName);

        LinearLayout detailsRow = new LinearLayout(context);
        detailsRow.setOrientation(HORIZONTAL);
        detailsRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvDetail = new TextView(context);
        tvDetail.setText(detail);
        tvDetail.setTextColor(infoC);
        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams detailParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // The detail takes the remaining width, which pushes the optional right-hand text to the
        // row's end.
        detailParams.weight = 1;
        tvDetail.setLayoutParams(detailParams);
        detailsRow.addView(tvDetail);

        if (detailRight != null && !detailRight.isEmpty()) {
            TextView tvDetailRight = new TextView(context);
            tvDetailRight.setText("📅 " + detailRight);
            tvDetailRight.setTextColor(infoC);
            tvDetailRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvDetailRight.setPadding(gap6dp, 0, 0, 0);
            tvDetailRight.setGravity(Gravity.END);
            detailsRow.addView(tvDetailRight);
        }

        info.addView(detailsRow);
        row.addView(info);

        parent.addView(row);
    }

    /**
     * Plain bold section title with fixed 8 dp top padding; the caller sets the bottom padding.
     */
    private void addSectionLabel(LinearLayout parent, String text, int color, int paddingBottom) {
        TextView tvSection = new TextView(getContext());
        tvSection.setText(text);
        tvSection.setTextColor(color);
        tvSection.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvSection.setTypeface(null, Typeface.BOLD);

        tvSection.setPadding(0, MetricUtils.dpToPx(getContext(), 8), 0, paddingBottom);
        parent.addView(tvSection);
    }

    /**
     * Default form of the tip header, whose right-hand label is the recent-average string that
     * heads the rating column in addTipRow.
     */
    private void addTipSectionLabel(LinearLayout parent, String text, int color, int infoC, int paddingBottom) {
        addTipSectionLabel(parent, text, color, infoC, paddingBottom,
                getContext().getString(R.string.fantasy_matchday_recent_avg));
    }

    /**
     * Header row with a bold left title that takes the spare width and a smaller right label at
     * the end, above the values that addTipRow puts in the same right-hand position.
     */
    private void addTipSectionLabel(LinearLayout parent, String leftText, int leftColor,
                                    int rightColor, int paddingBottom, String rightLabel) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        row.setPadding(0, MetricUtils.dpToPx(context, 8), 0, paddingBottom);

        TextView tvLeft = new TextView(context);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLeft.setTypeface(null, Typeface.BOLD);
        LayoutParams leftParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        leftParams.weight = 1;
        tvLeft.setLayoutParams(leftParams);
        row.addView(tvLeft);

        TextView tvRight = new TextView(context);
        tvRight.setText(rightLabel);
        tvRight.setTextColor(rightColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        row.addView(tvRight);

        parent.addView(row);
    }

    /**
     * Adds one tip row: circular player photo, then the name with an optional comma-joined reasons
     * line, then the formatted average rating at the right.
     */
    private void addTipRow(LinearLayout parent, FantasyMatchday.Tip tip, int primaryC, int infoC, int photoSize, int gap8dp) {
        Context context = getContext();
        int rowPadV = MetricUtils.dpToPx(context, 4);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        row.setPadding(0, rowPadV, 0, rowPadV);

        // Player photo (circular)
        ImageView photo = createCircularPlayerPhoto(context, photoSize);
        // The player id is converted to a string because the image loader takes the id as text.
        ImageBindingAdapterUtils.setPlayerImageId(photo, String.valueOf(tip.player.id));
        row.addView(photo);

        // Player name + reasons (vertical)
        LinearLayout nameCol = new LinearLayout(context);
        nameCol.setOrientation(VERTICAL);
        nameCol.setPadding(gap8dp, 0, 0, 0);
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;
        nameCol.setLayoutParams(nameParams);

        TextView tvName = new TextView(context);
        tvName.setText(tip.player.name);
        tvName.setTextColor(primaryC);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameCol.addView(tvName);

        // The reasons line is left out, not shown empty, when the list is null or empty.
        if (tip.reasons != null && !tip.reasons.isEmpty()) {
            TextView tvReasons = new TextView(context);
            tvReasons.setText(TextUtils.join(", ", tip.reasons));
            tvReasons.setTextColor(infoC);
            tvReasons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            nameCol.addView(tvReasons);
        }

        row.addView(nameCol);

        TextView tvRating = new TextView(context);
        tvRating.setText(formatRating(tip.avgRating));
        tvRating.setTextColor(primaryC);
        tvRating.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRating.setTypeface(null, Typeface.BOLD);
        tvRating.setPadding(gap8dp, 0, 0, 0);
        row.addView(tvRating);

        parent.addView(row);
    }

    /**
     * The oval outline is computed from the view's own size when the outline is requested, and
     * clipToOutline clips drawing to it, so the photo appears circular at any size. The white
     * background fills the circle behind the image.
     */
    private ImageView createCircularPlayerPhoto(Context context, int size) {
        ImageView photo = new ImageView(context);
        LayoutParams params = new LayoutParams(size, size);
        int sideMargin = MetricUtils.dpToPx(context, 2);
        params.setMargins(0, 0, sideMargin, 0);
        photo.setLayoutParams(params);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.WHITE);
        photo.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        photo.setClipToOutline(true);
        return photo;
    }

    /**
     * Compares the reference's id, converted to text, with the given id string; a reference id of
     * 12 matches "12". A null reference returns false.
     */
    private boolean isSameTeam(FantasyMatchday.TeamRef team, String teamId) {
        return team != null && String.valueOf(team.id).equals(teamId);
    }

    /**
     * Drops the decimal part only for whole values: 6.0 gives "6" while 6.5 gives "6.5". Values
     * too large for an int fail the comparison and keep their double form.
     */
    private static String formatRating(double rating) {
        if (rating == (int) rating) {
            return String.valueOf((int) rating);
        }
        return String.valueOf(rating);
    }

    /**
     * Static entry point that forwards to the instance's match-click handling, so code outside
     * this class can trigger the same navigation.
     */
    public static void onMatchInfoClick(ProbableLineupsView lineupsView, FantasyMatchday.MatchInfo match, Context context, View view) {
        lineupsView.onMatchClicked(match, context, view);
    }

    /**
     * Converts the fantasy match info into a CalcioMatch and hands it to the shared navigation
     * helper with null as the third argument.
     */
    private void onMatchClicked(FantasyMatchday.MatchInfo match, Context context, View view) {
        CalcioMatch calcioMatch = buildCalcioMatch(match);
        NavigationUtils.showMatch(context, calcioMatch, null);
    }

    /**
     * Copies the id, team ids and names, and goals into a new CalcioMatch, writing into the team
     * objects reached through the new match. The optional fields c, status and date are applied
     * only when present.
     */
    static CalcioMatch buildCalcioMatch(FantasyMatchday.MatchInfo match) {
        CalcioMatch calcioMatch = new CalcioMatch();
        calcioMatch.id = match.id;
        CalcioTeam homeTeam = calcioMatch.homeTeam;
        homeTeam.id = match.homeId;
        homeTeam.name = match.homeTeam;
        CalcioTeam awayTeam = calcioMatch.awayTeam;
        awayTeam.id = match.awayId;
        awayTeam.name = match.awayTeam;
        calcioMatch.homeScore = match.homeGoal;
        calcioMatch.awayScore = match.awayGoal;
        if (match.c != null) {
            calcioMatch.setC(match.c);
        }
        if (match.status != null) {
            // A status that is not a whole number is ignored and the match keeps its default
            // status, so a bad value never stops navigation.
            try {
                calcioMatch.status = Integer.parseInt(match.status);
            } catch (NumberFormatException ignored) {
            }
        }
        if (match.date != null) {
            // Date, time and timezone are passed together. Only the date is checked for null; time
            // and tz are passed as they are.
            calcioMatch.setDate(match.date, match.time, match.tz);
        }
        return calcioMatch;
    }

    /**
     * Resolves a theme attribute to the resource it references and then reads that color resource.
     * Only tv.resourceId is used, so the attribute must point at a color resource rather than hold
     * an inline color value.
     */
    private int resolveColor(int attr) {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }
}
