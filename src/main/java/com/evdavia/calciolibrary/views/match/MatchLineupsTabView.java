/*
 * Scrollable lineups tab with two panels, a player list and a formation view, switched by tapping
 * their labels. A live-ratings switch is kept in default shared preferences, and changing it
 * rebuilds the list. refreshData rebuilds the lineup, substitute and coach sections from match.
 * setMatch only stores the match, so it must come before refreshData, which reads match without a
 * null check. The view is also the click listener for the panel labels and for player rows, where
 * a tap opens that player.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.SubTabView;

public class MatchLineupsTabView extends NestedScrollView implements IMatchView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    CalcioMatch match = null;
    public LineupsFormationView formationView = null;
    /**
     * Mirrors the "match_show_live_ratings" preference. It is read in the constructor before the
     * layout is inflated.
     */
    boolean showLiveRatings = false;

    public MatchLineupsTabView(Context context) {
        super(context);

        initShowLiveRatings();

        LayoutInflater.from(context).inflate(R.layout.match_lineups, this, true);

        // Built once. setMatch passes each new match on to it.
        formationView = new LineupsFormationView(context);
        ((ViewGroup) findViewById(R.id.formations_container)).addView(formationView);
        ((SubTabView)findViewById(R.id.lineup_list_label)).setActive(true);
        findViewById(R.id.lineup_list_label).setOnClickListener(this);
        findViewById(R.id.lineup_formations_label).setOnClickListener(this);
    }

    private void initShowLiveRatings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to true when the preference has never been saved.
        showLiveRatings = prefs.getBoolean("match_show_live_ratings", true);
    }

    private void switchShowLiveRatings(boolean show) {
        showLiveRatings = show;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("match_show_live_ratings", showLiveRatings);
        // commit writes the preference synchronously before the list is rebuilt with reloading set
        // to false.
        editor.commit();
        refreshData(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a Switch toggles live ratings. Other compound buttons that report here are ignored.
        if (buttonView instanceof Switch) {
            switchShowLiveRatings(isChecked);
        }
    }

    @Override
    public void clearView() {

    }

    @Override
    public void onClick(View view) {
        CalcioPlayer p = null;
        int id = view.getId();
        // Player row children keep their player as a tag on their parent row: the home tag for
        // home views, the away tag for away views.
        if (id == R.id.home_player_name || id == R.id.home_player_number || id == R.id.home_flags) {
            p = (CalcioPlayer)((View)view.getParent()).getTag(R.id.tagHomePlayer);
        } else if (id == R.id.away_player_name || id == R.id.away_player_number || id == R.id.away_flags) {
            p = (CalcioPlayer)((View)view.getParent()).getTag(R.id.tagAwayPlayer);
        }

        // A player tap is checked first. Only when no player is found does the label check run,
        // which swaps the two panels.
        if (p != null) {
            MatchNavigationManager.getInstance().showMatchPlayer(getContext(), match, p);
        } else if (view.getId() == R.id.lineup_list_label) {
            findViewById(R.id.formations_container).setVisibility(View.GONE);
            findViewById(R.id.lineups_container).setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.lineup_formations_label) {
            findViewById(R.id.lineups_container).setVisibility(View.GONE);
            findViewById(R.id.formations_container).setVisibility(View.VISIBLE);
        }
    }

    public void reload() {
    }

    public void refreshData(boolean reloading) {

        ViewGroup lineupContainer = (ViewGroup)findViewById(R.id.match_lineups);
        ViewGroup substitutesContainer = (ViewGroup)findViewById(R.id.match_substitutes);

        // Keeps the first child of the lineup container and the first three of the substitutes
        // container, and removes everything after them, so repeated refreshes don't stack rows. A
        // lineup container with 15 children keeps 1. A switch added on an earlier pass is removed
        // here as well.
        if (lineupContainer.getChildCount() > 1) {
            lineupContainer.removeViews(1, lineupContainer.getChildCount()-1);
        }

        if (substitutesContainer.getChildCount() > 3) {
            substitutesContainer.removeViews(3, substitutesContainer.getChildCount()-3);
        }

        boolean hasLineup = false;
        boolean probableLineup = false;
        // A lineup exists only when both player arrays are non-null and at least one of them is
        // non-empty. A missing array on either side hides the lineup.
        if (match.homeTeamData.players != null && match.awayTeamData.players != null &&
                (match.homeTeamData.players.length > 0 || match.awayTeamData.players.length > 0)) {
            hasLineup = true;
            probableLineup = match.probableLineups;
            if (match.hasLiveRatings) {
                // The switch is added only for matches with live ratings, and its initial state
                // follows the saved preference.
                View switchView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_lineup_liveratings_switch, null);
                Switch s = switchView.findViewById(R.id.liveratings_switch);
                s.setChecked(showLiveRatings);
                s.setOnCheckedChangeListener(this);
                lineupContainer.addView(switchView);
            }

            ViewFactory.addLineupViews(getContext(), lineupContainer, match, 0, 11, this, 0);
            ViewFactory.addLineupViews(getContext(), substitutesContainer, match, 11, 1000, this, 0);
        }

        ViewGroup coachContainer = (ViewGroup)findViewById(R.id.match_coaches_panel);
        // The coach panel is hidden when both coaches are null. Otherwise it is shown only
        // together with a lineup.
        if (match.homeTeamData.coach == null && match.awayTeamData.coach == null) {
            coachContainer.setVisibility(GONE);
        } else {
            coachContainer.setVisibility(hasLineup?VISIBLE:GONE);
            // Children beyond the first three hold the coach row from an earlier refresh. The one
            // at index 3 is dropped before the new row is appended.
            if (coachContainer.getChildCount() > 3) {
                coachContainer.removeViewAt(3);
            }
            coachContainer.addView(ViewFactory.buildLineupItemView(getContext(), match.homeTeamData.coach, match.awayTeamData.coach, null, 0));
        }
        ((TextView)findViewById(R.id.lineup_list_label)).setText(probableLineup?R.string.lineups_probable:R.string.lineups);
        lineupContainer.setVisibility(hasLineup?VISIBLE:GONE);
        substitutesContainer.setVisibility(hasLineup?VISIBLE:GONE);
        // The unavailable notice stays hidden while reloading, so it does not flash before data
        // arrives.
        findViewById(R.id.match_lineups_unavailable).setVisibility(hasLineup||reloading?GONE:VISIBLE);
    }

    @Override
    public void setMatch(CalcioMatch match) {
        // Does not redraw anything. refreshData must be called to show the new match.
        this.match = match;
        formationView.setMatch(match);
    }
}
