/*
 * Shows the results of one chosen team, grouped under competition headers, and lets the user
 * change team through a dialog. The constructor picks the Euro 2012 or the general team list and
 * restores the saved favorite. startLoading and loadData either reuse the static results when they
 * belong to the current team or start a JSONLoader, whose handler calls parseResults and then
 * showResults to attach a ResultsAdapter. The results, their team and the current team are static
 * and shared between instances. Detaching stops a running request, and the next attach clears
 * resultsTeam so the results are fetched again.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.MatchActivity;
import com.evdavia.calcio.R;
import com.evdavia.calcio.SerieAActivity;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;
import com.evdavia.calcio.model.CalcioTeam;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.LocaleUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Team Results Tab View
 */
public class TeamResultsView extends BaseLoadingView implements IFacebookShareable, Observer
{
	/**
	 * Team names shown in the picker; the dialog's item id is an index into this array.
	 */
	static String[] teams = null;
	/**
	 * Shared by all instances; startLoading opens the picker instead of loading only when this is
	 * null.
	 */
	static String currentTeam = "";
	
	/**
	 * Parsed list holding header entries with index -1 between the matches; a clicked row's
	 * position into this array is sent as EXTRA_MATCH_INDEX.
	 */
	public static CalcioMatch[] results = null;
	public static CalcioMatchDay resultsMatchday = null; 
	/**
	 * Team the cached results belong to, set only after a full parse succeeds.
	 */
	static String resultsTeam = null;
	
	/**
	 * Set when detaching stopped a request, so the next attach fetches the results again.
	 */
	boolean loadInterrupted = false;
	
	AlertDialog teamDialog = null;
	/**
	 * Cleared by the handler on success and on error, so a non-null value means a request started
	 * here has not reported back.
	 */
	JSONLoader currentLoader = null;
	
	// 1 gennaio 2012 00:00 CET: separa le partite di qualificazione Euro 2012 dalla fase finale
	long startOf2012 = 1325372400000L;

	JSONHandler resultsHandler;
	
	public TeamResultsView(Context ctx) {
		super(ctx);
		
		// Euro 2012 has its own team list and its own saved favorite.
		if(AppUtils.isEuro2012(URLFactory.currentCompetitionId)){
			teams = getResources().getStringArray(R.array.favteamseuro);
			setTeam(PreferenceUtils.getInstance().getFavoriteTeamEuro());
		}
		else{
			teams = getResources().getStringArray(R.array.favteams);
			setTeam(PreferenceUtils.getInstance().getFavoriteTeam());
		}
		
		resultsHandler = new ResultsJSONHandler();
	}
	
	/**
	 * Shareable views
	 */
	@Override
	public FacebookPost getFacebookPost() {
		// Header entries add only the separator, so two separators can sit next to each other
		// around a header. Example: a match entry gives home name, home score, " - ", away score,
		// away name.
		if(results != null) {
			StringBuffer res = new StringBuffer();
			
			CalcioMatch match;
			for (int i = 0; i < results.length; i++) {
				if(i > 0) res.append("<center></center>");
				match = results[i];
				if(match.index != -1)
					res.append(match.homeTeam.name).append(" ").append(match.homeScore).append(" - ").append(match.awayScore).append(" ").append(match.awayTeam.name);
			}	
			return new CalcioFacebookPost(currentTeam + " - " + getResources().getString(R.string.app_name), res.toString());
		}
		return null;
	}
	
	@Override
	public boolean hasShareablePost() {
		return false;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Nothing is marked when no request is running, so finished results are kept across detach
		// and attach.
		if(currentLoader != null) {
			currentLoader.stop();
			currentLoader = null;
			loadInterrupted = true;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		// the base's startLoading then downloads the interrupted results again
		if(loadInterrupted) {
			loadInterrupted = false;
			// resultsTeam must be cleared before the base class handles the attach, so that
			// currentTeam no longer equals it and loadData does not reuse the cached results.
			resultsTeam = null;
		}
		super.onAttachedToWindow();
	}
	
	/**
	 * Build view
	 */
	@Override
	public View buildContentView(Context ctx) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.team_results, null);
		
