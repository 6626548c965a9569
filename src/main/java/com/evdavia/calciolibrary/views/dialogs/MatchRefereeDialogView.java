/*
 * Lists a match referee's details inside a loading view. The base rows hold the referee name and
 * assistants. When the match has a referee id, stat groups fetched as JSON follow. startLoading
 * either fills the base rows directly or starts a JSONLoader whose handler rebuilds listData and
 * refreshes the list. The adapter from buildContentView reads that same listData. listData mixes
 * String headers, String[] title/text pairs and RefereeStat rows, and the adapter picks a row
 * layout by the item's class.
 */
package com.evdavia.calciolibrary.views.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchRefereeDialogView extends BaseLoadingView {
	
	MatchDetailsViewModel.MatchInfo match;
	
	JSONLoader loader = null;
	JSONHandler refereeHandler = null;
	
	ArrayList<Object> listData = null;

	public MatchRefereeDialogView(Context c, MatchDetailsViewModel.MatchInfo mi) {
		super(c);
		match=mi;
		listData = new ArrayList<Object>();
		
		refereeHandler = new JSONHandler() {
			
			@Override
			public void handleJSONObject(JSONObject response) throws Exception {
				// stats is optional, so without it only the base rows are shown.
				JSONArray stats = response.optJSONArray("stats");
				// Clears and refills the base rows first, so each response replaces earlier
				// results instead of appending to them.
				setupBaseRefereeData();
				
				if(stats != null){
					for (int i = 0; i < stats.length(); i++) {
						JSONObject statGroup  = stats.getJSONObject(i);
						String baseTitle = statGroup.getString("label");
						// For example, a group labelled Cards looks up referee_stat_title_cards,
						// and the raw label is used when no such string exists.
						int baseTitleResource=getResources().getIdentifier("referee_stat_title_"+baseTitle.toLowerCase(), "string",
								AppUtils.getInstance().getResourcesAssembly());
						listData.add(baseTitleResource > 0 ? getResources().getString(baseTitleResource) : baseTitle);
						
						JSONArray data = statGroup.optJSONArray("data");
						for (int j = 0; data != null && j < data.length(); j++) {
							JSONObject stat = data.getJSONObject(j);
							String key = stat.getString("key");
							String value = stat.getString("value");
							// A missing text stays null, and a null text selects the plain stat
							// layout in the adapter.
							String text = stat.optString("text", null);
							int keyResource=getResources().getIdentifier("referee_stat_"+key.toLowerCase(), "string",
									AppUtils.getInstance().getResourcesAssembly());
							
							listData.add(new RefereeStat(
									keyResource > 0 ? getResources().getString(keyResource) : key, 
									text, value));
						}						
					}
				}
				
				// The loader is hidden only after listData is complete, so the list never shows a
				// partial group.
				hideLoader();
				refreshListView();
			}
			
			@Override
			public void handleJSONArray(JSONArray response) throws Exception { }
			
			@Override
			public void handleError(Exception e) {
				// Errors reported through the handler show the generic error message.
				showError(R.string.error_generic);
			}
		};
	}

	@Override
	public View buildContentView(Context c, Object args) {
		
		return ViewFactory.buildBaseListView(c, new MatchRefereeAdapter(), null, false, true);
	}

	@Override
	public void reload() {
		// Reload and retry both restart the same loading path.
		startLoading();
	}

	@Override
	public void retryButtonClicked() {
		startLoading();
	}
	
	public void setupBaseRefereeData(){
		Resources res = getResources();
		listData.clear();
		// Always the first row: a title/value pair holding the referee name.
		listData.add(new String[] {getResources().getString(R.string.term_referee), match.referee});
		// Added only when refereeExtra has text. The role prefixes are stripped and the
		// fourth-official marker is replaced by a localised term, so "Primo assistente: A, Secondo
		// assistente: B" becomes "A, B".
		if (match.refereeExtra != null && match.refereeExtra.length()>0) 
			listData.add(new String[] {res.getString(R.string.term_referee_assistants),
				match.refereeExtra.replace("Primo assistente: ", "").replace("Secondo assistente: ", "").replace("Quarto uomo", 
						res.getString(R.string.term_referee_fourth))});
	}
	
	@Override
	public void startLoading(){
		// Without a referee id there is nothing to fetch, so only the base rows are shown and no
		// loader starts.
		if(match.refereeId == null || match.refereeId.length() == 0){ 
			setupBaseRefereeData();

			hideLoader();
			refreshListView();
			return; 
		}
		
		showLoader();
		
		// A loader from an earlier call is stopped before the new one takes its place.
		if(loader != null){
			loader.stop();
		}
		
		loader = new JSONLoader(URLFactory.getRefereeURL(match.refereeId), refereeHandler, JSONLoader.MODE_OBJECT);
		loader.start();
	}

	public class MatchRefereeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData!=null ? listData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// There are four row types: 0 for a header String (also the fallback), 1 for a
			// String[] pair, 2 for a stat without text and 3 for a stat with text. Splitting stats
			// by text keeps a recycled row from coming back with the wrong layout.
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			Object item=listData.get(position);
			if(item instanceof String){ return 0; }
			if(item instanceof String[]){ return 1; }
			if(item instanceof RefereeStat){ return ((RefereeStat) item).text != null ? 3 : 2; }
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item=listData.get(position);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			
			if(item instanceof String) {
				View v = convertView;
				if(v == null) v = inflater.inflate(R.layout.listitem_header, null);
				((TextView) v.findViewById(R.id.listitem_header)).setText((String) item);
				return v;
			}
			if(item instanceof String[]) {
				View v = convertView;
				if(v == null) v = inflater.inflate(R.layout.listitem_referee_info, null);
				String[] referee = (String[]) item;
				((TextView) v.findViewById(R.id.info_title)).setText(referee[0]);
				((TextView) v.findViewById(R.id.info_text)).setText(referee[1]);
				return v;
			}
			if(item instanceof RefereeStat){
				RefereeStat stat = (RefereeStat) item;
				View v = convertView;
				
				// The layout is chosen only when a row is first inflated. A reused view relies on
				// getItemViewType giving the two stat layouts different types, so a recycled
				// with-text row still has its stat_text view.
				if(v == null) v = inflater.inflate(stat.text != null ? R.layout.listitem_referee_stat_withtext : R.layout.listitem_referee_stat, null);
				
				((TextView) v.findViewById(R.id.stat_key)).setText(stat.key);
				((TextView) v.findViewById(R.id.stat_value)).setText(stat.value);
				if(stat.text != null){
					((TextView) v.findViewById(R.id.stat_text)).setText(stat.text);
				}
				return v;
			}
			return convertView;
		}
		
	}
	
	/**
	 * Holds the display key (localised or raw), an optional extra line of text and the stat value.
	 */
	public class RefereeStat {
		String key;
		String text;
		String value;
		
		public RefereeStat(String key, String text, String value) {
			this.key = key;
			this.text = text;
			this.value = value;
		}
	}


}
