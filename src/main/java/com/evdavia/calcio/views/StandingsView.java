/*
 * Shows a competition's standings, loading them as a JSON array and laying them out as rows in a
 * table. loadData either re-renders the array cached in the static fields or starts a JSONLoader
 * whose handler passes the result to setAdapter. setAdapter stores the array, clears the table and
 * adds a header plus rows through addStandingsGroup, once per group or once for the whole list.
 * The static standings and competitionId are shared by every instance, so a new view for the same
 * competition reuses the cached array, and getFacebookPost builds its text from that same array.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.SerieAActivity;
import com.evdavia.calcio.data.JSONAdapter;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Standings Tab View
 */
public class StandingsView extends BaseLoadingView implements IFacebookShareable
{
	/**
	 * Last array handed to setAdapter, shared by all instances; null while a load is pending,
	 * after a load failed, or for competitions without standings, and hasShareablePost reports
	 * false in all of those cases.
	 */
	static JSONArray standings = null;
	/**
	 * Competition the cached standings belong to; loadData sets it before the request starts and
	 * addStandingsGroup reads it to pick the row layout and the Euro 2012 naming.
	 */
	static String competitionId = null;
	
	/**
	 * Kept so that a new load can stop the request it replaces.
	 */
	JSONLoader loader = null;
	/**
	 * One handler serves every load; a successful array goes to setAdapter and an error goes to
	 * handleError.
	 */
	JSONHandler handler = new StandingsXMLHandler();
	
	public StandingsView(Context ctx) {
		super(ctx);
		setBackgroundResource(R.color.blue);
	}
	
	@Override
	public View buildContentView(Context ctx) {
		View standingsView = LayoutInflater.from(ctx).inflate(R.layout.standings, null);
		return standingsView;
	}
	
	/**
	 * Shareable views
	 */
	@Override
	public FacebookPost getFacebookPost() {
		// Any exception, including a null standings array or a row without "name" or "points", is
		// swallowed and leaves ret null. Example: rows {name "Alpha", points "10"} and {name
		// "Beta", points "8"} produce "1) Alpha 10pt", the separator, then "2) Beta 8pt".
		CalcioFacebookPost ret = null;
		try {
			StringBuffer res = new StringBuffer();
			for (int i = 0; i < standings.length(); i++) {
				// The separator goes between entries only, never before the first.
				if(i > 0) res.append("<center></center>");
				JSONObject item = standings.getJSONObject(i);
				res.append(i + 1).append(") ").append(item.getString("name")).append(" ").append(item.getString("points")).append("pt");
			}	
			ret = new CalcioFacebookPost(SerieAActivity.currentCompetitionName + " - " + getResources().getString(R.string.standings), res.toString());
		}
		catch (Exception ex) { }
		return ret;
	}
	
	@Override
	public boolean hasShareablePost() {
		return standings != null;
	}
	
	/*
	 * Reload data
	 */
	@Override
	public void reload() {
		loadData(true);
	}
	
	/*
	 * Handle loading by child view
	 */
	@Override
	public void startLoading() {
		loadData(false);
	}
	
	@Override
	public void retryButtonClicked() {
		loadData(true);
	}
	
