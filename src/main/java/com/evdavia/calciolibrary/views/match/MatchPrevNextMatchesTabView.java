/*
 * Fetches two match lists one after the other and lays them out as a two-column table.
 * buildJSONLoader prepares the away-team loader in awayLoader and returns the home-team loader.
 * When the home list arrives, its handler starts awayLoader, and only the away handler calls
 * newDataLoaded. setMatch drops both lists, which makes mustLoadData true again. The prev flag,
 * fixed at construction, picks the previous-match or next-match URLs and decides whether scores
 * are shown.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ui.TableListBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Previous or next matches of the two teams, side by side: each row holds the home team's match
 * on the left and the away team's match on the right. The home team's list is loaded first, then
 * the away team's.
 */
public class MatchPrevNextMatchesTabView extends BaseMatchLoadingView {

	/**
	 * True selects previous-match URLs and shows scores; false selects upcoming matches and leaves
	 * the score fields blank.
	 */
	boolean prev;
	/**
	 * Stays null until the home response is parsed; mustLoadData reads it as the loaded flag.
	 */
	ArrayList<CalcioMatch> homeMatches = null;
	ArrayList<CalcioMatch> awayMatches = null;
	/**
	 * Created in buildJSONLoader but started only from the home handler, so the away request
	 * always follows a parsed home response.
	 */
	JSONLoader awayLoader = null;

	public MatchPrevNextMatchesTabView(Context context, boolean prev) {
		super(context);

		this.prev = prev;
	}

	@Override
	public View buildContentView(Context context, Object param) {
		// Inflated without a parent; showData later fills its R.id.match_history container.
		return LayoutInflater.from(context).inflate(R.layout.match_history_tabview, null);
	}

	private UrlConfig getTeamMatchesURL(CalcioTeam team) {
		return prev ? URLFactory.getTeamPrevMatchesURL(team) : URLFactory.getTeamNextMatchesURL(team);
	}

	@Override
	public JSONLoader buildJSONLoader(CalcioMatch match) {
		// awayLoader has to be assigned here, before the returned home loader completes, because
		// the home handler calls awayLoader.start(). MODE_ARRAY routes both responses to
		// handleJSONArray.
		awayLoader = new JSONLoader(getTeamMatchesURL(match.awayTeam), new TeamMatchesJSONHandler(false), JSONLoader.MODE_ARRAY);
		return new JSONLoader(getTeamMatchesURL(match.homeTeam), new TeamMatchesJSONHandler(true), JSONLoader.MODE_ARRAY);
	}

	@Override
	public boolean mustLoadData() {
		// Only the home list is checked, so the view counts as loaded once the home response is
		// parsed, even while the away request is still running.
		return homeMatches == null;
	}

	@Override
	public void clearView() {
		ViewGroup container = (ViewGroup) findViewById(R.id.match_history);
		container.removeAllViews();
	}

	@Override
	public void setMatch(CalcioMatch match) {
		// Both lists are cleared before delegating, so a new match never shows the old match's
		// rows and mustLoadData reports true again.
		homeMatches = null;
		awayMatches = null;
		super.setMatch(match);
	}

	@Override
	public void showData() {
		hideLoader();
		ViewGroup container = (ViewGroup) findViewById(R.id.match_history);
		container.removeAllViews();

		// A null list counts as size 0. The row count is the longer list's size: 5 home matches
		// and 3 away matches give 5 rows, and rows 3 and 4 get a hidden right side.
		final int rows = Math.max(homeMatches != null ? homeMatches.size() : 0, awayMatches != null ? awayMatches.size() : 0);
		if (rows == 0) {
			showInfo(R.string.match_history_empty);
		} else {
			new TableListBuilder(container) {
				@Override
				public int count() { return rows; }

				@Override
				public View buildItem(int idx) {
					View row = inflater.inflate(R.layout.listitem_prevnextmatches, getParent(), false);
					bindMatch(row.findViewById(R.id.home_match), homeMatches, idx,
							R.id.home_match_icon_home, R.id.home_match_icon_away, R.id.home_match_team_home, R.id.home_match_team_away,
							R.id.home_match_score_home, R.id.home_match_score_away, R.id.home_match_info);
					bindMatch(row.findViewById(R.id.away_match), awayMatches, idx,
							R.id.away_match_icon_home, R.id.away_match_icon_away, R.id.away_match_team_home, R.id.away_match_team_away,
							R.id.away_match_score_home, R.id.away_match_score_away, R.id.away_match_info);
					ViewFactory.setViewAlternateBg(row, idx);
					return row;
				}
			}.build();
		}
	}

	/**
	 * A side with no match at this row is hidden, so a shorter list leaves empty space.
	 */
	private void bindMatch(View side, ArrayList<CalcioMatch> matches, int idx, int iconHomeId, int iconAwayId,
						   int teamHomeId, int teamAwayId, int scoreHomeId, int scoreAwayId, int infoId) {
		if (matches == null || idx >= matches.size()) {
			// INVISIBLE rather than GONE keeps the cell's width, so the other column stays in
			// place.
			side.setVisibility(View.INVISIBLE);
			return;
		}

		CalcioMatch m = matches.get(idx);
		side.setVisibility(View.VISIBLE);
		ViewFactory.setTeamImage(getContext(), (ImageView) side.findViewById(iconHomeId), m.homeTeam);
		ViewFactory.setTeamImage(getContext(), (ImageView) side.findViewById(iconAwayId), m.awayTeam);
		((TextView) side.findViewById(teamHomeId)).setText(m.homeTeam.name);
		((TextView) side.findViewById(teamAwayId)).setText(m.awayTeam.name);
		// Matches still to be played have no score to show.
		((TextView) side.findViewById(scoreHomeId)).setText(prev ? m.homeScore : "");
		((TextView) side.findViewById(scoreAwayId)).setText(prev ? m.awayScore : "");
		((TextView) side.findViewById(infoId)).setText(m.date != null ? DateUtils.formatShortFull(m.date) : "");
	}

	/**
	 * The home flag picks which list this handler fills and what runs next.
	 */
	public class TeamMatchesJSONHandler extends MatchJSONHandler {
		boolean home;

		public TeamMatchesJSONHandler(boolean home) {
			this.home = home;
		}

		/**
		 * Left empty because both loaders use MODE_ARRAY.
		 */
		@Override
		public void handleJSONObject(JSONObject jsonObject) throws Exception {
		}

		@Override
		public void handleJSONArray(JSONArray jsonArray) throws Exception {
			ArrayList<CalcioMatch> matches = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				matches.add(JsonUtils.parseMatchInfo(getContext(), jsonArray.getJSONObject(i), null));
			}

			// The home branch stores its list and then starts the away request. The away branch
			// stores its list and then reports completion, so completion is reported only after
			// both loads.
			if (home) {
				homeMatches = matches;
				awayLoader.start();
			} else {
				awayMatches = matches;
				newDataLoaded();
			}
		}
	}
}
