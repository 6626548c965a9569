/*
 * Shows a fixed list of match results and refreshes their scores from a JSON endpoint. The
 * constructor wraps the given array in a list, wires an adapter with a CalcioMatch delegate and
 * prepares one reusable JSONLoader in object mode. loadData either restarts that loader or just
 * shows the current list. ResultsJSONHandler parses the reply with parseResults, which updates the
 * same CalcioMatch objects in place, then shows them again. As an Observer, any notification
 * triggers a forced reload. Tapping a row passes its index to MatchView.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterResultsView extends BaseLoadingView implements IFacebookShareable, Observer {
	
	ListModelAdapter adapter;
	JSONLoader currentLoader;
	UrlConfig url;
	List<CalcioMatch> results;
	MatchView matchView;
	JSONHandler resultsHandler;
	
	public MasterResultsView(Context context, UrlConfig url, CalcioMatch[] results, MatchView matchView) {
		super(context);
		currentLoader = null;
		this.results = null;
		adapter = new ListModelAdapter();
		
		MatchResultHolderDelegate delegate = new MatchResultHolderDelegate(false);
		delegate.useNewView = true;
		adapter.addDelegate(CalcioMatch.class, delegate);
		
		getListView().setAdapter(adapter);
		hideLoader();
		
		this.url = url;
		this.matchView = matchView;
		// Arrays.asList keeps the caller's array as backing store, so parseResults edits the same
		// match objects the caller holds.
		this.results = Arrays.asList(results);
		
		resultsHandler = new ResultsJSONHandler();
		
		currentLoader = new JSONLoader(this.url, resultsHandler, JSONLoader.MODE_OBJECT);
		// Load-if-modified is set on the loader; the handler's handleError only prints errors.
		currentLoader.loadIfModified = true;
		
		setTag("MasterResultsView");
	}
	
	@Override
	public View buildContentView(Context context, Object data) {
		return ViewFactory.buildBaseListView(context, adapter, new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> list, View view, int index, long itemId) {
				
				// The item id, cast to int, is used as the index into results. Rows whose match
				// index is -1 do nothing on tap.
				final int itemIndex = (int) itemId;
				CalcioMatch match = results.get(itemIndex);
				if (match.index != -1) {
					matchView.setMatchIndex(itemIndex);
				}
			
			}
		}, false, true);
	}
	
	public void loadData(boolean forceLoad) {
		System.out.println("LOADDATA MASTER: " + forceLoad + ", " + url);
		// results is already filled in the constructor, so an unforced load only redisplays it. A
		// network request runs only on a forced load with a URL. stop comes before start so a
		// reload never overlaps a running request.
		if (url != null && (results == null || forceLoad) ) {
			currentLoader.stop();
			currentLoader.start();
		}
		else {
			showResults();
		}
	}
	
	@Override
	public FacebookPost getFacebookPost() {
		return null;
	}
	
	@Override
	public boolean hasShareablePost() {
		return false;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * Expects "data" to map each match id to a score array. For example ["2","1","67"] sets both
	 * scores, status 2 and minute "67". ["2","1"] sets status 3. A match with no entry gets status
	 * 1. A missing or null "data" leaves every match unchanged.
	 */
	public void parseResults(JSONObject json) throws Exception {
		
		if (!json.isNull("data")) {
			JSONObject scores = json.getJSONObject("data");
			List<CalcioMatch> currentMatches = new ArrayList<CalcioMatch>();
			
			for (CalcioMatch match : results) {
				JSONArray score = scores.optJSONArray(match.id);
				if (score != null) {
					String newHomeScore = score.getString(0);
					String newAwayScore = score.getString(1);
					
					// recentGoal is set whenever either score string changes, and it is never
					// cleared here.
					if (match.homeScore.compareTo(newHomeScore) != 0 || match.awayScore.compareTo(newAwayScore) != 0)
						match.recentGoal = true;
					
					match.homeScore = newHomeScore;
					match.awayScore = newAwayScore;
					
					if (score.length() > 2) {
						match.status = 2;
						match.minute = score.getString(2);
					}
					else {
						match.status = 3;
					}
				}
				else {
					match.status = 1;
				}
			}
		}
	}
	
	public void reload()
	{
		loadData(true);
	}
	
	public void retryButtonClicked() {
		loadData(true);
	}
	
	public void showResults() {
		adapter.setData(results);
		hideLoader();
	}
	
	public void startLoading() {
		loadData(false);
	}
	
	/**
	 * Any Observable notification forces a network reload, whatever the data argument holds.
	 */
	public void update(Observable observable, Object data) {
		reload();
	}
	
	public class ResultsJSONHandler extends JSONHandler {
		
		public void handleError(Exception error)
		{
			error.printStackTrace();
		}
		
		/**
		 * The loader is created in object mode, so only handleJSONObject has a body.
		 */
		public void handleJSONArray(JSONArray json) throws Exception
		{}
		
		public void handleJSONObject(JSONObject json) throws Exception
		{
			parseResults(json);
			showResults();
		}
	}
}
