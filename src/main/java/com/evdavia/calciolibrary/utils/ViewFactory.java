/*
 * Inflates the library's layouts and fills them from model objects: match result rows, lineups,
 * scorers and shootouts, bills, vote rows, dialogs, and list, recycler and card containers. Most
 * builders accept an optional recycled view and inflate a fresh parentless one only when it is
 * null, then bind every field and return it, so adapters can reuse rows. The bind steps also reset
 * state such as typefaces, visibility and backgrounds, because a reused view keeps whatever the
 * previous item set. The only shared mutable state is a lazily compiled regex used by
 * normalizeTeamName. Several paths cast the Context to Activity or BaseToolbarActivity, so those
 * callers must pass such a context.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioHistoryMatch;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPlayer;
import com.evdavia.calciolibrary.model.CalcioMatchScore;
import com.evdavia.calciolibrary.model.CalcioPlayerPagella;
import com.evdavia.calciolibrary.model.CalcioPlayerVote;
import com.evdavia.calciolibrary.model.CalcioScorer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.base.ImageInformation;
import com.evdavia.calciolibrary.net.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Covers the deprecated platform calls used below, such as Resources.getDrawable and getColor
 * without a theme, View.setBackgroundDrawable and Display.getMetrics.
 */
@SuppressWarnings("deprecation")
public class ViewFactory {

    /**
     * Log tag for the debug output in buildMatchBaseView.
     */
    private final static String TAG = "ViewFactory";

    /**
     * Compiled on the first normalizeTeamName call and reused afterwards; the lazy check is
     * unsynchronized, so two first calls on different threads could each compile an equal pattern
     * and the last write is kept.
     */
    static Pattern teamIconPattern;

    /**
     * Dismiss hook wired by buildAlertDialog; it forwards to notifyObstructionDismissed so the
     * host activity learns the dialog no longer covers the screen.
     */
    public static void onDialogDismissed(BaseToolbarActivity context,
                                              DialogInterface dialog) {
        notifyObstructionDismissed(context, dialog);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC API
    /////////////////////////////////////////////////////////////////////////////////////////////////

    public static void addFab(Context context, ViewGroup layout, View.OnClickListener clickListener) {

        // Inflated with the target as parent but attachToRoot false, so the button gets layout
        // params of the right type for layout; it is attached explicitly only after its listener
        // is set.
        FloatingActionButton fab = (FloatingActionButton) LayoutInflater.from(context).inflate(
                R.layout.fab_add, layout, false);
        fab.setOnClickListener(clickListener);
        // The button is appended last, after any children already in layout.
        layout.addView(fab);
    }

    /**
     * Appends one flag row per recognized entry: "red", "yellow", "out" and "in" map to drawables
     * and any other string is skipped. Minutes are read by the same index as the flag, so minute i
     * labels flag i even when an earlier flag was skipped. A null flags array adds nothing; a null
     * entry inside it would throw at compareTo.
     */
    public static void addFlagImages(ViewGroup layout, String[] flags, String[] flagminutes) {

        if (flags != null) {

            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            // -1 when no minutes array is given, so the nFlagMinutes > nFlag test below fails for
            // every index and no minute text is set.
            int nFlagMinutes = flagminutes != null ? flagminutes.length : -1;

            for (int nFlag = 0; nFlag < flags.length; nFlag++) {

                // Sentinel for "no drawable matched"; generated resource ids are positive, so the
                // > MIN_VALUE check separates a match from an unknown flag string.
                int flagid = Integer.MIN_VALUE;

                if (flags[nFlag].compareTo("red") == 0) {
                    flagid = R.drawable.flag_red2;
                }
                else if (flags[nFlag].compareTo("yellow") == 0) {
                    flagid = R.drawable.flag_yellow2;
                }
                else if (flags[nFlag].compareTo("out") == 0) {
                    flagid = R.drawable.flag_out2;
                }
                else if (flags[nFlag].compareTo("in") == 0) {
                    flagid = R.drawable.flag_in2;
                }

                if (flagid > Integer.MIN_VALUE) {

                    // Inflated with no parent, so the root's XML layout params are not applied and
                    // layout supplies default params when the row is added.
                    View flagLayout = inflater.inflate(R.layout.match_player_flag, null);
                    ImageView flagview = (ImageView) flagLayout.findViewById(R.id.flag_image);
                    TextView flagminute = (TextView) flagLayout.findViewById(R.id.flag_minute);

                    flagview.setImageResource(flagid);

                    // Example: flags {"yellow","red"} with minutes {"34"} gives the yellow flag
                    // the text "34°" and leaves the red flag's minute empty.
                    if (nFlagMinutes > nFlag) {
                        flagminute.setText(flagminutes[nFlag] + "°");
                    }

                    layout.addView(flagLayout);
                }
            }
        }
    }

    /** Adds the lineup to provided layout */
    public static void addLineupItems(Context context, CalcioMatch match, ViewGroup layout) {

        // The first call covers indices 0 to 10 as the starting eleven; the second starts at 11
        // with 1000 as a loose cap, relying on addLineupViews stopping at the first index where
        // neither team has a player.
        addLineupViews(context, layout, match, 0, 11, null, R.string.lineups);
        addLineupViews(context, layout, match, 11, 1000, null, R.string.lineup_subsitutes);
    }

    /**
     * Adds an optional header, then one row per index from start to start + count, pairing the
     * home and away player at that index; both players arrays must be non-null. The header needs
     * headerRes > 0 and at least one team with a player at start, so an empty bench gets no
     * header.
     */
    public static void addLineupViews(Context context, ViewGroup layout, CalcioMatch match,
                                      int start, int count, View.OnClickListener clickListener,
                                      int headerRes) {

        int nHomePlayers = match.homeTeamData.players.length;
        int nAwayPlayers = match.awayTeamData.players.length;

        // add header
        if (headerRes > 0 && (start < nHomePlayers || start < nAwayPlayers)) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View headerView = inflater.inflate(R.layout.listitem_header, null);
            ((TextView) headerView.findViewById(R.id.listitem_header)).setText(headerRes);
            layout.addView(headerView);
        }

        // The row loop ends at start + count or at the first index where both sides are out of
        // players, whichever comes first.
        for (int nPlayer = start; nPlayer < start + count; nPlayer++) {

            CalcioMatchPlayer homeplayer = nPlayer < nHomePlayers ?
                                           match.homeTeamData.players[nPlayer] :
                                           null;
            CalcioMatchPlayer awayplayer = nPlayer < nAwayPlayers ?
                                           match.awayTeamData.players[nPlayer] :
                                           null;

            // The shorter team's side is passed as null. Example: 16 home and 14 away players with
            // start 11 gives rows 11 to 13 with both players, rows 14 and 15 with home only, and a
            // break at 16.
            if (homeplayer != null || awayplayer != null) {
                layout.addView(buildLineupItemView(context, homeplayer, awayplayer, null, nPlayer,
                        clickListener));
            }
            else {
                break;
            }
        }
    }

