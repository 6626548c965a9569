/*
 * Loads a match's history list as JSON and shows it as a table. mustLoadData reports true while
 * matches is null, and buildJSONLoader gives a loader only for competitions that have history. The
 * loader passes the JSON object to MatchHistoryJSONHandler, which parses it into matches and then
 * calls newDataLoaded. showData rebuilds the container from matches. setMatch resets matches, so
 * the next load check fetches the data again.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioHistoryMatch;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ui.TableListBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchHistoryTabView extends BaseMatchLoadingView {

	/**
	 * Null means nothing is loaded yet. An empty array means a load finished with no usable
	 * entries, so mustLoadData stays false.
	 */
	CalcioHistoryMatch[] matches = null;
	JSONHandler dataHandler;
	
	public MatchHistoryTabView(Context context) {
		super(context);
		
		System.out.println("HISTORYTAB");
		
		setTag("MatchHistoryTabView");

		dataHandler = new MatchHistoryJSONHandler();
	}
	
	@Override
	public View buildContentView(Context context, Object param) {
		return LayoutInflater.from(context).inflate(R.layout.match_history_tabview, null);
	}

	/**
	 * Returns a grayscale copy of b with the same size and ARGB_8888 pixels: a color matrix with
	 * saturation 0 is used as the paint filter, and b itself is left unchanged.
	 */
	public Bitmap bwBitmap(Bitmap b)
	{
		Bitmap dest = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(b, 0, 0, p);
		return dest;
	}
	
	@Override
	public void clearView() {
		
		// Only the views are cleared, and matches is kept, so mustLoadData still reports false and
		// no reload is triggered.
		ViewGroup historyContainer = (ViewGroup)findViewById(R.id.match_history);
		historyContainer.removeAllViews();
	}
	
	@Override
	public boolean mustLoadData() {
		return matches == null;
	}

	@Override
	public JSONLoader buildJSONLoader(CalcioMatch match) {
		CalcioCompetition competition = match.competition;
		// Returns null when the match has no competition or the competition has no history.
		if (competition!=null && competition.hasHistory) {
			return new JSONLoader(URLFactory.getMatchHistoryURL(match), dataHandler, JSONLoader.MODE_OBJECT);
		}
		return null;
	}
	
	public void parseData(JSONObject json) throws Exception {
		ArrayList<CalcioHistoryMatch> historyMatches = new ArrayList<CalcioHistoryMatch>();
		// getJSONArray throws when "history" is missing, and the exception passes out through
		// handleJSONObject before newDataLoaded runs.
		JSONArray historyArray = json.getJSONArray("history");
		final int count = historyArray.length();
		
		// at most 20 matches are kept
		for (int i=0; i<count && i<20; i++) {
			CalcioHistoryMatch historyMatch = JsonUtils.parseHistoryMatch(getContext(), historyArray.getJSONObject(i));
			// Entries the parser returns as null are skipped, so the cap counts raw entries: 20
			// entries with 3 unparsable ones give 17 matches.
			if (historyMatch!=null) historyMatches.add(historyMatch);
		}

		matches = new CalcioHistoryMatch[historyMatches.size()];
		historyMatches.toArray(matches);
	}
	
	@Override
	public void showData() {
		
		hideLoader();
		ViewGroup historyContainer = (ViewGroup)findViewById(R.id.match_history);
		historyContainer.removeAllViews();
		// A failed or empty load and an empty history both show the same info message.
		if (matches == null || matches.length == 0) {
			showInfo(R.string.match_history_empty);
		} else {
			// The anonymous builder reads the field matches on each call, so it lists whatever the
			// array holds when build runs.
			TableListBuilder historyListBuilder = new TableListBuilder(historyContainer) {
				@Override
				public int count() { return matches.length; }
	
				@Override
				public View buildItem(int idx) {
					return ViewFactory.buildHistoricalMatchView(getContext(), matches[idx], idx);
				}
			};
			historyListBuilder.build();
		}
	}
	
	@Override
	public void setMatch(CalcioMatch match) {
		super.setMatch(match);
		// Reset after the base setMatch, so mustLoadData reports true for the new match.
		matches = null;
	}
	
	public class MatchHistoryJSONHandler extends MatchJSONHandler {
		@Override
		public void handleJSONObject(JSONObject jsonObject) throws Exception {
			// Parsing comes first, so matches is already filled when newDataLoaded reports the new
			// data.
			parseData(jsonObject);
			newDataLoaded();
		}

		@Override
		public void handleJSONArray(JSONArray jsonArray) throws Exception {

		}
	}
}