		// Setup button/title
		root.findViewById(R.id.button_team).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTeamsDialog();
			}
		});
		
		// Setup list view
		ListView resultsList = (ListView) root.findViewById(R.id.team_results);
		resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Because getItemId returns the position, header rows (index -1) are skipped and
				// only match rows open MatchActivity.
				int gameIndex = (int) id; // id = indice del risultato originale
				if(results[gameIndex].index != -1) {
					Intent i = new Intent(parent.getContext(), MatchActivity.class);
					i.putExtra(MatchActivity.EXTRA_MATCH_SET, MatchActivity.EXTRA_MATCH_SET_TEAM);
					i.putExtra(MatchActivity.EXTRA_MATCH_INDEX, gameIndex);
					parent.getContext().startActivity(i);
				}	
			}
		});
		resultsList.setCacheColorHint(Color.WHITE);
		resultsList.setBackgroundColor(Color.WHITE);
		
		Log.i("Team Results View", "build content view: " + resultsList);
		
		return root;
	}
	
	/*
	 * Reload data
	 */
	@Override
	public void reload() {
		loadData(true);
	}
	
	/*
	 * Load data, or ask for the team if none is set
	 */
	@Override
	public void startLoading() {
		// An empty string counts as a team and is loaded like any other name.
		if(currentTeam != null)
			loadData(false);
		else
			showTeamsDialog();
	}
	
	@Override
	public void retryButtonClicked() {
		loadData(true);
	}
	
	/*
	 * Load team results data
	 */
	void loadData(boolean force) {
		// Se gia' ho caricato i risultati del team non ricaricare
		if(results == null || force || !currentTeam.equals(resultsTeam)) {
			
			 // Reload results
			showLoader();
			// Any running request is stopped and replaced, so only the latest handler result
			// updates the list.
			if(currentLoader != null) currentLoader.stop();
			showLoader();
			currentLoader = new JSONLoader(URLFactory.getTeamResultsURL(currentTeam), resultsHandler, JSONLoader.MODE_ARRAY, true);
			currentLoader.start();
		}
		else
			showResults();
	}
	
	/*
	 * Parsing Team Results JSON
	 */
	void parseResults(JSONArray json) throws Exception {
		// Example: items with competitions A, A, B give results [header A, m0, m1, header B, m2],
		// while the matches keep their JSON indices 0, 1, 2, which differ from their positions in
		// the list.
		ArrayList<CalcioMatch> list = new ArrayList<CalcioMatch>();
		
		CalcioMatch match, prevMatch = null;
		JSONObject item;
		String fbkPlaceholder = "";
		int num = json.length();
		
		for (int i = 0; i < num; i++) {
			item = json.getJSONObject(i);
			match = new CalcioMatch();
			
			// The index is the position in the JSON, and getView passes it to buildMatchBaseView;
			// the value -1 is kept for headers.
			match.index = i;
			match.group = item.optString("gr", null);
			match.competition = item.getString("c");
			match.homeTeam = new CalcioTeam(item.getString("homeTeam"));
			match.homeTeam.id = item.optString("homeId", null);
			match.awayTeam = new CalcioTeam(item.getString("awayTeam"));
			match.awayTeam.id = item.optString("awayId", null);
			match.homeScore = item.getString("homeGoal");
			match.awayScore = item.getString("awayGoal");

			match.facebookId = item.optString("fbId", null);
			// An fbId equal to fbkPlaceholder, which is always "", is treated as absent.
			if(match.facebookId != null && fbkPlaceholder.compareTo(match.facebookId) == 0) match.facebookId = null;
			
			match.dateString = item.getString("date");
			match.date = DateUtils.parse(match.dateString);
			match.time = item.getString("time");
			match.status = item.getInt("status");
			match.id = item.getString("id");
			
			// prevMatch always points at the latest header, never at a match, so each match is
			// compared with its section's header. For eu2012 the header carries the date of its
			// first match. Example: a section starting in October 2011 followed by a June 2012
			// match gives a new header dated June 2012, and later matches, compared with that
			// header, add no more. A match exactly at startOf2012 does not split, because both
			// checks are strict.
			if(prevMatch == null || prevMatch.competition.compareTo(match.competition) != 0 || 
				// Separo le qualificazioni dalla fase finale nella competizione Euro
				(match.competition.compareTo("eu2012") == 0 && (prevMatch.date.getTime() < startOf2012  && match.date.getTime() > startOf2012))) {
				prevMatch = new CalcioMatch();
				prevMatch.competition = match.competition;
				
				if(match.competition.compareTo("eu2012") == 0) prevMatch.date = match.date;
				prevMatch.index = -1;
				list.add(prevMatch);
			}
			
			list.add(match);
		}
	
		// Converti la lista in array
		results = new CalcioMatch[list.size()];
		list.toArray(results);
		resultsTeam = currentTeam;
	}
	
	/*
	 * Set results adapter
	 */
	void showResults() {
		// A new adapter is set each time, so the list always reads the current static results.
		hideLoader();
		((ListView) findViewById(R.id.team_results)).setAdapter(new ResultsAdapter());
	}
	

	
	/**
	 * Dialog contenente la lista delle squadre per scegliere la squadra preferita
	 */
	public void showTeamsDialog() {
		// Choosing a team saves it, forces a reload and closes the dialog.
		teamDialog = new AlertDialog.Builder(getContext())
				.setTitle(R.string.team_dialog_title)
				.setView(new TeamListView(getContext(), new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								setTeam((int) id);
								reload();
								
								teamDialog.hide();
								teamDialog.dismiss();
							}
						}, teams))
				.create();
				
		teamDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling while no team is set closes the host activity, which this cast
				// requires to be an Activity.
				if(currentTeam == null) ((Activity) getContext()).finish();
			}
		});		
			
		teamDialog.show();
	}
	
	/*
	 * Set current favorite team
	 */
	void setTeam(int i) {
		// i comes from the picker's item id, which is its position in teams.
		setTeam(teams[i]);
	}
	
	void setTeam(String team) {
		// The choice is also stored in the favorite preference matching the current competition,
		// so the constructor restores it next time.
		currentTeam = team;
		if(AppUtils.isEuro2012(URLFactory.currentCompetitionId))
			PreferenceUtils.getInstance().setFavoriteTeamEuro(currentTeam);
		else
			PreferenceUtils.getInstance().setFavoriteTeam(currentTeam);
		((TextView) findViewById(R.id.subtitle_label)).setText(LocaleUtils.localizeTeamName(URLFactory.currentCompetitionId, currentTeam));
		ViewFactory.setFavoriteTeamIcon((ImageButton) findViewById(R.id.button_team), getContext());
	}
	
	/**
	 * Observable
	 */
	@Override
	public void update(Observable obs, Object data) {
		// Any notification from an observed object forces a fresh download.
		reload();
	}
	
	/**
	 * Adapter for Team Results list view
	 */
	class ResultsAdapter extends BaseAdapter
	{	
		@Override
		public int getCount() {
			// An empty list is shown until results are first parsed.
			return results == null ? 0 : results.length;
		}

		@Override
		public Object getItem(int pos) {
			return results[pos];
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}		
		
		@Override
		public boolean isEnabled(int pos) {
			// Header rows cannot be clicked.
			return results[pos].index != -1;
		}	
		
		@Override
		public int getItemViewType(int pos) {
			// Two view types keep the recycled views passed in for match rows from coming from
			// header rows; headers always inflate a new view.
			return results[pos].index == -1 ? 0 : 1;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			CalcioMatch match = results[pos];
			View v;
			if(match.index == -1) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.competition_header, null);
				
				String add = "";
				// The qualifying suffix depends on the header's date, which parseResults sets from
				// the first match of that eu2012 section.
				if(match.competition.compareTo("eu2012") == 0 && match.date.getTime() < startOf2012)
					add = " (" + getResources().getString(R.string.extra_qualifying) + ")";
				((TextView) v.findViewById(R.id.competition_header)).setText(SerieAActivity.getLeagueName((match.competition)) + add);
				v.setFocusable(false);
				v.setFocusableInTouchMode(false);
			}
			else 
				v = ViewFactory.buildMatchBaseView(getContext(), match, view, match.index, false);
			return v;
		}
	}
	
	/**
	 * data from url handler
	 */
	class ResultsJSONHandler extends JSONHandler {
		@Override
		public void handleJSONArray(JSONArray arr) throws Exception {
			// Clearing the loader first means a later detach won't mark the load as interrupted
			// and force a new download.
			currentLoader = null;
			parseResults(arr);
			showResults();
		}
		@Override
		public void handleJSONObject(JSONObject obj) throws Exception { }
		
		@Override
		public void handleError(String error) {
			// The cached results stay as they were after an error, and a forced reload or the
			// retry button requests them again.
			currentLoader = null;
			ViewUtils.showError(TeamResultsView.this.getContext(), error);
			hideLoader();
		}
	}
	
}