    /**
     * Fills the scorers block of a match layout: goal scorers and missed penalties in home and
     * away columns, plus the shootout section when the layout has one. Containers are cleared
     * before rows are added, so binding the same layout again does not duplicate rows.
     */
    public static void addScorersViews(Context context, ViewGroup layout, CalcioMatch match) {

        // scorers
        boolean hasScorers = match.homeScorers != null && match.awayScorers != null
                && (match.homeScorers.size() > 0 || match.awayScorers.size() > 0);
        // Missed penalties count when either side's list is non-null and non-empty.
        boolean hasMissedPenalties = (match.homeMissedPenalties != null
                && match.homeMissedPenalties.size() > 0)
                || (match.awayMissedPenalties != null && match.awayMissedPenalties.size() > 0);
        boolean hasPenaltyShots = (match.homeShootoutShots != null
                && match.homeShootoutShots.size() > 0)
                || (match.awayShootoutShots != null && match.awayShootoutShots.size() > 0);

        // The whole block is hidden when there is nothing to show; the containers below are still
        // cleared and rebuilt while it is GONE.
        layout.setVisibility(hasScorers || hasMissedPenalties || hasPenaltyShots ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        String missedPenaltiesTitleText = res.getString(R.string.match_missed_penalties);

        // Only some layouts include the shootout container; a null result skips the shootout
        // section entirely.
        ViewGroup penaltyContainer = layout.findViewById(R.id.match_shootout_container);
        ViewGroup scorersHome = (ViewGroup) layout.findViewById(R.id.home_scorers);
        ViewGroup scorersAway = (ViewGroup) layout.findViewById(R.id.away_scorers);

        // Clearing first keeps a rebind from stacking new rows on the old ones.
        scorersHome.removeAllViews();
        scorersAway.removeAllViews();

        // home
        formatScorers(inflater, scorersHome, match.homeScorers, false, true, false);
        // Missed penalties go in the same column after the goals; formatScorers adds the
        // missed-penalties header row before them.
        if (match.homeMissedPenalties != null && match.homeMissedPenalties.size() > 0) {
            formatScorers(inflater, scorersHome, match.homeMissedPenalties, true, true, false);
        }

        // away
        formatScorers(inflater, scorersAway, match.awayScorers, false, false, false);
        if (match.awayMissedPenalties != null && match.awayMissedPenalties.size() > 0) {
            formatScorers(inflater, scorersAway, match.awayMissedPenalties, true, false, false);
        }

        // penalty shoots, if available
        if (penaltyContainer != null) {

            // hasShootoutShouts decides whether the section is shown; the local hasPenaltyShots
            // only drives the outer block's visibility.
            if (match.hasShootoutShouts()) {

                penaltyContainer.setVisibility(View.VISIBLE);

                ViewGroup homeShotsContainer = (ViewGroup) penaltyContainer.findViewById(
                        R.id.home_shootout_shots);
                ViewGroup awayShotsContainer = (ViewGroup) penaltyContainer.findViewById(
                        R.id.away_shootout_shots);

                // Cleared for the same reason as the scorer columns above.
                homeShotsContainer.removeAllViews();
                awayShotsContainer.removeAllViews();

                // Home kicked first when it has shots and either away has none or home's first
                // shot has the lower sid. Example: home first sid 3, away first sid 4 gives home;
                // with no home shots the away marker is shown.
                boolean isHomeFirst = match.homeShootoutShots != null
                        && !match.homeShootoutShots.isEmpty()
                        && (match.awayShootoutShots == null || match.awayShootoutShots.isEmpty()
                        || match.homeShootoutShots.get(0).sid
                        < match.awayShootoutShots.get(0).sid);

                // Both columns use the shootout row layouts, which show a colored outcome icon
                // instead of a minute.
                formatScorers(inflater, homeShotsContainer, match.homeShootoutShots, false, true,
                        true);
                formatScorers(inflater, awayShotsContainer, match.awayShootoutShots, false, false,
                        true);

                // Exactly one first-kicker marker is visible; INVISIBLE instead of GONE keeps the
                // hidden marker's space reserved in the layout.
                penaltyContainer.findViewById(R.id.home_shootout_first).setVisibility(
                        isHomeFirst? View.VISIBLE : View.INVISIBLE);
                penaltyContainer.findViewById(R.id.away_shootout_first).setVisibility(
                        isHomeFirst? View.INVISIBLE : View.VISIBLE);
            }
            else {
                // Hidden when the match has no shootout so a reused layout does not keep an old
                // shootout.
                penaltyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every dialog built here goes through this builder, which applies the platform Material alert
     * theme overlay.
     */
    public static AlertDialog.Builder alertDialogBuilder(Context context) {
        return new MaterialAlertDialogBuilder(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
    }

    /**
     * Binds the share layout used by buildSharedMatchView: team icons, the raw home and away score
     * strings and team names. match.homeTeam and match.awayTeam must be non-null.
     */
    private static void bindMatchViewData(Context context, View matchLayout, CalcioMatch match) {

        // icons
        ImageView imgHome = (ImageView) matchLayout.findViewById(R.id.home_icon);
        // Loads from the team's picture info when present, otherwise from a URL built from the
        // team id.
        setTeamImage(context, imgHome, match.homeTeam);

        ImageView imgAway = (ImageView) matchLayout.findViewById(R.id.away_icon);
        setTeamImage(context, imgAway, match.awayTeam);

        // scores
        TextView scoreAway = (TextView) matchLayout.findViewById(R.id.away_score);
        // Scores are set directly from the match fields, without the penalty handling done in
        // buildMatchBaseView.
        scoreAway.setText(match.awayScore);

        TextView scoreHome = (TextView) matchLayout.findViewById(R.id.home_score);
        scoreHome.setText(match.homeScore);

        // names
        TextView homeName = (TextView) matchLayout.findViewById(R.id.home_team);
        TextView awayName = (TextView) matchLayout.findViewById(R.id.away_team);

        // Names are localized through LocaleUtils in national-team mode only when the match has a
        // competition flagged as national; a null competition counts as club.
        boolean isNational = match.competition != null && match.competition.isNational;
        homeName.setText(LocaleUtils.localizeTeamName(isNational, match.homeTeam.name));
        awayName.setText(LocaleUtils.localizeTeamName(isNational, match.awayTeam.name));
    }

    /** Builds a dialog with the passed content view */
    public static AlertDialog buildAlertDialog(Context context, int titleResource,
                                               View contentView) {
        // Passing 0 as the button resource keeps the positive button hidden, since the full
        // overload shows it only for a resource above 0.
        return buildAlertDialog(context, titleResource, contentView, 0, null);
    }

    /** Builds a list view ready to be used, given a list adapter */
    public static View buildBaseListView(Context context, BaseAdapter adapter,
                                         AdapterView.OnItemClickListener listener,
                                         boolean allowPullToRefresh) {
        // Same list view without row dividers.
        return buildBaseListView(context, adapter, listener, allowPullToRefresh, false);
    }

    /** Same as buildBaseListView() but uses a recyclerview */
    public static View buildBaseRecyclerView(Context context, RecyclerView.Adapter adapter,
                                             boolean allowPullToRefresh) {

        // Inflated without a parent so the caller can place the returned root; the
        // LinearLayoutManager gives a vertical list.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recyclerview_height_weight1_refreshable, null);
        RecyclerView recyclerView = v.findViewById(R.id.content_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * Binds a bill row in order: name and date, a money summary, a status chip, a best-odds line
     * with estimated winnings, a no-data warning, a match-count status line and three proportional
     * bars. Reuses contentView when given, otherwise inflates listitem_bill.
     */
    public static View buildBillItemView(Context context, View contentView, CalcioBill bill) {

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.listitem_bill, null);
        }

        ((TextView) contentView.findViewById(R.id.bill_name)).setText(bill.name);
        ((TextView) contentView.findViewById(R.id.bill_date)).setText(
                DateUtils.formatLong(bill.updatedDate));

        // Builds "€bet × odd = €win" from whichever parts are present, adding a separator only
        // after something precedes it. Example: bet "5", odd null, win "20" gives "€5 = €20"; all
        // three null leaves it empty and the view is hidden.
        StringBuilder strbill = new StringBuilder();
        if (bill.moneyBet != null) {
            strbill.append("€").append(bill.moneyBet);
        }
        if (bill.moneyOdd != null) {
            strbill.append(strbill.length() > 0 ? " × " : "").append(bill.moneyOdd);
        }
        if (bill.moneyWin != null) {
            strbill.append(strbill.length() > 0 ? " = " : "").append("€").append(bill.moneyWin);
        }

        TextView moneyView = (TextView) contentView.findViewById(R.id.bill_money);
        // Visibility is recomputed on every bind so a reused row with no money data does not show
        // the previous text.
        moneyView.setVisibility(strbill.length() > 0 ? View.VISIBLE : View.GONE);
        moneyView.setText(strbill.toString());

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // STATUS CHIP
        ////////////////////////////////////////////////////////////////////////////////////////////////

        int statusAttr; int statusText;
        // Won and lost are tested before empty; empty and waiting share the tied color and differ
        // only in their text.
        if (bill.isWon()) {
            statusAttr = R.attr.color_winnable_bg_won;
            statusText = R.string.bill_won;
        } else if (bill.isLost()) {
            statusAttr = R.attr.color_winnable_bg_lost;
            statusText = R.string.bill_lost;
        } else if (bill.isEmpty()) {
            statusAttr = R.attr.color_winnable_bg_tied;
            statusText = R.string.bill_empty;
        } else {
            statusAttr = R.attr.color_winnable_bg_tied;
            statusText = R.string.bill_waiting;
        }

        // set the chip color to the status color
        int chipColor = ThemeManager.getInstance(context).themedColor(statusAttr);

        TextView statusTv = contentView.findViewById(R.id.bill_status);
        statusTv.setText(statusText);
        // The label color is fixed white whatever the chip color.
        statusTv.setTextColor(context.getResources().getColor(android.R.color.white));

        // Can return null, in which case the chip keeps its existing background.
        android.graphics.drawable.Drawable chipBg = ResourcesCompat.getDrawable(
                context.getResources(), R.drawable.bg_chip, context.getTheme());

        if (chipBg != null) {
            // mutate gives this row its own drawable state, so tinting it does not tint other
            // views that loaded the same bg_chip drawable.
            Drawable wrapped = DrawableCompat.wrap(chipBg).mutate();
            // Tint is applied to the wrapped copy rather than to the loaded drawable.
            DrawableCompat.setTint(wrapped, chipColor);
            statusTv.setBackground(wrapped);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // BEST ODDS
        ////////////////////////////////////////////////////////////////////////////////////////////////

        TextView bestOddsView = contentView.findViewById(R.id.bill_best_odds);
        TextView warningView  = contentView.findViewById(R.id.bill_odds_warning);

        // Shown only for a positive best odd; both the odd and the estimated win are bolded with
        // their own StyleSpan over the range just appended.
        if (bill.calculatedBestOdd > 0) {
            bestOddsView.setVisibility(View.VISIBLE);

            // Label "Best odds: "
            SpannableStringBuilder sb = new SpannableStringBuilder();

            // Regular text
            sb.append(context.getString(R.string.bill_best_odds_label)).append(": ");

            // Bold the number
            int oddStart = sb.length();
            // String.format uses the default locale, so the decimal separator follows the device,
            // for example 2.50 or 2,50.
            sb.append(String.format("%.2f", bill.calculatedBestOdd));
            sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    oddStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // ── Estimated winnings ──────────────────────────────────────────────────────────────
            if (bill.moneyBet != null) {
                try {
                    // Example: bet "10" and best odd 2.5 append " → €25.00" in bold. A bet that is
                    // not a number throws NumberFormatException, which is caught below and leaves
                    // just the odd.
                    double bet = Double.parseDouble(bill.moneyBet);
                    double estimatedWin = bet * bill.calculatedBestOdd;

                    sb.append(" → ");
                    int winStart = sb.length();
                    sb.append("€").append(String.format("%.2f", estimatedWin));
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            winStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException e) {
                    // bet not a valid number → skip winnings part
                }
            }

            // SPANNABLE keeps the bold spans on the text.
            bestOddsView.setText(sb, TextView.BufferType.SPANNABLE);

        } else {
            // Hidden when no odd was calculated so a reused row does not show an old value.
            bestOddsView.setVisibility(View.GONE);
        }

        // Warning: show when some odds had no value from results
        if (bill.oddsWithoutValues > 0 && bill.calculatedBestOdd > 0) {
            // The warning appears only together with the best-odds line, and the count of odds
            // lacking values is passed as the format argument.
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(context.getString(
                    R.string.bill_odds_no_data, bill.oddsWithoutValues));
        } else {
            warningView.setVisibility(View.GONE);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // MATCH STATUS LINE (e.g. "3 ended · 1 running · 4 waiting")
        ////////////////////////////////////////////////////////////////////////////////////////////////

        StringBuilder strstatus = new StringBuilder();
        // Joins the positive counts with " · "; with all three counts zero the empty-state string
        // is used instead. Example: 3 ended, 0 running, 4 waiting gives the ended text, " · ",
        // then the waiting text.
        if (bill.matchesEnded > 0) {
            strstatus.append(context.getResources().getString(R.string.bill_matches_ended,
                    String.valueOf(bill.matchesEnded)));
        }
        if (bill.matchesRunning > 0) {
            strstatus.append(strstatus.length() > 0 ? " · " : "");
            strstatus.append(context.getResources().getString(R.string.bill_matches_running,
                    String.valueOf(bill.matchesRunning)));
        }
        if (bill.matchesWaiting > 0) {
            strstatus.append(strstatus.length() > 0 ? " · " : "");
            strstatus.append(context.getResources().getString(R.string.bill_matches_waiting,
                    String.valueOf(bill.matchesWaiting)));
        }
        if (strstatus.length() == 0) {
            strstatus.append(context.getResources().getString(R.string.bill_matches_empty));
        }

        ((TextView) contentView.findViewById(R.id.bill_match_status)).setText(strstatus.toString());

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // PROGRESS BARS
        ////////////////////////////////////////////////////////////////////////////////////////////////

        int totalOdds = Math.max(bill.oddsWon, Math.max(bill.oddsLost, bill.oddsWaiting));
        // totalOdds is the largest of the three counts, not their sum, so the biggest bar fills
        // its row and the others scale against it. Raising 0 to 1 keeps the total positive; with
        // all counts zero every bar is hidden anyway. Example: won 3, lost 1, waiting 0 gives
        // total 3, won full, lost one third, waiting hidden.
        if (totalOdds == 0) {
            totalOdds = 1;
        }

        // The label suffix is appended right after the count, as in "3" plus the suffix.
        setBillBar(contentView,
                R.id.bar_won_row, R.id.bar_won_fill, R.id.bar_won_empty,
                R.id.bar_won_label,
                bill.oddsWon, " vinte", totalOdds);

        setBillBar(contentView,
                R.id.bar_lost_row, R.id.bar_lost_fill, R.id.bar_lost_empty,
                R.id.bar_lost_label,
                bill.oddsLost, " perse", totalOdds);

        setBillBar(contentView,
                R.id.bar_waiting_row, R.id.bar_waiting_fill, R.id.bar_waiting_empty,
                R.id.bar_waiting_label,
                bill.oddsWaiting, " in sospeso", totalOdds);

        // Returns the same view that was passed in when one was given.
        return contentView;
    }

    /**
     * Binds a compact match row for a bill: team icons and unlocalized names, then, by status,
     * either date and time before kickoff or the two scores with a status indicator.
     */
    public static View buildBillMatchItemView(Context context, View contentView, CalcioMatch match) {

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.listitem_bill_match, null);
        }

        // Icons go through setTeamImage, which picks picture info or an id-based URL.
        ImageView imgHome = (ImageView) contentView.findViewById(R.id.home_icon);
        setTeamImage(context, imgHome, match.homeTeam);

        ImageView imgAway = (ImageView) contentView.findViewById(R.id.away_icon);
        setTeamImage(context, imgAway, match.awayTeam);

        ((TextView) contentView.findViewById(R.id.home_team)).setText(match.homeTeam.name);
        ((TextView) contentView.findViewById(R.id.away_team)).setText(match.awayTeam.name);

        // line1 and line2 hold date and time before kickoff, and home and away score afterwards.
        TextView line1 = (TextView) contentView.findViewById(R.id.match_line1);
        TextView line2 = (TextView) contentView.findViewById(R.id.match_line2);
        View statusContainer = contentView.findViewById(R.id.match_status_container);
        TextView minuteView = (TextView) contentView.findViewById(R.id.match_minute);
        View endedIcon = contentView.findViewById(R.id.match_ended_icon);

        // status: 1 = prematch, 2 = running, 3 = ended
        if (match.status == 1) {
            // not started: date + time
            String date = match.date != null
                    ? new SimpleDateFormat("dd/MM").format(match.date)
                    : "";
            // SimpleDateFormat is built per call with the default locale; a null date shows an
            // empty line.
            line1.setText(date);
            line2.setText(match.time != null ? match.time : "");
            // The status area is hidden only before kickoff.
            statusContainer.setVisibility(View.GONE);

        } else {
            // running or ended: scores + status
            line1.setText(String.valueOf(match.homeScore));
            line2.setText(String.valueOf(match.awayScore));

            // Shown for every status other than 1, including values outside 2 and 3, which show
            // neither indicator.
            statusContainer.setVisibility(View.VISIBLE);
            // 3 shows the ended icon alone; 2 shows the minute, falling back to "LIVE" when there
            // is none.
            if (match.status == 3) {
                minuteView.setVisibility(View.GONE);
                endedIcon.setVisibility(View.VISIBLE);
            } else if (match.status == 2) {
                String minute = match.minute;
                minuteView.setText(minute != null ? minute : "LIVE");
                minuteView.setVisibility(View.VISIBLE);
                endedIcon.setVisibility(View.GONE);
            } else {
                minuteView.setVisibility(View.GONE);
                endedIcon.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    /**
     * Inflates a history row; the history model carries team names and ids as plain strings, so
     * names and icons use the string-based setters.
     */
    public static View buildHistoricalMatchView(Context context, CalcioHistoryMatch match,
                                                int listPosition) {
        View matchLayout = LayoutInflater.from(context).inflate(R.layout.listitem_historyresult,
                null);

        // Compares the score strings with String.compareTo; when they compare equal neither flag
        // is set and no icon is dimmed.
        boolean homeWin = match.homeScore.compareTo(match.awayScore) < 0;
        boolean awayWin = match.awayScore.compareTo(match.homeScore) < 0;

        if (homeWin) {
            ImageView imgHome = (ImageView) matchLayout.findViewById(R.id.home_icon);
            // setAlpha(int) takes 0 to 255, so 60 dims the icon to about a quarter opacity.
            imgHome.setAlpha(60);
        }
        else if (awayWin) {
            ImageView imgAway = (ImageView) matchLayout.findViewById(R.id.away_icon);
            imgAway.setAlpha(60);
        }

        TextView homeScoreView = (TextView) matchLayout.findViewById(R.id.home_score);
        homeScoreView.setText(match.homeScore);
        // Icon is loaded from an id-based URL through the name and id overload.
        setTeamImage(context, (ImageView) matchLayout.findViewById(R.id.home_icon), match.homeTeam,
                     match.homeTeamId);

        ImageView imgAway = (ImageView) matchLayout.findViewById(R.id.away_icon);
        setTeamImage(context, imgAway, match.awayTeam, match.awayTeamId);

        TextView awayScoreView = (TextView) matchLayout.findViewById(R.id.away_score);
        awayScoreView.setText(match.awayScore);

        ((TextView) matchLayout.findViewById(R.id.home_team)).setText(match.homeTeam);
        ((TextView) matchLayout.findViewById(R.id.away_team)).setText(match.awayTeam);

        TextView statusView = (TextView) matchLayout.findViewById(R.id.match_status);
        statusView.setText(match.competition);

        TextView dateView = (TextView) matchLayout.findViewById(R.id.datetime);
        // Date uses the long format, like the bill date.
        dateView.setText(DateUtils.formatLong(match.date));

        // Odd and even positions get different backgrounds.
        setViewAlternateBg(matchLayout, listPosition);

        return matchLayout;
    }

    /** Builds a dialog with an icon and a text */
    public static AlertDialog buildIconTextAlertDialog(Context context, int titleResource,
                                                       int iconResource, int textResource,
                                                       int positiveButtonResource,
                                                       DialogInterface.OnClickListener clickListener) {

        // Inflated without a parent and then placed inside the base dialog layout by
        // buildAlertDialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_icon_text, null);
        TextView tv = (TextView) contentView.findViewById(R.id.dialog_text);
        tv.setText(textResource);
        ((ImageView) contentView.findViewById(R.id.dialog_icon)).setImageResource(iconResource);

        // The listener, when non-null, runs for the positive button through onPositiveClick.
        return buildAlertDialog(context, titleResource, contentView, positiveButtonResource,
                clickListener);
    }

    /**
     * Name-only lineup row: sets the two names and the alternating background, without numbers,
     * flags, tags or listeners. context must be an Activity because fixLineupNameWidth casts it.
     */
    public static View buildLineupItemView(Context context, String playerTextName,
                                           String boughtPlayerTextName, View contentView, int position) {


        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.listitem_lineup, null);
        }

        TextView playerNameTV = (TextView) contentView.findViewById(R.id.home_player_name);
        // Passing null flags gives the width cap without the extra room reserved for flags.
        fixLineupNameWidth(context, playerNameTV, playerTextName, null);
        playerNameTV = (TextView) contentView.findViewById(R.id.away_player_name);
        fixLineupNameWidth(context, playerNameTV, boughtPlayerTextName, null);

        setViewAlternateBg(contentView, position);

        return contentView;
    }

    /**
     * Returns a parentless separator row for insertion into a list.
     */
    public static View buildListviewSeparator(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.listitem_separator, null);
    }

    /** Builds a result layout to be used in both home screen and match details screen */
    public static View buildMatchBaseView(Context context, CalcioMatch match, View contentView,
                                          boolean largeLayout, boolean compactLayout,
                                          boolean highlightDate, boolean lastItem) {

        // Binds a result row for both compact and detailed use: icons and scores, penalty shootout
        // score, names with the turn winner in bold, date or status text, a goal flash, extra
        // score lines and TV network logos. Status 1 is prematch, 2 running, 3 ended.
        String statusString;

        LayoutInflater inflater = LayoutInflater.from(context);

        // largeLayout picks the layout only when inflating; a reused view keeps whatever layout it
        // was inflated from.
        if (contentView == null) {
            int layoutId = largeLayout ? R.layout.listitem_result_detail :
                           R.layout.listitem_result_compact;
            contentView = inflater.inflate(layoutId, null);
        }

        // A null match returns the view unbound, which gives callers an empty placeholder row.
        if (match == null) {
            return contentView;
        }

        // status: 1 = prematch, 2 = running, 3 = ended

        // set icons and scores
        setTeamImage(context, (ImageView) contentView.findViewById(R.id.home_icon),
                match.homeTeam);
        setTeamImage(context, (ImageView) contentView.findViewById(R.id.away_icon),
                match.awayTeam);
        TextView scoreAway = (TextView) contentView.findViewById(R.id.away_score);
        TextView scoreHome = (TextView) contentView.findViewById(R.id.home_score);
        // The compact layout blanks both scores before kickoff.
        scoreAway.setText(compactLayout && match.status == 1 ? "" : match.awayScore);
        scoreHome.setText(compactLayout && match.status == 1 ? "" : match.homeScore);

        // check for penalties
        View shootoutParent = contentView.findViewById(R.id.shootout_score_container);
        TextView homeScorePenaltiesTV = (TextView) contentView.findViewById(R.id.home_score_shootout);
        TextView awayScorePenaltiesTV = (TextView) contentView.findViewById(R.id.away_score_shootout);
        // Score entries are looked up by key; "penalties" is null when the match has no shootout.
        CalcioMatchScore penaltiesScore = match.getScore("penalties");

        // Layouts come in two variants: a container holding the shootout views, or bare shootout
        // views. The container variant wraps the pair in brackets, so a 4-3 shootout reads "(4"
        // and "3)"; the bare variant shows plain numbers.
        if (shootoutParent != null || homeScorePenaltiesTV != null) {
            if (penaltiesScore != null) {

                if (shootoutParent != null) {
                    shootoutParent.setVisibility(View.VISIBLE);
                }
                else {
                    homeScorePenaltiesTV.setVisibility(View.VISIBLE);
                    awayScorePenaltiesTV.setVisibility(View.VISIBLE);
                }

                if (shootoutParent != null) {
                    homeScorePenaltiesTV.setText("(" + penaltiesScore.home);
                    awayScorePenaltiesTV.setText(penaltiesScore.away + ")");
                }
                else {
                    homeScorePenaltiesTV.setText(penaltiesScore.home);
                    awayScorePenaltiesTV.setText(penaltiesScore.away);
                }

                // show the regular score in score views
                CalcioMatchScore currentScore = match.getScore("current");
                // With a shootout, the main score views are overwritten with the "current" score,
                // falling back to "fulltime", so shootout goals stay out of the main score.
                if (currentScore == null) {
                    currentScore = match.getScore("fulltime");
                }
                if (currentScore != null) {
                    scoreAway.setText(currentScore.away);
                    scoreHome.setText(currentScore.home);
                }
            }
            else if (shootoutParent != null) {
                // Hidden when there is no shootout so a reused row loses any old shootout score.
                shootoutParent.setVisibility(View.GONE);
            }
            else {
                homeScorePenaltiesTV.setVisibility(View.GONE);
                awayScorePenaltiesTV.setVisibility(View.GONE);
            }
        }

        // team names
        TextView nameHome = ((TextView) contentView.findViewById(R.id.home_team));
        TextView nameAway = ((TextView) contentView.findViewById(R.id.away_team));
        nameHome.setText(match.homeTeam.name);
        nameAway.setText(match.awayTeam.name);

        // set bold to winner team
        if (match.turnWinnerId != null) {
            // The winner is bolded by comparing turnWinnerId with each team id; the else branch
            // resets both to NORMAL because a reused row may still be bold from an earlier match.
            nameHome.setTypeface(nameHome.getTypeface(),
                    match.turnWinnerId.compareTo(match.homeTeam.id) == 0 ?
                            Typeface.BOLD : Typeface.NORMAL);
            nameAway.setTypeface(nameAway.getTypeface(),
                    match.turnWinnerId.compareTo(match.awayTeam.id) == 0 ?
                            Typeface.BOLD : Typeface.NORMAL);
        }
        else {
            nameHome.setTypeface(nameHome.getTypeface(), Typeface.NORMAL);
            nameAway.setTypeface(nameAway.getTypeface(), Typeface.NORMAL);
        }

        // set date/time and match status
        TextView datetimeView = ((TextView) contentView.findViewById(R.id.datetime));
        TextView statusView = ((TextView) contentView.findViewById(R.id.match_status));

        // The tabular layout is detected by the presence of the prematch_time view.
        boolean useTabularLayout = contentView.findViewById(R.id.prematch_time) != null;

        // Tabular branch: prematch shows the kickoff time in place of the scoreboard; once started
        // the scoreboard replaces it.
        if (!compactLayout && useTabularLayout) { // layout with prematch time

            contentView.findViewById(R.id.prematch_time).setVisibility(
                    match.status == 1 ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.match_scoreboard).setVisibility(
                    match.status != 1 ? View.VISIBLE : View.GONE);

            statusString = "";

            // Here the status text is the ended string for 3, the raw minute for 2, and empty
            // otherwise.
            if (match.status == 3) {
                statusString = context.getResources().getString(R.string.match_state_ended);
            }
            else if (match.status == 2) {
                statusString = match.minute;
            }

            // set time
            TextView preMatchView = (TextView) contentView.findViewById(R.id.prematch_time);
            // A missing or empty time shows "TBC".
            preMatchView.setText(match.time != null && match.time.length() > 0 ? match.time : "TBC");

            statusView.setText(statusString);

            // set group
            if (!largeLayout) {

                // The separator is shown only for the row marked as last.
                contentView.findViewById(R.id.match_separator).setVisibility(
                        lastItem ? View.VISIBLE : View.GONE);

                // With highlightDate the date replaces the status, except while live, when the
                // minute stays visible.
                boolean showDate = highlightDate
                        && match.status != 2;
                datetimeView.setVisibility(showDate ? View.VISIBLE : View.GONE);
                statusView.setVisibility(showDate ? View.GONE : View.VISIBLE);
                datetimeView.setText(DateUtils.formatShortFull(match.date));

                ThemeManager td = ThemeManager.getInstance(contentView.getContext());

                // A live minute gets the primary background color as text on the live background;
                // otherwise accent text and resource 0, which clears the background.
                statusView.setTextColor(td.themedColor(match.status == 2 ?
                        R.attr.color_bg_primary : R.attr.color_accent));
                statusView.setBackgroundResource(match.status == 2 ?
                        R.drawable.match_minute_live_bg : 0);

                TextView groupView = (TextView) contentView.findViewById(R.id.match_group);
                // Group label is hidden when empty so reused rows do not keep an old group.
                if (match.group != null && match.group.length() > 0) {
                    groupView.setVisibility(View.VISIBLE);
                    groupView.setText(context.getResources().getString(R.string.group) + " "
                            + match.group);
                }
                else {
                    groupView.setVisibility(View.GONE);
                }
            }
            else {
                // Large tabular layout: long date, with ", " plus the group label appended when a
                // group is set.
                String datetimestr = DateUtils.formatLong(match.date);
                datetimeView.setText(match.group != null && match.group.length() > 0 ?
                                     datetimestr + ", " + context.getResources().getString(R.string.group)
                                         + " " + match.group :
                                     datetimestr);
            }

        }
        else { // normal

            // Normal branch status: ended string for 3; "LIVE" for 2 with no minute; otherwise for
            // any started status, the minute localized through LocaleUtils unless it is empty or
            // "0". Example: status 2 minute "67" is localized, status 2 minute "" gives "LIVE",
            // status 2 minute "0" gives "".
            statusString = "";
            View liveIndicator = contentView.findViewById(R.id.live_indicator);

            if (match.status == 3) {

                statusString = context.getResources().getString(R.string.match_state_ended);
            }
            else if (match.status == 2
                    && (match.minute == null || match.minute.length() == 0)) {

                statusString = "LIVE";
            }
            else if (match.status != 1) {
                statusString = match.minute != null && match.minute.length() > 0
                        && match.minute.compareTo("0") != 0 ?
                               LocaleUtils.localizeStatusFromMinute(context, match.minute) :
                               "";
            }

            // Compact: live scores take the live text color; the status shows once started; the
            // time line shows except while live.
            if (compactLayout) { // compact layout, time only
                ThemeManager td = ThemeManager.getInstance(statusView.getContext());
                int scoreCol = td.themedColor(match.status == 2
                        ? R.attr.color_text_live_score : R.attr.color_text_primary);
                scoreAway.setTextColor(scoreCol);
                scoreHome.setTextColor(scoreCol);
                statusView.setVisibility(match.status > 1 ?
                        View.VISIBLE : View.GONE);
                datetimeView.setVisibility(match.status != 2 ?
                        View.VISIBLE : View.GONE);
                datetimeView.setText(match.time != null && match.time.length() > 0 ?
                        match.time : "");
            }
            else { // full date and group

                // Full layout: short date plus " - time" when known, with the group on its own
                // first line when set.
                String dateText = DateUtils.formatShort(match.date)
                        + (match.time != null && match.time.length() > 0 ?
                                " - " + match.time : "");
                datetimeView.setText(
                        match.group != null && match.group.length() > 0 ?
                            ("" + context.getResources().getString(R.string.group)
                                    + " " + match.group + "\n" + dateText) :
                            dateText);
            }
            statusView.setText(statusString);

        }

        // flash highlight if a goal was recently scored
        if (!largeLayout && match.recentGoal) {

            // result_bg is cast to TransitionDrawable, then cross-faded over 4000 ms;
            // recentGoalNotified is called right after the flash starts.
            View resultHighlightView = contentView.findViewById(R.id.result_highlight);
            resultHighlightView.setBackgroundResource(R.drawable.result_bg);
            ((TransitionDrawable)resultHighlightView.getBackground()).setCrossFadeEnabled(true);
            ((TransitionDrawable)resultHighlightView.getBackground()).startTransition(4000);

            match.recentGoalNotified();
        }
        else {
            // Clears any flash background left on a reused row.
            contentView.findViewById(R.id.result_highlight).setBackgroundDrawable(null);
        }

        TextView extrainfoView = (TextView) contentView.findViewById(R.id.match_extrainfo);
        View extrainfoContainer = contentView.findViewById(R.id.match_extrainfo_container);
        // Visibility is toggled on the container when the layout has one, otherwise on the text
        // view itself.
        extrainfoContainer = extrainfoContainer != null ? extrainfoContainer : extrainfoView;

        if(extrainfoView != null) {

            // Up to three lines in order: aggregate, fulltime and halftime, each "label:
            // home-away" and separated by newlines. Example: aggregate 3-2 and halftime 1-0 give
            // two lines.
            StringBuilder sbExtrainfo = new StringBuilder();

            // aggregate
            CalcioMatchScore aggScore = match.getScore("aggregate");
            if (aggScore != null) {
                sbExtrainfo.append(context.getResources().getString(R.string.score_info_aggregate));
                sbExtrainfo.append(": " + aggScore.home + "-" + aggScore.away);
            }

            // fulltime
            CalcioMatchScore ftScore = match.getScore("fulltime");
            if (ftScore != null) {
                if (sbExtrainfo.length() > 0) {
                    sbExtrainfo.append("\n");
                }
                sbExtrainfo.append(context.getResources().getString(R.string.score_info_fulltime));
                sbExtrainfo.append(": " + ftScore.home + "-" + ftScore.away);
            }

            // halftime
            CalcioMatchScore htScore = match.getScore("halftime");
            if (htScore != null) {
                if (sbExtrainfo.length() > 0) {
                    sbExtrainfo.append("\n");
                }
                sbExtrainfo.append(context.getResources().getString(R.string.score_info_halftime));
                sbExtrainfo.append(": " + htScore.home + "-" + htScore.away);
            }

            // With no extra scores the block is hidden.
            if (sbExtrainfo.length() > 0) {
                extrainfoView.setText(sbExtrainfo.toString());
                extrainfoContainer.setVisibility(View.VISIBLE);
            }
            else {
                extrainfoContainer.setVisibility(View.GONE);
            }
        }

        // Logos come from one URL per network, picked for the dark or light theme, and fill the
        // container's child ImageViews in order; extra children are hidden and networks beyond the
        // child count are not shown.
        ViewGroup tvView = (ViewGroup) contentView.findViewById(R.id.match_tv_network_container);
        if (tvView != null) {
            Log.d(TAG, "buildMatchBaseView: channels " + match.versionedMeta);
            // Starts INVISIBLE and turns VISIBLE inside the loop, so it stays invisible only when
            // the container has no children.
            tvView.setVisibility(View.INVISIBLE);
            ArrayList<UrlConfig> images = new ArrayList<>();
            if (match.tvNetworks != null && match.tvNetworks.length > 0) {
                for (String network : match.tvNetworks) {
                    images.add(URLFactory.getTvNetworkImageURL(network,
                            ThemeManager.getInstance(context).isDarkTheme()));
                }
            }

            int childs = tvView.getChildCount();
            for (int i = 0 ; i < childs; i++) {
                // Every child of the container must be an ImageView for this cast.
                ImageView iView = (ImageView) tvView.getChildAt(i);
                if (images.size() > i) {
                    iView.setVisibility(View.VISIBLE);
                    ImageRetriever.getInstance(context).
                            loadCachedImage(images.get(i), iView);
                } else {
                    iView.setVisibility(View.GONE);
                }

                tvView.setVisibility(View.VISIBLE);
            }
        }

        return contentView;
    }

    /**
     * Binds a vote row: name, optional info sublabel and three vote labels, with the alternating
     * background. isList picks the layout only when inflating.
     */
    public static View buildPlayerPagellaView(Context context, View rootLayout,
                                              CalcioPlayerPagella pagella, int listPosition,
                                              boolean isList) {
        if (rootLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootLayout = inflater.inflate(isList ?
                                            R.layout.listitem_votes :
                                            R.layout.match_votes_row_view,
                    null);
        }

        ((TextView) rootLayout.findViewById(R.id.listitem_label)).setText(pagella.nome);

        TextView matchTV = (TextView) rootLayout.findViewById(R.id.listitem_sublabel);
        // The sublabel is hidden when info is null or empty.
        if(pagella.info != null && pagella.info.length() > 0) {
            matchTV.setVisibility(View.VISIBLE);
            matchTV.setText(pagella.info);
        } else {
            matchTV.setVisibility(View.GONE);
        }

        // Both colors are resolved once here and passed to each setPagellaVote call.
        int warningColor = ThemeManager.getInstance(context).themedColor(R.attr.color_text_primary_indicator);
        int normalTextColor = ThemeManager.getInstance(context).themedColor(R.attr.color_text_primary_extra);

        setPagellaVote((TextView) rootLayout.findViewById(R.id.label_vote_gazzetta),
                pagella.votoGazzetta, warningColor, normalTextColor);
        setPagellaVote((TextView) rootLayout.findViewById(R.id.label_vote_corriere),
                pagella.votoCorriere, warningColor, normalTextColor);
        setPagellaVote((TextView) rootLayout.findViewById(R.id.label_vote_tuttosport),
                pagella.votoTuttosport, warningColor, normalTextColor);

        setViewAlternateBg(rootLayout, listPosition);

        return rootLayout;
    }

    /** Build a share-compatible match layout */
    public static View buildSharedMatchView(Context context, CalcioMatch currentMatch) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the caller sizes and places it.
        View matchLayout = inflater.inflate(R.layout.listitem_result_share, null);

        bindMatchViewData(context, matchLayout, currentMatch);

        return matchLayout;
    }

    /**
     * Called by the positive button's click lambda in buildAlertDialog.
     */
    public static void onPositiveClick(DialogInterface.OnClickListener clickListener, View v) {
        notifyPositiveClick(clickListener, v);
    }

    /** Wraps a view in an accent titled card */
    public static View embedInAccentTitledView(View contentView, ViewGroup recyclerView,
                                               int accentColor) {

        // When the content has its own card, it gets a 4dp margin on every side; its layout params
        // must be FrameLayout params for the cast.
        View cardView = contentView.findViewById(R.id.material_card_view);
        if (cardView != null) {
            int margin = MetricUtils.dpToPx(recyclerView.getContext(), 4);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);
        }

        // Inflated with recyclerView as parent but not attached, so the root gets the recycler's
        // layout params while the caller still attaches it.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(
                contentView.getContext()).inflate(R.layout.material_cardview_accent_titled,
                recyclerView, false);
        ViewGroup cardContainer = (ViewGroup) rootView.findViewById(R.id.card_view);
        // contentView must not already have a parent, since addView throws IllegalStateException
        // otherwise.
        cardContainer.addView(contentView);
        // Adds the colored strip to the card_view inside the wrapper.
        setupCardAccent(rootView, accentColor);

        return rootView;
    }

    /** Wraps a view in a card for RecyclerView */
    public static View embedInCardView(View contentView, ViewGroup recyclerView) {
        // Same wrapping as embedInAccentTitledView but without the margin and accent.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(
                contentView.getContext()).inflate(R.layout.material_cardview, recyclerView, false);
        ViewGroup cardContainer = (ViewGroup) rootView.findViewById(R.id.card_view);
        cardContainer.addView(contentView);

        return rootView;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // INTERNAL METHODS
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static void fixLineupNameWidth(Context context, TextView tv, String name,
                                           String[] flags) {
        // Caps the name at half the screen width minus 30dp, plus 40dp more when flags are
        // present. Example: 1080px at density 3 gives 540 - 90 = 450px, or 330px with flags.
        // context must be an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) (context);
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        tv.setText(name);
        tv.setMaxWidth(metrics.widthPixels/2 - MetricUtils.dpToPx(context, 30 +
                (flags != null && flags.length > 0 ? 40 : 0)));
    }

    /**
     * Adds one row per scorer to parentView; null lists add nothing. Missed lists get a header
     * first; shootout rows show a colored outcome icon, others a minute with "°". Missed rows
     * append a penalty abbreviation to the name.
     */
    public static void formatScorers(LayoutInflater inflater, ViewGroup parentView,
                                     ArrayList<CalcioScorer> scorers, boolean missed, boolean home,
                                     boolean shootouts) {

        if (scorers == null) {
            return;
        }

        // Inflated with attachToRoot true, so the header is added to parentView directly, before
        // the rows.
        if (missed && !scorers.isEmpty()) {
            inflater.inflate(home ? R.layout.listitem_match_missedpenalties_home :
                                    R.layout.listitem_match_missedpenalties_away,
                             parentView, true);
        }

        int n = scorers.size();
        for (int i = 0; i < n; i++) {

           // One of four layouts, picked by shootout or not and by home or away, inflated
           // unattached and added at the end.
           View scorerRow = inflater.inflate(shootouts ? (home ? R.layout.listitem_matchshootout_home :
                                                                R.layout.listitem_matchshootout_away) :
                                                        (home ? R.layout.listitem_matchscorer_home :
                                                                R.layout.listitem_matchscorer_away),
                                            parentView, false);

            CalcioScorer scorer = scorers.get(i);

            if (shootouts) {
                ImageView iv = (ImageView) scorerRow.findViewById(R.id.shootout_outcome);
                // Missed shootout kicks take the lost color, scored ones the won color.
                iv.setColorFilter(
                        ThemeManager.getInstance(parentView.getContext()).
                                themedColor(scorer.isMissedPenalty ?
                                            R.attr.color_winnable_bg_lost :
                                            R.attr.color_winnable_bg_won));
            }
            else {
                ((TextView) scorerRow.findViewById(R.id.scorer_minute)).setText(scorer.minute + "°");
            }

            String player = scorer.player;
            // Only missed lists get the suffix, for any type of 0 or above. Example: type 1 gives
            // the saved abbreviation in brackets; a negative type adds nothing.
            if (missed && scorer.type >= 0) {
                player += (" (" + parentView.getResources().getString(
                        penaltyResourceId(scorer.type)) + ")");
            }

            ((TextView) scorerRow.findViewById(R.id.scorer_name)).setText(player);
            parentView.addView(scorerRow);
        }
    }

    private static void formatShootouts(TextView tv, ArrayList<CalcioScorer> shootout,
                                        boolean home) {

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        int colorNormal = ThemeManager.getInstance(tv.getContext()).
                themedColor(R.attr.color_text_primary);
        int colorWon = ThemeManager.getInstance(tv.getContext()).
                themedColor(R.attr.color_winnable_bg_won);
        int colorLost = ThemeManager.getInstance(tv.getContext()).
                themedColor(R.attr.color_winnable_bg_lost);

        for (CalcioScorer scorer : shootout) {
            if (home) {
                strBuilder.append("•");
            }
        }

        tv.setText(strBuilder);
    }

    public static View getFabPaddingView(Context context) {
        // A full-width empty view 80dp tall, with LinearLayout params so it fits a vertical
        // LinearLayout parent.
        View paddingView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, MetricUtils.dpToPx(context, 80));
        paddingView.setLayoutParams(params);
        return paddingView;
    }

    public static Drawable getTvChannelDrawable(Context context, String key) {
        // Looks up the drawable named "ch" plus key in the package from AppUtils. An unknown name
        // gives id 0, getDrawable then throws Resources.NotFoundException, and the catch returns
        // null.
        try {
            Resources resources = context.getResources();
            return resources.getDrawable(
                    resources.getIdentifier("ch"+key,
                            "drawable",
                            AppUtils.getInstance().getResourcesAssembly()));
        } catch (Exception e) {
            // no drawable for this channel
        }
        return null;
    }

    private static void notifyPositiveClick(DialogInterface.OnClickListener clickListener, View v) {
        // The listener gets a null dialog with BUTTON_POSITIVE.
        clickListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    private static void notifyObstructionDismissed(Context context, DialogInterface dialog) {
        // context must be a BaseToolbarActivity, otherwise the cast throws ClassCastException.
        BaseToolbarActivity a = (BaseToolbarActivity) context;
        a.screenObstructionDismissed();
    }

    public static View loadNotificationCheckboxRow(Context context)
    {
        // Inflated with no parent, so the caller places the row.
        View customLayout = View.inflate(context, R.layout.notification_type_check, null);
        CheckBox cb = customLayout.findViewById(R.id.notification_check);

        int color = ThemeManager.getInstance(context).themedColor(R.attr.color_text_primary);
        // Both states map to the same color, so the box tint is the same whether checked or not.
        int[] colors = new int[] {color, color};
        int[][] states = new int[][] {new int[] { android.R.attr.state_enabled},
                                      new int[] { android.R.attr.state_checked}
        };
        ColorStateList tintList = new ColorStateList(states, colors);

        cb.setButtonTintList(tintList);

        return customLayout;
    }

    /**
     * Lowercases the name and turns spaces and characters outside letters, digits and space into
     * "_". Example: "AC Milan" gives "ac_milan" and "Hellas Verona!" gives "hellas_verona_". A
     * null name throws in matcher.
     */
    public static String normalizeTeamName(String teamName) {

        if (teamIconPattern == null) {
            teamIconPattern = Pattern.compile("[^a-zA-Z0-9\\ ]");
        }

        return teamIconPattern.matcher(teamName).replaceAll("_").toLowerCase().
                replace(' ', '_').replace("'", "");
    }

    /**
     * 1 maps to saved, 2 to post, and every other value to missed.
     */
    public static int penaltyResourceId(int type) {
        switch (type) {
            case 1:
                return R.string.penalty_abbrev_saved;
            case 2:
                return R.string.penalty_abbrev_post;
            default:
                return R.string.penalty_abbrev_missed;
        }
    }

    /**
     * Null or empty gives 0; text that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int playerRoleResourceId(String roleId) {
        return roleId != null && roleId.length() > 0 ?
               playerRoleResourceId(Integer.valueOf(roleId)) :
               0;
    }

    /**
     * 1, 2 and 3 map to their own role strings; any other value, 0 included, gets the default
     * role.
     */
    public static int playerRoleResourceId(int roleId) {
        switch (roleId) {
            case 1:
                return R.string.team_transfer_role_d;
            case 2:
                return R.string.team_transfer_role_c;
            case 3:
                return R.string.team_transfer_role_a;
            default:
                return R.string.team_transfer_role_p;
        }
    }

    /**
     * Splits a row between fill and empty by weight count and total - count, keeping each view's
     * current height. Example: count 1 and total 3 give weights 1 and 2, so the fill takes a
     * third. A zero count hides the row.
     */
    private static void setBillBar(View parent, int rowId, int fillId, int emptyId,
                                   int labelId, int count, String label, int total) {
        View row = parent.findViewById(rowId);
        if (count == 0) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);

        View fill  = parent.findViewById(fillId);
        View empty = parent.findViewById(emptyId);

        // weights split the row between filled and empty parts
        LinearLayout.LayoutParams fillParams  = new LinearLayout.LayoutParams(
                0, fill.getLayoutParams().height, count);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                0, empty.getLayoutParams().height, total - count);
        fill.setLayoutParams(fillParams);
        empty.setLayoutParams(emptyParams);

        ((TextView) parent.findViewById(labelId))
                .setText(count + label);
    }