	/*
	 * Load standings data
	 */
	void loadData(boolean force) {
		// Cached data is reused only when the call is not forced, an array is cached and the
		// current competition matches the one it was loaded for; reload and the retry button pass
		// force and always refetch.
		if(!force && standings != null && URLFactory.currentCompetitionId.compareTo(competitionId) == 0) {
			try {
				setAdapter(standings);	
			} 
			catch (Exception ex) {
				ex.printStackTrace();
				// A failure while rendering cached data takes the same path as a failed download:
				// the error is shown and the loader hidden.
				handler.handleError(ex.getMessage());
			}
		}
		else {
			// The id is recorded before the request finishes, so a failed load still counts as
			// this competition. The next non-forced call retries only because standings is cleared
			// here and stays null.
			competitionId = URLFactory.currentCompetitionId;
			standings = null;
			
			// Competizione senza classifica
			if(!AppUtils.competitionHasStandings(competitionId)) {
				// No request is made here, so standings stays null and the view offers nothing to
				// share.
				findViewById(R.id.standings_scrollview).setVisibility(View.GONE);
				findViewById(R.id.standings_unavailable).setVisibility(View.VISIBLE);
			}
			// Competizione con classifica
			else {
				showLoader();
				// Any earlier request is stopped before loader is replaced.
				if(loader != null) loader.stop();
				loader = new JSONLoader(URLFactory.getStandingsURL(), handler, JSONLoader.MODE_ARRAY, !AppUtils.isCalcio2(competitionId));	
				loader.start();
			}
		}
	}
	
	/*
	 * Build standings table and hide loader
	 */
	void setAdapter(JSONArray array) throws Exception {
		// The array is cached before the table is built, so it stays cached even if building a row
		// later throws.
		standings = array;
		hideLoader();
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		ViewGroup table = (ViewGroup) findViewById(R.id.standings_table);
		// Rebuilding starts from an empty table so repeated loads don't stack rows.
		table.removeAllViews();
		
		
		System.out.println("STANDINGS: " + URLFactory.currentCompetitionId + ", " + AppUtils.competitionHasGroups(URLFactory.currentCompetitionId) + ", " + array);
		
		// CASO GIRONI
		
		if(AppUtils.competitionHasGroups(URLFactory.currentCompetitionId)) {
			String groupLabel = getResources().getString(R.string.group);
			JSONObject item;
			JSONArray data;
			String currentGroup;
			int num = array.length();
			for (int i = 0; i < num; i++) {
				item = array.getJSONObject(i);
				currentGroup = groupLabel + " " + item.getString("name");
				data = item.getJSONArray("data");
				
				addStandingsGroup(inflater, table, data, currentGroup);
			}
		}
		
		// CASO DEFAULT
		
		else {
			// Without groups the array itself is the list of rows, and the header keeps the
			// default team label.
			addStandingsGroup(inflater, table, array, null);
		}
		
		
		// Undoes the unavailable state that loadData may have set for another competition.
		findViewById(R.id.standings_unavailable).setVisibility(View.GONE);
		findViewById(R.id.standings_scrollview).setVisibility(View.VISIBLE);
	}

