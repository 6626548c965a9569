/*
 * Lists a team's matches grouped under competition headers and scrolls to the next upcoming match
 * the first time data arrives. loadData starts a JSONLoader in array mode on the team results URL.
 * The handler's handleJSONArray passes the array to parseResults, which builds the rows and sets
 * them on the adapter. Notifications from an Observable trigger a reload.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamResultsTabView extends BaseLoadingTeamView implements Observer {
	
	public TeamResultsTabView(Context context){
		super(context);
		
		setTag("TeamResultsTabView");
		adapter = new ListModelAdapter();

		MatchResultHolderDelegate viewMatchDelegate = new MatchResultHolderDelegate(false);
		viewMatchDelegate.useNewView = true;
		
		adapter.addDelegate(CalcioMatch.class, viewMatchDelegate);	
		adapter.addDelegate(CalcioCompetition.class, new BaseItemHolderDelegate<CalcioCompetition>(R.layout.listitem_header_competition));
		adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate());
		
		getListView().setAdapter(adapter);
	}
	
	@Override
	public View  buildContentView(Context context, Object teamContainer) {
		return super.buildContentView(context, teamContainer);
	}

	/**
	 * Declared after the constructor but assigned inside it, before any load can run.
	 */
	ListModelAdapter adapter;
	

	JSONLoader currentLoader = null;
	/**
	 * Ensures the list scrolls to the upcoming match only once, so later reloads keep the user's
	 * scroll position.
	 */
	boolean firstLoad = true;
	int showMatchAtIndex = 0;
	
	@Override
	public void loadData(boolean manual) {
		
		showLoader();
		// Stops the previous request before starting one for the current team.
		if(currentLoader != null)currentLoader.stop();
		
		showLoader();
		currentLoader = new JSONLoader(URLFactory.getTeamResultsURL(currentTeam), resultsHandler, JSONLoader.MODE_ARRAY);
		currentLoader.start();
	}
	
	JSONHandler resultsHandler = new ResultsJSONHandler();
	
	public class ResultsJSONHandler extends BaseLoadingView.BaseLoadingHandler{
		
		@Override
		public void handleJSONObject(JSONObject json) throws Exception {
			
		}
		
		@Override
		public void handleJSONArray(JSONArray json) throws Exception {
			parseResults(json);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void update(Observable o, Object arg) {
		reload();
	}
	
	public void parseResults(JSONArray json) throws Exception{
		
		ArrayList<Object> newData = new ArrayList<Object>();
		Date currentDate = new Date();
		int length = json.length();
		int nextMatchIndex = -1;
		CalcioCompetition currentCompetition = null;
		for(int i = 0; i < length; ++i){
			CalcioMatch m = JsonUtils.parseMatchInfo(getContext(), json.getJSONObject(i), null);
			
			// Matches without a competition are skipped, but the loop index still counts them, so
			// m.index is the position in the JSON array rather than in the list.
			if(m.competition == null)continue;
			m.index = i;
			// A header is inserted whenever the competition id differs from the previous kept
			// match's. For example, competitions A, A, B, A yield headers A, B, A.
			if(currentCompetition == null || currentCompetition.id.compareTo(m.competition.id) != 0){
				currentCompetition = m.competition;
				newData.add(m.competition);
			}
			
			// mark the first match after now with a header
			if(nextMatchIndex < 0){
				if(m.date != null)
					if(m.date.after(currentDate)){
						// Points at the row just before the header. For example, with rows [compA,
						// m0, m1] and a future m2, the index is 2, the header lands at 3 and m2 at
						// 4.
						nextMatchIndex = newData.size() - 1;
						newData.add(getResources().getString(R.string.next_match));
					}
			}
			
			newData.add(m);
		}
		
		adapter.setData(newData);
		hideLoader();
		if(firstLoad){
			firstLoad = false;
			// If no match is in the future, nextMatchIndex stays -1 and the list scrolls to the
			// top.
			getListView().setSelectionFromTop(Math.max(0, nextMatchIndex), 0);
		}
	}
	
}
