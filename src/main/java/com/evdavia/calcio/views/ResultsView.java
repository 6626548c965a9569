/*
 * Shows one matchday's match results for the current competition as a list headed by a matchday
 * row, and builds a shareable post from them. Loading runs in two steps: loadData fetches the
 * matchday list, MatchdaysJSONHandler parses it and picks a matchday, then loadResults fetches
 * that matchday's matches, which ResultsJSONHandler parses before showResults refreshes the list.
 * The matchdays, selected index, competition id and results are static, so all instances share
 * them. Preference notifications reach update, which reloads while the selected matchday is
 * running; a reload of the same matchday compares scores and can play goal alerts.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calcio.MatchActivity;
import com.evdavia.calcio.R;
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
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultsView 
					extends BaseLoadingView
					implements IFacebookShareable, Observer {

	/**
	 * Shared by all instances; null until a matchday list has been parsed, and set back to null
	 * when that list comes back empty so the next load fetches it again.
	 */
	static CalcioMatchDay[] matchdays = null;
	/**
	 * Position in matchdays of the matchday being shown; -1 only before the first parse, which
	 * then sets it to a valid position.
	 */
	static int selectedMatchdayIndex = -1;
	/**
	 * Competition whose matchdays are cached; loadData compares it with
	 * URLFactory.currentCompetitionId to decide whether the cached list can be reused.
	 */
	static String currentCompetitionId = "";
	
	public static String currentCompetitionName = "";
	
	/**
	 * Matches of resultsMatchday; buildContentView replaces null with an empty array because the
	 * adapter counts its rows from this array's length.
	 */
	public static CalcioMatch[] results = null;
	/**
	 * Matchday that results belongs to; parseResults compares it with the selected one to tell a
	 * refresh from a matchday change, and a failed load uses it to restore the selection.
	 */
	public static CalcioMatchDay resultsMatchday = null;
	
	
	/**
	 * Matchday id to select on the next loadResults; it is used once and then cleared.
	 */
	public String launchMatchday = null;
	/**
	 * Match id to open once results are shown; showResults uses it once and clears it.
	 */
	public String launchMatch = null;
	
	JSONHandler handler;
	JSONHandler resultsHandler;
	
	/**
	 * Kept in a field so the dialog's item click listener can close it.
	 */
	AlertDialog matchdayDialog = null;
	
	/**
	 * Each new request stops the previous loader before replacing it.
	 */
	JSONLoader currentLoader = null;
	ResultsAdapter resultsAdapter = null;
	
	/**
	 * Read at construction from the default display; the cast requires the context to be an
	 * Activity.
	 */
	public int screenWidth;

	
	public ResultsView(Context ctx) {
		
		super(ctx);
		MediaUtils.initialize(ctx);
		
		// screen size
		this.screenWidth = ((Activity)ctx).getWindowManager().getDefaultDisplay().getWidth();
			
		// Both handlers are created once and reused by every loader this view starts.
		handler = new MatchdaysJSONHandler();
		resultsHandler = new ResultsJSONHandler();
		
		// results adapter
		((ListView)findViewById(R.id.content_listview))
											.setAdapter( (resultsAdapter = new ResultsAdapter()) );
					
		setBackgroundResource(R.color.blue);
		
		// update to check results automatically
		PreferenceUtils.getInstance().addObserver(this);
	}

	//////////////////////////////////
	// FACEBOOK INTERFACE
	//////////////////////////////////
	
	public FacebookPost getFacebookPost() {
		
		// Both arrays must be loaded; the title names matchdays[selectedMatchdayIndex] and the
		// body lists each match as "Home 2 - 1 Away", with a separator between matches.
		if ( matchdays != null && results != null ) {
		
			StringBuffer res = new StringBuffer();
		
			for (int i=0; i < results.length; i++) {
				
				if ( i > 0 ) res.append("<center></center>");
				
				final CalcioMatch match = results[i];
				res
					.append(match.homeTeam.name)
					.append(" ")
					.append(match.homeScore)
					.append(" - ")
					.append(match.awayScore)
					.append(" ")
					.append(match.awayTeam.name)
					;
			}
			
			return new CalcioFacebookPost(currentCompetitionName + " - " + (ViewUtils.formatMatchdayName(getContext(), matchdays[selectedMatchdayIndex]))+" - "+getResources().getString(R.string.app_name), res.toString());
		}
		
		return null;
	}
	
	/**
	 * Uses the same check as getFacebookPost, so a post is offered only when one can be built.
	 */
	public boolean hasShareablePost() {
		
		return ( matchdays != null && results != null );
	}
	
	// end FBK interface
				
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// stop observing preference changes
		PreferenceUtils.getInstance().deleteObserver(this);
	}
	
	//////////////////////////////////
	// PROVIDED METHODS
	//////////////////////////////////
	
	public View buildContentView(final Context ctx) {
		
		// The adapter's getCount reads results.length, so results must not be null once the list
		// asks for rows.
		if (results == null) results = new CalcioMatch[0];
		
		LinearLayout container = new LinearLayout(ctx) {

		};
		
		final ListView listView = new ListView(ctx);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// getItemId returns the position, so id 0 is the header row and id n is results[n
				// - 1].
				int index = (int)id;
				// change matchday
				if ( index == 0 )
					showMatchdayDialog();
				// show match
				else
					showMatch( index - 1 );
			}
			
		});
		
		listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// fix black screens when scrolling
		listView.setCacheColorHint(Color.WHITE);
		listView.setBackgroundColor(Color.WHITE);
		// The constructor finds the list by this id to attach the results adapter.
		listView.setId(R.id.content_listview);
		  
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		container.addView(listView);
		Log.i("Standings View", "build content view: " + listView);
		return container;		
	}
	
	// show match details
	private void showMatch(int index) {
		
		// The intent carries only the match's position within the current matchday and the
		// matchday set marker, not the match itself.
		Intent i = new Intent(getContext(), MatchActivity.class);
		i.putExtra(MatchActivity.EXTRA_MATCH_SET, MatchActivity.EXTRA_MATCH_SET_MATCHDAY);
		i.putExtra(MatchActivity.EXTRA_MATCH_INDEX, index);
		getContext().startActivity(i);
	}
	
	//////////////////////////////////
	// LOADING METHODS
	//////////////////////////////////
	
	public void reload() {
		// A forced load always fetches results again; startLoading instead reuses results already
		// held in the shared fields.
		loadData(true);
	}
	
	public void startLoading() {
		loadData(false);
	}
	
	public void retryButtonClicked() {
		loadData(true);
	}
	
	void loadData(boolean force) {
		
		// The cached matchday list is reused only when it belongs to the competition now selected
		// in URLFactory; otherwise the matchdays are fetched first and the results request follows
		// from their handler.
		if ( matchdays != null && currentCompetitionId.compareTo(URLFactory.currentCompetitionId) == 0 )
			loadResults(force);
		else {
		
			showLoader();
			
			// Recorded before the request so parseMatchdays stamps each parsed matchday with this
			// competition.
			currentCompetitionId = URLFactory.currentCompetitionId;
			
			if (currentLoader != null)
				currentLoader.stop();
			currentLoader = new JSONLoader(URLFactory.getMatchdaysURL(), handler, JSONLoader.MODE_ARRAY, !AppUtils.isCalcio2(currentCompetitionId));
			currentLoader.start();
		}
	}

	/**
	 * Handles the matchday list response: parses it, then forces a results fetch for the chosen
	 * matchday.
	 */
	class MatchdaysJSONHandler extends JSONHandler {

		public void handleJSONObject(JSONObject json) throws Exception {
		}

		public void handleJSONArray(JSONArray json) throws Exception {

			parseMatchdays(json);
			loadResults(true);
		}

		public void handleError(String txt) {
			
			ViewUtils.showError(getContext(), txt);
			ResultsView.this.hideLoader();
		}
	}
	
	void parseMatchdays(JSONArray json) throws Exception {
		

		
		// Today's date as a year-month-day string; comparing it with start strings follows date
		// order only while those strings use this same zero-padded form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
		String todayStr = sdf.format(new Date());
		
		// convert matchdays to list for dialog
		if (json.length() == 0) {
			// no cached list, so a retry downloads the matchdays again
			matchdays = null;
			// The exception carries the error_results text.
			throw new Exception( getResources().getString( R.string.error_results ) );
		} else {

			matchdays = new CalcioMatchDay[json.length()];
			CalcioMatchDay md;
			JSONObject obj;
			for (int i=0, l = json.length(); i<l; i++) {
				obj = json.getJSONObject(i);
				
				matchdays[i] = md = new CalcioMatchDay(obj.getString("id"), obj.getString("name"), obj.getString("start"), obj.getString("end"));
				md.competitionId = currentCompetitionId;
			}
		}
		
		// Example: with three matchdays of which the first two have started, the backward scan
		// stops at index 1; with none started the selection falls back to 0.
		selectedMatchdayIndex = -1;
		
		// select the last matchday already started
		for (int i=matchdays.length-1; i>=0; i--) {
				
			final CalcioMatchDay md = matchdays[i];

			if ( md.start.compareTo( todayStr ) <= 0 ) {
					
				selectedMatchdayIndex = i;
				break;
			}
		}
		
		// no matchday started yet: select the first one
		if (selectedMatchdayIndex == -1)
			selectedMatchdayIndex = 0;
				
		System.out.println("MATCHDAY: " + selectedMatchdayIndex);
	}
			
	void loadResults(boolean forceRefresh) {
		
		System.out.println("LOAD RESULTS: " + selectedMatchdayIndex +", "+launchMatchday+", "+forceRefresh);
		
		// A matchday id given at launch overrides the current selection once; an unknown id maps
		// to index 0, and a changed index forces a fetch even when results are already held.
		if ( launchMatchday != null ) {
			
			int newMatchday = getMatchdayIndex( launchMatchday );
			
			if ( newMatchday != selectedMatchdayIndex ) forceRefresh = true;
			
			selectedMatchdayIndex = newMatchday;
			launchMatchday = null;
		}
		
		// Without a force, results already loaded are shown as they are; the -1 test covers a
		// selection that was never set.
		if ( selectedMatchdayIndex >= 0 && (forceRefresh || results == null) ) {
		
			showLoader();
			
			CalcioMatchDay selectedMatchday = matchdays[selectedMatchdayIndex];
			
			if (currentLoader != null)
				currentLoader.stop();
			currentLoader = new JSONLoader(URLFactory.getResultsURL(selectedMatchday), resultsHandler, JSONLoader.MODE_ARRAY, !AppUtils.isCalcio2(currentCompetitionId));
			currentLoader.start();
		}
		else
			showResults();
	}
	
	/**
	 * Handles the results response: the parsed matches replace results and the list is refreshed.
	 */
	class ResultsJSONHandler extends JSONHandler {

		public void handleJSONObject(JSONObject json) throws Exception {
		}

		public void handleJSONArray(JSONArray json) throws Exception {

			parseResults(json);
			showResults();
		}

		public void handleError(String txt) {
			// keep the selection on the matchday whose results are shown
			for (int i = 0; matchdays != null && i < matchdays.length; i++)
				if (matchdays[i] == resultsMatchday) selectedMatchdayIndex = i;
			// Redraws the header, since setMatchday moves the selection before the fetch that
			// failed.
			resultsAdapter.notifyDataSetChanged();
			
			ViewUtils.showError(getContext(), txt);
			ResultsView.this.hideLoader();
		}
	}

	void parseResults(JSONArray json) throws Exception {
		
		CalcioMatch match;
		// The new matches go into a separate array so the old ones stay available to
		// checkResultUpdates for comparison.
		CalcioMatch[] newResults = new CalcioMatch[json.length()];
		JSONObject obj;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
		
		String fbkPlaceholder = "";
				
		CalcioMatchDay selectedMatchday;
		
		for (int i=0, l = json.length(); i<l; i++) {
			
			obj = json.getJSONObject(i);
			
			newResults[i] = match = new CalcioMatch();
			
			// The match's position within this response.
			match.index = i;
			match.competition = currentCompetitionId;
			match.group = obj.optString("gr", null);
			
			match.homeTeam = new CalcioTeam(obj.getString("homeTeam"));
			match.homeTeam.id = obj.optString("homeId", null);
			
			match.facebookId = obj.optString("fbId", null);
			if ( match.facebookId != null && fbkPlaceholder.compareTo( match.facebookId ) == 0 ) match.facebookId = null;
			
			match.awayTeam = new CalcioTeam(obj.getString("awayTeam"));
			match.awayTeam.id = obj.optString("awayId", null);
			
			match.homeScore = obj.getString("homeGoal");
			match.awayScore = obj.getString("awayGoal");
			
			match.dateString = obj.getString("date");
			match.date = DateUtils.parse(match.dateString);
			match.time = obj.getString("time");
			match.status = obj.getInt("status");
			match.id = obj.getString("id");
			// optString without a default gives an empty string when "min" is absent.
			match.minute = obj.optString("min");
		}
		
		// already loaded?
		if ( resultsMatchday == (selectedMatchday = matchdays[selectedMatchdayIndex]) && results != null && results.length > 0 ) {
			
			// save new goals
			int updates = checkResultUpdates( newResults );
			
			//
			// notifications
			//
			if ( updates > 0 ) {
			
				// Goal alerts play only when a refresh of the same matchday brought at least one
				// score change, sound and vibration each according to their own preference.
				if (PreferenceUtils.getInstance().hasNotificationSound())
					MediaUtils.getInstance().playGoalSound();
				if (PreferenceUtils.getInstance().hasNotificationVibra())
					VibraUtils.getInstance().vibrateGoal();
			}
		}
		
		// Replaced only after the comparison, which needs the previous matches.
		results = newResults;
		// Records which matchday these results belong to, for the next refresh check and for
		// restoring the selection after an error.
		resultsMatchday = selectedMatchday;
	}
	
	// update players lists, returns count of updates
	int checkResultUpdates( CalcioMatch[] newResults ) {
		
		// Only matches at the same position with the same team names count as the same match;
		// scores are compared as strings.
		int updates = 0;
		
		// Positions are compared only up to the shorter array, so added or dropped matches are not
		// compared.
		final int total = Math.min( results.length, newResults.length);

		for (int i=0; i<total; i++) {
			
			final CalcioMatch newMatch = newResults[i];
			final CalcioMatch match = results[i];
			
			// same match at the same position?
			if ( newMatch.homeTeam.name.compareTo(match.homeTeam.name) == 0 && newMatch.awayTeam.name.compareTo(match.awayTeam.name) == 0 ) {
				
				// new goals?
				if ( newMatch.homeScore.compareTo( match.homeScore ) != 0 || newMatch.awayScore.compareTo( match.awayScore ) != 0 ) {
					
					// mark match with recent goal
					newResults[i].recentGoal = true;
					// Example: an old 1 - 0 and a new 2 - 0 for the same teams sets recentGoal and
					// adds 1.
					updates++;
				}
			
				// copy players lists to new results
				newResults[i].homeTeam.players = results[i].homeTeam.players;
				newResults[i].awayTeam.players = results[i].awayTeam.players;
				newResults[i].homeScorers = results[i].homeScorers;
				newResults[i].awayScorers = results[i].awayScorers;
			}
		}
		
		return updates;
	}
	
	void showResults() {
		
		hideLoader();
		
		resultsAdapter.notifyDataSetChanged();
		
		// An empty matchday shows an info dialog; otherwise a pending launch match is opened, and
		// an id not found in results opens the first match.
		if (results.length == 0)
			// show error dialog
			ViewUtils.showInfo(getContext(), R.string.app_name, R.string.results_unavailable);
		else if ( launchMatch  != null ) {
			int matchIndex = getMatchIndex( launchMatch );
			launchMatch  = null;
			showMatch(matchIndex);
		}
	}
	
	//////////////////////////////////
	// ADAPTER
	//////////////////////////////////
	
	class ResultsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the matchday header at position 0.
			return results.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return (position == 0) ? null : results[position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		// header row and match rows
		
		public int getItemViewType(int position) {
			// Separate view types keep the list from handing a header view as convertView to a
			// match row.
			return position == 0 ? 0 : 1;
		}

		public int getViewTypeCount() {
			return 2;
		}

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (position == 0) {
			
				// The header is inflated on every call; its text stays empty until matchdays are
				// loaded.
				View headerView = LayoutInflater.from(getContext()).inflate(R.layout.matchday_header, null);
				((TextView)headerView.findViewById(R.id.matchday_header)).setText( matchdays != null ? (ViewUtils.formatMatchdayName(getContext(), matchdays[selectedMatchdayIndex])+" - "+DateUtils.formatShortFull(matchdays[selectedMatchdayIndex].startDate)) : "" );
				
				return headerView;
			}
			else
				return ViewFactory.buildMatchBaseView(getContext(), results[position - 1], convertView, position - 1, false);
		}
	}
	
	/**
	 * Searches matchday ids from the last back to the first; returns 0, the first matchday, when
	 * none matches.
	 */
	private int getMatchdayIndex( String mId ) {
		
		for (int i=matchdays.length-1; i>=0; i--) {
			
			final CalcioMatchDay matchday = matchdays[i];
			if ( matchday.id.compareTo(mId) == 0 ) return i;
		}
		
		return 0;
	}
	
	// search by match id
	private int getMatchIndex( String mId ) {
		
		// Returns 0 when no match has this id, so the first match is opened instead.
		for ( int i = 0, l = results.length; i<l; i++) {
			
			final CalcioMatch match = results[i];
			if ( match.id.compareTo(mId) == 0 )
				return i;
		}
		
		return 0;
	}
	
	//////////////////////////
	// CHANGE MATCHDAY METHODS
	//////////////////////////
		
	void setMatchday(int matchdayIndex) {
		// Choosing the matchday already shown does nothing; another one triggers a forced reload,
		// which fetches that matchday's results.
		if (matchdayIndex != selectedMatchdayIndex) {

			selectedMatchdayIndex = matchdayIndex;
			reload();
		}
	}
	
	public void showMatchdayDialog() {
		
		// Nothing is shown until the matchday list has been loaded.
		if (matchdays != null) {
			
			AlertDialog.Builder builder =
					new AlertDialog.Builder(getContext())
					.setTitle(R.string.matchday_dialog_title);

			// the content view
			
			MatchdayListView matchdayList = new MatchdayListView(getContext(), new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The clicked item's id is used as the matchday index.
					setMatchday((int)id);
					matchdayDialog.hide();
					matchdayDialog.dismiss();
				}
				
			}, matchdays);
			
			matchdayDialog =
					builder
					.setView(matchdayList)
					.create();
			matchdayDialog.show();
			
			// Scrolls the dialog list to the matchday now shown.
			if (selectedMatchdayIndex >= 0)
				matchdayList.setSelection(selectedMatchdayIndex);
		}
	}
	
	// observer method to update during matchdays
	public void update(Observable observable, Object data) {
		
		// check
		if ( matchdays != null && matchdays[selectedMatchdayIndex].isRunning() ) {
			
			// Runs on each PreferenceUtils notification; results are reloaded only while the
			// selected matchday is running, and nothing happens before matchdays load.
			reload();
		}
		
		else {
			System.out.println("NOT RUNNING");
		}
	}
}
