/*
 * Shows the top-scorers table for the current competition and builds a shareable post from it.
 * loadData either fetches the scorers list through a JSONLoader or, when a list for the same
 * competition is already held, redraws the table from it; both paths end in setAdapter, which
 * fills the standings_table rows. The list and its competition id are static, so every instance
 * shares the last download.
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

public class ScorersView
					extends BaseLoadingView 
					implements IFacebookShareable {

	
	/**
	 * Last scorers list received, shared by all instances; null until the first response and
	 * cleared when the competition changes.
	 */
	static JSONArray scorers = null;
	/**
	 * Competition that the cached list belongs to.
	 */
	static String competitionId = null;
	
	JSONLoader loader = null;
	JSONHandler handler;

	public ScorersView(Context ctx) {
		
		super(ctx);
		
		handler = new ScorersXMLHandler();
		
		setBackgroundResource(R.color.blue);
	}
	
	//
	// BaseLoadingView implementation
	//
	
	public View buildContentView(Context ctx) {

		return LayoutInflater.from(ctx).inflate(R.layout.scorers, null);
	}
	
	//////////////////////////////////
	// FACEBOOK INTERFACE
	//////////////////////////////////
	
	public FacebookPost getFacebookPost() {
		
		// Stays null unless the whole post builds without an exception.
		CalcioFacebookPost post = null;
		
		try {
		
			StringBuffer res = new StringBuffer();
			
			JSONObject item;
			// Only the top 10 scorers go into the post; any parsing error, or scorers still
			// null, makes this return null.
			for (int i=0; i < scorers.length() && i < 10; i++) {
				
				if ( i > 0 ) res.append("<center></center>");
				
				item = scorers.getJSONObject(i);
				
				res
					.append(i+1)
					.append(") ")
					.append(item.getString("name"))
					.append(" (")
					.append(item.getString("team"))
					.append(") ")
					.append(item.getString("goals"))
					.append(" goal")
					;
			}

			// The body holds one numbered line per scorer, such as "1) Name (Team) 12 goal".
			post = new CalcioFacebookPost(SerieAActivity.currentCompetitionName + " - " + getResources().getString(R.string.standings), res.toString());
		
		} catch (Exception ex) {
			// ignore
		}
		
		return post;
	}
	
	public boolean hasShareablePost() {
		
		// True once any list has been received, even an empty one.
		return ( scorers != null );
	}
	
	// end FBK interface
	
	//////////////////////////////////
	// LOADING METHODS
	//////////////////////////////////
	
	public void reload() {
		loadData(true);
	}
	
	public void startLoading() {
		loadData(false);
	}
	
	public void retryButtonClicked() {
		loadData(true);
	}
	
	void loadData(boolean forceRefresh) {
	
		// Fetches when forced, when nothing is cached, or when the competition changed; the
		// scorers == null test comes first, so the first call never compares against a null
		// competitionId.
		if ( forceRefresh || scorers == null || URLFactory.currentCompetitionId.compareTo( competitionId ) != 0 ) {
			
			showLoader();
			// Drops a list from another competition so it cannot be shared while the new one
			// loads.
			if ( !URLFactory.currentCompetitionId.equals( competitionId ) ) scorers = null;
			competitionId = URLFactory.currentCompetitionId;
			
			if (this.loader != null) loader.stop();
			
			loader = new JSONLoader(URLFactory.getScorersURL(), handler, JSONLoader.MODE_ARRAY, !AppUtils.isCalcio2(competitionId));
			loader.start();
		}
		else
			try {
				// Redraws from the cached list without a request; a failure while building rows
				// goes through the same error path as a failed download.
				setAdapter(scorers);
			} catch (Exception ex) {
				handler.handleError(ex.getMessage());
			}
	}
	
	//////////////////////////////////
	// PARSING METHODS
	//////////////////////////////////
	
	class ScorersXMLHandler extends JSONHandler {
		
		public void handleJSONObject(JSONObject json) throws Exception {
		}
		
		public void handleJSONArray(JSONArray json) throws Exception {

			// Each response is cached and drawn by setAdapter.
			setAdapter(json);
		}

		public void handleError(String txt) {
			
			ViewUtils.showError(getContext(), txt);
			hideLoader();
		}
	}
	
	void setAdapter(JSONArray json) throws Exception {
		
		// Stored before the rows are built, so the cache and hasShareablePost reflect this list
		// even if a row then fails to parse.
		scorers = json;
		hideLoader();
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup table = (ViewGroup)findViewById(R.id.standings_table);
		// Cleared first so repeated calls do not add a second copy of the rows.
		table.removeAllViews();
		
		// Header row, labelled with the player and goals strings on the section title background.
		View v = inflater.inflate(R.layout.scorers_row_view, null);
		((TextView)v.findViewById(R.id.standing_position)).setText("");
		((TextView)v.findViewById(R.id.standing_label)).setText(R.string.standing_player);
		((TextView)v.findViewById(R.id.standing_value)).setText(R.string.standing_goals);
		v.setBackgroundResource(R.drawable.section_title_bg_patch);
		table.addView( v );
		
		String team;
		String id;
		JSONObject item;
		for (int i=0; i < json.length(); i++) {
			
			v = inflater.inflate(R.layout.scorers_row_view, null);
			item = json.getJSONObject(i);
			
			team = item.getString("team");
			// Null when "id" is absent; getTeamIcon receives it together with the team name.
			id = item.optString("id", null);
			
			((TextView)v.findViewById(R.id.standing_position)).setText(item.getString("position"));
			// localized team names for euro 2012 in Italian
			if ( AppUtils.isEuro2012(competitionId) && LocaleUtils.isItalian() ) {
				((TextView)v.findViewById(R.id.standing_label)).setText(item.getString("name")+" ("+LocaleUtils.euro2012TeamName(team)+")");
			} else								
				((TextView)v.findViewById(R.id.standing_label)).setText(item.getString("name")+" ("+team+")");
			((TextView)v.findViewById(R.id.standing_value)).setText(item.getString("goals"));

			((ImageView)v.findViewById(R.id.team_icon)).setImageResource( ViewFactory.getTeamIcon(getContext(), team, id) );
				
			// The background alternates by data index, counting from the first scorer, not from
			// the header.
			ViewFactory.setViewAlternateBg(v, i);
			
			table.addView( v );
		}
	} 
}