    /**
     * Loads the flag by lowercase ISO code; a null country or code leaves the image untouched.
     */
    public static void setCountryFlagResource(Context context, ImageView flagImageView, CalcioCountry cc) {
        if (cc != null && cc.iso != null) {
            ImageRetriever.getInstance(context).loadCachedImage(
                    URLFactory.getCountryFlagURL(cc.iso.toLowerCase()), flagImageView);
        }
    }

    /**
     * Text is the vote, or empty for null. Colors use a string compare against "6": "5.5" sorts
     * before and gets normalTextColor, "6.5" gets warningColor. A null vote leaves the previous
     * color.
     */
    private static void setPagellaVote(TextView voteTv, CalcioPlayerVote vote,
                                       int warningColor, int normalTextColor) {
        voteTv.setText(vote != null ? vote.voto : "");
        if (vote != null) {
            voteTv.setTextColor(vote.voto.compareTo("6") < 0 ? normalTextColor : warningColor);
        }
    }

    public static void setTeamImage(Context context, ImageView iv, CalcioTeam team) {
        // Picture info, when present, is loaded with the t_noteam placeholder; otherwise the
        // id-based overload is used.
        ImageInformation imgInfo = team.getPictureImageInfo();

        // set image content
        if (imgInfo != null) {
            ImageRetriever.getInstance(context).loadCachedImage(imgInfo, iv,
                    ImageBindingAdapterUtils.getPlaceHolder(context, R.drawable.t_noteam));
        }
        else {
            setTeamImage(context, iv, team.name, team.id);
        }
    }

