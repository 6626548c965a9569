/*
 * Shows upcoming televised matches as one tabbed list per day, loaded from a JSON feed and grouped
 * under league headers. The fragment creates a loading view that fetches the feed. Each day's
 * match list is parsed into the shared programs and dates fields, and those are only replaced once
 * the whole response has parsed. The loading view then installs a multi-view with one tab per
 * date, and each tab's adapter reads programs at that day's index. Tapping a match opens its
 * detail activity. The refresh menu item and swipe-to-refresh both restart the load through the
 * same loading view.
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdavia.calciolibrary.MatchActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioTvMatch;
import com.evdavia.calciolibrary.model.CalcioTvProgram;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTvMatchesFragment extends HomeFragment {

	/**
	 * One inner list per day, parallel to dates: programs.get(i) holds the rows for the tab
	 * labelled dates[i], league header rows included.
	 */
	ArrayList<ArrayList<CalcioTvMatch>> programs = null;
	Date[] dates = null;
	
	JSONLoader loader = null;

	HomeTvMatchesView programsView = null;
	
	@Override
	public String getTitle() {
		return getResources().getString(R.string.home_title_tvmatches);
	}

	/**
	 * Delegates to the loading view, so programsView must already exist; onCreateView sets it
	 * before onViewCreated calls this.
	 */
	public void loadPrograms(){
		programsView.startLoading();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_base_view_full, container, false);
		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.home_view_content);
		// Keeps the reference in programsView because the menu refresh and the swipe listener both
		// reach the loading view through this field.
		contentView.addView(programsView = new HomeTvMatchesView(getActivity()));
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		loadPrograms();
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.base_refresh_menu, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A refresh restarts the whole load; the item is still passed to super, so the call's
		// result is whatever the parent returns.
		if(item.getItemId() == R.id.action_refresh){
			programsView.reload();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Turns one day's entries into rows and inserts a header row whenever the league changes from
	 * the row before. Leagues are compared by reference. For leagues A, A, B, none, B the result
	 * is header A, m1, m2, header B, m3, m4, header B, m5. An entry with no league gets no header
	 * and resets lastLeague to null, so the next league entry always opens a new header.
	 */
	public ArrayList<CalcioTvMatch> parseTvPrograms(JSONArray jArray) throws Exception{
		CalcioCompetition lastLeague = null, actualLeague = null;
		ArrayList<CalcioTvMatch> dayPrograms = new ArrayList<CalcioTvMatch>();
		
		for (int i = 0; i < jArray.length(); ++i) {
		    JSONObject rec = jArray.getJSONObject(i);
		    JSONObject recMatch = rec.getJSONObject("match");
		    
		    CalcioTvMatch mProgram = new CalcioTvMatch();
		    // A missing "c" key gives null, which leaves the match without a league and without a
		    // header.
		    String cID = recMatch.optString("c", null);
		    actualLeague = (cID != null) ? AppUtils.getInstance().getLeague(cID) : null;
		    
		    if(actualLeague != null && (lastLeague == null || lastLeague != actualLeague)){
		    	CalcioTvMatch header = new CalcioTvMatch();
		    	header.setHeaderText(actualLeague.toString());
		    	dayPrograms.add(header);
		    	
		    }
		    lastLeague = actualLeague;
		    mProgram.matchdayName = ViewUtils.formatMatchdayName(getActivity(), rec.getString("d"));
		    mProgram.match = JsonUtils.parseMatchInfo(getActivity(), recMatch, actualLeague);
		    // Every entry must carry a "dates" array, one element per broadcast of the match;
		    // getJSONArray throws if it is absent, which aborts the whole day's parse.
		    JSONArray chArray = rec.getJSONArray("dates");
		    CalcioTvProgram[] chPrograms = new CalcioTvProgram[chArray.length()];
		    for (int j = 0; j < chArray.length(); ++j) {
		    	JSONObject chRec = chArray.getJSONObject(j);
		    	chPrograms[j] = JsonUtils.parseTvProgram(chRec);
		    }
		    mProgram.events = chPrograms;
		    
		    dayPrograms.add(mProgram);
		}
		
		return dayPrograms;
	}
	
	/**
	 * Owns the network load and swaps its content for a HomeTvMatchesMultiView once data arrives;
	 * buildContentView is not used for that.
	 */
	public class HomeTvMatchesView extends BaseLoadingView{

		int dateIndex = 0;

		public HomeTvMatchesView(Context context) {
			super(context);
		}
		
		@Override
		public View buildContentView(Context context, Object data) {
			return null;
		}

		@Override
		public void startLoading() {
			showLoader();
			loadPrograms();
		}
		
		
		public void loadPrograms(){
			// Stops any earlier loader before the field is overwritten, so a refresh does not
			// leave an older request attached to this view.
			if (loader != null)
				loader.stop();
			
			loader = new JSONLoader(URLFactory.getTvProgramsURL("matches"), new BaseLoadingHandler(){

				@Override
				public void handleJSONArray(JSONArray jArray) throws Exception {
					// Both fields are replaced only after every day has parsed; if a day fails to
					// parse, they keep the previous result while the previous content view stays shown.
					Date[] newDates = new Date[jArray.length()];
					ArrayList<ArrayList<CalcioTvMatch>> newPrograms = new ArrayList<ArrayList<CalcioTvMatch>>();
					// Dates and day lists are filled in the same order, so index i of each refers
					// to the same day.
					for (int i = 0; i < jArray.length(); ++i) {
					    JSONObject rec = jArray.getJSONObject(i);
					     
					    newDates[i] = DateUtils.parse(rec.getString("date"));
					    newPrograms.add(parseTvPrograms(rec.getJSONArray("programs")));
					}
					dates = newDates;
					programs = newPrograms;
					
					// The multi-view is built only after dates and programs are assigned, because
					// its tab definitions and tab names read them at once.
					setContentView(new HomeTvMatchesMultiView(getContext()));
					hideLoader();
				}
				
				// Left empty because the loader is created in MODE_ARRAY and results are consumed
				// in handleJSONArray.
				@Override
				public void handleJSONObject(JSONObject result) throws Exception {}
				
			}, JSONLoader.MODE_ARRAY);
			
			loader.start();
			
		}
		
		@Override
		public void retryButtonClicked() {
			startLoading();
		}
		
		@Override
		public void reload() {
			startLoading();
		}
		
		
		public class HomeTvMatchesMultiView extends MultiView{

			public HomeTvMatchesMultiView(Context context) {
				super(context, R.id.multiViewTvMatches);
			}

			@Override
			public String getTabName(int index) {
				return DateUtils.formatShort(dates[index]);
			}

			@Override
			public View buildViewforId(int id) {
				// Each tab gets its own list and adapter, keyed by the tab index passed in as id.
				final View view = ViewFactory.buildBaseListView(getContext(), new HomeTvMatchesAdapter(id), new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int itemPos, long itemId) {
						// Header rows are disabled through isEnabled, so itemPos here indexes a
						// match row of the current day's list directly.
						if(programs != null){
							CalcioTvMatch tvMatch = programs.get(getCurrentIndex()).get(itemPos);
							CalcioMatch match = tvMatch.match;
							
							Intent intent = new Intent(getContext(), MatchActivity.class);
							intent.putExtra(MatchActivity.EXTRA_MATCH_SINGLE, match);
							intent.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, tvMatch.matchdayName);
							startActivity(intent);
						}
					}
				});
				
				SwipeRefreshLayout swipeContainer = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_container));
				// Swipe-to-refresh on any tab is handled by the outer loading view, the same
				// object the menu refresh uses.
				swipeContainer.setOnRefreshListener(programsView);
				return view;
			}
			
			@Override
			public void tabClicked(int index) {
				super.tabClicked(index);
				// Refreshes the list of the newly selected tab after the parent has switched tabs.
				HomeTvMatchesView.this.refreshListView(getViewForId(getCurrentIndex()));
			}
			
			@Override
			public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
				// One tab per parsed date; dates is non-null here because the multi-view is only
				// created after a successful parse.
				return MultiView.buildDefaultTabDefinitions(dates.length);
			}
			
			public class HomeTvMatchesAdapter extends BaseAdapter{

				int index = 0;
				
				public HomeTvMatchesAdapter(int i){
					index = i;
				}
				
				@Override
				public int getViewTypeCount() {
					// Two view types, 0 for league headers and 1 for matches, so ListView only
					// recycles a convertView into a row of the same kind.
					return 2;
				}

				@Override
				public int getItemViewType(int position) {
					return programs.get(index).get(position).isHeader() ? 0 : 1;
				}
				
				@Override
				public int getCount() {
					ArrayList<ArrayList<CalcioTvMatch>> allPrograms = programs;
					// Reads programs into a local first and reports no rows while nothing has
					// loaded.
					return allPrograms == null ? 0 : allPrograms.get(index).size();
				}

				@Override
				public Object getItem(int position) {
					return programs.get(index).get(position);
				}

				@Override
				public boolean isEnabled(int position) {
					return !programs.get(index).get(position).isHeader();
				}
				
				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Rows come in two shapes: a header row shows only the league text, while a
					// match row shows the teams, a matchday-and-kickoff line and one sub-row per
					// broadcast.
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					
					
					
					CalcioTvMatch match = programs.get(index).get(position);

					if (match.isHeader()) {
						
						if (convertView == null) {
							convertView = inflater.inflate(R.layout.listitem_header, null);
						}
						
						TextView header = (TextView) convertView.findViewById(R.id.listitem_header);
						header.setText(match.getHeaderText());
					} else {
						if (convertView == null) {
							convertView = inflater.inflate(R.layout.listitem_tv_match, null);
						}
						
						ViewFactory.setTeamImage(getActivity(), (ImageView) convertView.findViewById(R.id.icon_home), match.match.homeTeam);
						ViewFactory.setTeamImage(getActivity(), (ImageView) convertView.findViewById(R.id.icon_away), match.match.awayTeam);
						
						((TextView) convertView.findViewById(R.id.team_home)).setText(match.match.homeTeam.name);
						((TextView) convertView.findViewById(R.id.team_away)).setText(match.match.awayTeam.name);
						
						((TextView) convertView.findViewById(R.id.match_info)).setText(match.matchdayName + (match.match.date != null ? " - " + DateUtils.formatShort(match.match.date) + ", " + DateUtils.formatTime(match.match.date) : ""));
						
						ViewGroup tvMatchDates = (ViewGroup) convertView.findViewById(R.id.tv_match_dates);
						// A recycled row still holds the broadcast sub-rows of the match it showed
						// before, so they are cleared before the current ones are added.
						tvMatchDates.removeAllViews();
						
						for (int i = 0; i < match.events.length; i++) {
							CalcioTvProgram program = match.events[i];
							View tvv = inflater.inflate(R.layout.listitem_tv_match_date, null);
							
							((TextView) tvv.findViewById(R.id.kind_label)).setText(program.live ? R.string.tv_program_live : R.string.tv_program_notlive);
							((TextView) tvv.findViewById(R.id.kind_label)).setBackgroundResource(program.live ? R.drawable.bg_tv_diretta : R.drawable.bg_tv_replica);
							((TextView) tvv.findViewById(R.id.date_label)).setText(program.programmaTime);
							
							// A channel icon bundled with the app is used when one is found;
							// otherwise the icon is fetched from the channel image URL.
							Drawable chImg = ViewFactory.getTvChannelDrawable(getActivity(), program.canaleId);
							
							if (chImg != null)
								((ImageView) tvv.findViewById(R.id.channel_icon)).setImageDrawable(chImg);
							else{
								ImageRetriever.getInstance(getActivity()).loadCachedImage(URLFactory.getTvChannelImageURL(program.canaleId), ((ImageView) tvv.findViewById(R.id.channel_icon)));
							}
							
							tvMatchDates.addView(tvv);
						}
						
						ViewFactory.setViewAlternateBg(convertView, position);
					}
					
					return convertView;
				}
			}	
		}
	}
}