	void addStandingsGroup(LayoutInflater inflater, ViewGroup table, JSONArray rows, String group) throws Exception {
		View v = null;
		// Header and rows use the detail columns only when the loaded competition has them.
		boolean hasDetails = AppUtils.standingHasDetails(competitionId);
		
		if(hasDetails) v = inflater.inflate(R.layout.standings_row_view, null);
		else v = inflater.inflate(R.layout.standings_simple_row_view, null);
		
		((TextView) v.findViewById(R.id.standing_position)).setText("");
		
		// se viene passato il gruppo il titolo "Squadra" viene sostituito dal nome del gruppo
		if(group == null) ((TextView) v.findViewById(R.id.standing_label)).setText(R.string.standing_team);
		else ((TextView) v.findViewById(R.id.standing_label)).setText(group);
		((TextView) v.findViewById(R.id.standing_value)).setText(R.string.standing_points);
		
		if(hasDetails) {
			((TextView) v.findViewById(R.id.standing_played)).setText(R.string.standing_played);
			((TextView) v.findViewById(R.id.standing_won)).setText(R.string.standing_won);
			((TextView) v.findViewById(R.id.standing_tied)).setText(R.string.standing_tied);
			((TextView) v.findViewById(R.id.standing_lost)).setText(R.string.standing_lost);
			((TextView) v.findViewById(R.id.standing_goals)).setText(R.string.standing_goals_short);
		}
		
		// Only the header row gets the section background; data rows get alternating backgrounds
		// below.
		v.setBackgroundResource(R.drawable.section_title_bg_patch);
		table.addView(v);
		
		for (int i = 0; i < rows.length(); i++) {
			// Data rows always use the full row layout; the detail fields are filled only when
			// hasDetails is true.
			v = inflater.inflate(R.layout.standings_row_view, null);
			
			JSONObject item = rows.getJSONObject(i);
			String name = item.getString("name");
			// "id" is optional here, and a null id is passed to getTeamIcon when the key is
			// missing.
			String id = item.optString("id", null);
			((TextView) v.findViewById(R.id.standing_position)).setText(item.getString("position"));
			
			// Euro 2012 team names are translated only under an Italian locale; all other cases
			// show the name as received.
			if(AppUtils.isEuro2012(competitionId) && LocaleUtils.isItalian())
				((TextView) v.findViewById(R.id.standing_label)).setText(LocaleUtils.euro2012TeamName(name));
			else
				((TextView) v.findViewById(R.id.standing_label)).setText(name);
			((TextView) v.findViewById(R.id.standing_value)).setText(item.getString("points"));
			
			if(hasDetails) {
				((TextView) v.findViewById(R.id.standing_played)).setText(item.getString("played"));
				((TextView) v.findViewById(R.id.standing_won)).setText(item.getString("won"));
				((TextView) v.findViewById(R.id.standing_tied)).setText(item.getString("tied"));
				((TextView) v.findViewById(R.id.standing_lost)).setText(item.getString("lost"));
				((TextView) v.findViewById(R.id.standing_goals)).setText(item.getString("goals"));
			}
		
			((ImageView) v.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(getContext(), name, id));	
			
			// The row index restarts at 0 in each group, so every group's alternation starts the
			// same way.
			ViewFactory.setViewAlternateBg(v, i);
			table.addView(v);
		}
	}
	
	/**
	 * Standings adapter
	 */
	class StandingsAdapter extends JSONAdapter
	{
		/**
		 * List adapter for a flat standings array that recycles row views and always shows the
		 * position, name, points and icon.
		 */
		public StandingsAdapter(Context ctx, JSONArray arr) {
			super(ctx, arr);
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			View v = view;
			if(v == null) {
				LayoutInflater inflater = LayoutInflater.from(StandingsView.this.getContext());
				v = inflater.inflate(R.layout.standings_row_view, null);
			}
			
			JSONObject item = getJSONObject(pos);
			try {
				String name = item.getString("name");
				// Unlike addStandingsGroup, this requires an "id" key; a missing key is caught
				// below and leaves the row partly filled.
				String id = item.getString("id");
				((TextView) v.findViewById(R.id.standing_position)).setText(item.getString("position"));
				if(AppUtils.isEuro2012(competitionId) && LocaleUtils.isItalian())
					((TextView) v.findViewById(R.id.standing_label)).setText(LocaleUtils.euro2012TeamName(name));
				else
					((TextView) v.findViewById(R.id.standing_label)).setText(name);
				((TextView) v.findViewById(R.id.standing_value)).setText(item.getString("points"));
				((ImageView) v.findViewById(R.id.team_icon)).setImageResource(ViewFactory.getTeamIcon(StandingsView.this.getContext(), name, id));		
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			ViewFactory.setViewAlternateBg(v, pos);
			return v;
		}	
	}
	
	/**
	 * Standings JSON handler
	 */
	class StandingsXMLHandler extends JSONHandler {
		@Override
		public void handleJSONArray(JSONArray arr) throws Exception {
			// Rendering also caches the array through setAdapter.
			setAdapter(arr);
		}
		@Override
		public void handleJSONObject(JSONObject obj) throws Exception { }
		
		@Override
		public void handleError(String error) {
			// standings stays null after an error, so the next non-forced load requests the data
			// again.
			ViewUtils.showError(StandingsView.this.getContext(), error);
			hideLoader();
		}
	}
}