    public static void setTeamImage(Context context, ImageView iv, String teamName, String teamId) {

        // The image URL depends only on teamId.
        UrlConfig ic = URLFactory.getTeamImageURL(teamId);
        ImageRetriever.getInstance(context).loadCachedImage(
                ic, iv, ImageBindingAdapterUtils.getPlaceHolder(context, R.drawable.t_noteam));
    }

    // listview item backgrounds change
    public static void setViewAlternateBg(View v, int position) {
        // Even positions get bg0, odd positions bg1.
        v.setBackgroundResource(position % 2 == 0 ? R.drawable.listitem_bg0 :
                                                    R.drawable.listitem_bg1);
    }

    public static void setViewAlternateClickableBg(View v, int position) {
        // Uses the same two drawables and parity rule as setViewAlternateBg.
        v.setBackgroundResource(position % 2 == 0 ? R.drawable.listitem_bg0 :
                                                    R.drawable.listitem_bg1);
    }

    /** Adds a colored accent to the provided view, typically a list/recyclerview item */
    public static void setupCardAccent(View cardView, int accentColor) {

        // Converts the 3.5dp strip width to pixels with the density. Example: density 2 gives 7px.
        float scale = cardView.getResources().getDisplayMetrics().density;

        // retrieve card_view layout
        ViewGroup cardLayout = (ViewGroup) cardView.findViewById(R.id.card_view);

        // Layouts without card_view get no strip.
        if (cardLayout != null) {

            // create colored border view
            View accentView = new View(cardView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int)(3.5f*scale), ViewGroup.LayoutParams.MATCH_PARENT);

            // The strip sits at the start edge, left in left-to-right layouts.
            params.gravity = Gravity.START;
            accentView.setBackgroundColor(accentColor);
            cardLayout.addView(accentView, params);
        }
    }

    /** Builds a dialog with the passed content view */
    public static AlertDialog buildAlertDialog(Context context, int titleResource,
                                               View contentView, int positiveButtonResource,
                                               DialogInterface.OnClickListener clickListener) {
        // Title resource 0 becomes a null title, which leaves the header in its default state.
        return buildAlertDialog(context,
                titleResource != 0 ? context.getString(titleResource) : null,
                contentView, positiveButtonResource, clickListener);
    }

    /** Builds a list view ready to be used, given a list adapter */
    public static View buildBaseListView(Context context, BaseAdapter adapter,
                                         AdapterView.OnItemClickListener listener,
                                         boolean allowPullToRefresh,
                                         boolean addDivider) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Picks the refreshable or the plain layout; both expose content_listview.
        View v = inflater.inflate(allowPullToRefresh ?
                        R.layout.listview_height_weight1_refreshable :
                        R.layout.listview_height_weight1,
                null);
        ListView listView = (ListView) v.findViewById(R.id.content_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // Without a divider, height 0 and a null drawable remove row spacing and lines.
        if (!addDivider) {
            listView.setDividerHeight(0);
            listView.setDivider(null);
        }
        return v;
    }

    /** Builds a dialog with the passed content view */
    public static AlertDialog buildAlertDialog(Context context, String title, View contentView,
                                               int positiveButtonResource,
                                               DialogInterface.OnClickListener clickListener) {

        // Creates the dialog but does not show it. The header is shown only for a non-null title,
        // the content is added to dialog_content, and the positive button is shown only for a
        // resource above 0.
        View layout = LayoutInflater.from(context).inflate(R.layout.base_dialog_view, null);
        if (title != null) {
            layout.findViewById(R.id.dialog_header).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.dialog_header)).setText(title);
        }

        ViewGroup contentContainer = (ViewGroup) layout.findViewById(R.id.dialog_content);
        // contentView must not already have a parent.
        contentContainer.addView(contentView);

        if (positiveButtonResource > 0) {
            Button positiveButton = (Button) layout.findViewById(R.id.dialog_positive_button);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonResource);

            // With a null listener the button is still shown but has no click handler.
            if (clickListener != null) {
                positiveButton.setOnClickListener(v -> onPositiveClick(clickListener, v));
            }
        }

        AlertDialog alertDialog = alertDialogBuilder(context).setView(layout).create();

        // For a BaseToolbarActivity host, show and dismiss are reported as screen obstruction
        // changes.
        if (context instanceof BaseToolbarActivity) {

            BaseToolbarActivity activity = (BaseToolbarActivity) context;
            alertDialog.setOnShowListener(dialog -> activity.screenObstructionDisplayed());
            alertDialog.setOnDismissListener(dialog -> onDialogDismissed(activity, dialog));
        }

        return alertDialog;
    }

    /**
     * Full lineup row: tags the view with each side's player, then for each non-null side sets
     * flags, number and capped name and gives them the same click listener. context must be an
     * Activity for fixLineupNameWidth.
     */
    public static View buildLineupItemView(Context context, CalcioMatchPlayer homePlayer,
                           CalcioMatchPlayer awayPlayer,
                           View contentView, int position,
                           View.OnClickListener clickListener) {

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.listitem_lineup, null);
        }

        // tag view with both players
        contentView.setTag(R.id.tagHomePlayer, homePlayer != null ? homePlayer.player : null);
        // Tags are set even for null sides, which clears tags left on a reused view.
        contentView.setTag(R.id.tagAwayPlayer, awayPlayer != null ? awayPlayer.player : null);

        if (homePlayer != null) {

            // set flags, if any
            ViewGroup homeFlagsView = (ViewGroup) contentView.findViewById(R.id.home_flags);
            // addFlagImages appends flag rows to any views already in the container.
            ViewFactory.addFlagImages(homeFlagsView, homePlayer.flags, homePlayer.flagMinutes);

            TextView playerNameTV = (TextView) contentView.findViewById(R.id.home_player_name);
            TextView playerNumberTV = (TextView) contentView.findViewById(R.id.home_player_number);
            playerNumberTV.setText(homePlayer.player.number);

            // With flags, the name cap leaves 40dp more room.
            fixLineupNameWidth(context, playerNameTV, homePlayer.player.name, homePlayer.flags);

            // The same listener is used for name, flags and number.
            playerNameTV.setOnClickListener(clickListener);
            homeFlagsView.setOnClickListener(clickListener);
            playerNumberTV.setOnClickListener(clickListener);
        }

        if (awayPlayer != null) {

            TextView playerNameTV = (TextView) contentView.findViewById(R.id.away_player_name);

            // set flags, if any
            ViewGroup awayFlagsView = (ViewGroup) contentView.findViewById(R.id.away_flags);
            ViewFactory.addFlagImages(awayFlagsView, awayPlayer.flags, awayPlayer.flagMinutes);
            TextView playerNumberTV = (TextView) contentView.findViewById(R.id.away_player_number);
            playerNumberTV.setText(awayPlayer.player.number);
            fixLineupNameWidth(context, playerNameTV, awayPlayer.player.name, awayPlayer.flags);

            playerNameTV.setOnClickListener(clickListener);
            awayFlagsView.setOnClickListener(clickListener);
            playerNumberTV.setOnClickListener(clickListener);
        }

        // Background alternates by position like the other list rows.
        ViewFactory.setViewAlternateBg(contentView, position);

        return contentView;
    }

    public static View buildBaseListView(Context context, BaseAdapter adapter,
                                         AdapterView.OnItemClickListener listener) {
        // Pull-to-refresh layout, no dividers.
        return buildBaseListView(context, adapter, listener, true, false);
    }

    public static View buildBaseListView(Context context, BaseAdapter adapter) {
        // No item click listener.
        return buildBaseListView(context, adapter, null, true, false);
    }

    public static View buildBaseListView(Context context) {
        // Null adapter; the caller sets one on content_listview later.
        return buildBaseListView(context, null);
    }
}
