/*
 * Shows the TV schedule as one tabbed list per day, loaded from the "programs" JSON feed. The
 * structure mirrors the TV matches screen: a loading view fetches the feed, fills the shared dates
 * and programs fields, and then installs a multi-view with one tab per date. Each tab's adapter
 * lists that day's programs with time, name, channel and channel icon. The index of the last
 * selected tab is kept in multiViewIndex and carried through saved instance state under
 * "multi_index".
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioTvProgram;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTvProgramsFragment extends HomeFragment {

	/**
	 * One inner list per day, index-aligned with dates; unlike the matches screen there are no
	 * header rows.
	 */
	ArrayList<ArrayList<CalcioTvProgram>> programs = null;
	Date[] dates = null;
	
	JSONLoader loader = null;

	HomeTvMatchesView programsView = null;
	
	/**
	 * Updated on every tab click and written to and read from the saved state, so it survives
	 * configuration changes.
	 */
	int multiViewIndex = 0;
	
	@Override
	public String getTitle() {
		return getResources().getString(R.string.drawer_item_tv_programs);
	}

	public void loadPrograms(){
		programsView.startLoading();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restored here, before the views are built, so the value is already set when the
		// multi-view is later created.
		if (savedInstanceState != null && savedInstanceState.containsKey("multi_index")) {
			multiViewIndex = savedInstanceState.getInt("multi_index");
		}
		
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_base_view_full, container, false);
		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.home_view_content);
		contentView.addView(programsView = new HomeTvMatchesView(getActivity()));
		
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("multi_index", multiViewIndex);
		
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Starts the load once the view exists; programsView was assigned in onCreateView, which
		// runs first.
		loadPrograms();
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.base_refresh_menu, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_refresh){
			programsView.reload();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Maps each element of one day's array to a program in feed order; any element that fails to
	 * parse throws and aborts the whole response.
	 */
	public ArrayList<CalcioTvProgram> parseTvPrograms(JSONArray jArray) throws Exception{
		ArrayList<CalcioTvProgram> dayPrograms = new ArrayList<CalcioTvProgram>();
		
		for (int i = 0; i < jArray.length(); ++i) {
		    JSONObject rec = jArray.getJSONObject(i);
		    dayPrograms.add(JsonUtils.parseTvProgram(rec));
		}
		
		return dayPrograms;
	}
	
	public class HomeTvMatchesView extends BaseLoadingView{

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
			// Stops any earlier loader before replacing the field, so repeated refreshes keep a
			// single active loader.
			if (loader != null)
				loader.stop();
			
			loader = new JSONLoader(URLFactory.getTvProgramsURL("programs"), new BaseLoadingHandler(){

				@Override
				public void handleJSONArray(JSONArray jArray) throws Exception {
					// Both fields are replaced only once the whole response has parsed.
					Date[] newDates = new Date[jArray.length()];
					ArrayList<ArrayList<CalcioTvProgram>> newPrograms = new ArrayList<ArrayList<CalcioTvProgram>>();
					for (int i = 0; i < jArray.length(); ++i) {
					    JSONObject rec = jArray.getJSONObject(i);
					     
					    newDates[i] = DateUtils.parse(rec.getString("date"));
					    newPrograms.add(parseTvPrograms(rec.getJSONArray("programs")));
					}
					dates = newDates;
					programs = newPrograms;
					
					// The multi-view is created only after both fields are set, since its tab
					// count and tab names read dates immediately.
					setContentView(new HomeTvMatchesMultiView(getContext()));
					hideLoader();
				}
				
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
				// Unlike the matches screen, items here get no click listener and no
				// swipe-to-refresh hookup.
				return ViewFactory.buildBaseListView(getContext(), new HomeTvMatchesAdapter(id));
			}
			
			@Override
			public void tabClicked(int index) {
				super.tabClicked(index);
				// Records the chosen tab in the fragment so onSaveInstanceState can store it.
				HomeTvProgramsFragment.this.multiViewIndex = index;
				
				HomeTvMatchesView.this.refreshListView(getViewForId(getCurrentIndex()));
			}
			
			@Override
			public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
				return MultiView.buildDefaultTabDefinitions(dates.length);
			}
			
			public class HomeTvMatchesAdapter extends BaseAdapter{

				int index = 0;
				
				public HomeTvMatchesAdapter(int i){
					index = i;
				}
				
				@Override
				public int getCount() {
					ArrayList<ArrayList<CalcioTvProgram>> allPrograms = programs;
					// Takes a local copy of programs and reports an empty list until the first
					// load has finished.
					return allPrograms == null ? 0 : allPrograms.get(index).size();
				}

				@Override
				public Object getItem(int position) {
					return programs.get(index).get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					
					// Every row uses the same layout, so any recycled convertView can be filled in
					// directly.
					CalcioTvProgram program = programs.get(index).get(position);
					
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.listitem_program_with_thumb, null);
					}
					
					((TextView) convertView.findViewById(R.id.label_time)).setText(program.programmaTime);
					((TextView) convertView.findViewById(R.id.label_name)).setText(program.programmaName);
					((TextView) convertView.findViewById(R.id.label_type)).setText(program.canaleName);
					
					// A channel drawable bundled with the app is preferred; the remote channel
					// image is loaded only when none is found.
					Drawable chImg = ViewFactory.getTvChannelDrawable(getActivity(), program.canaleId);
					
					if (chImg != null)
						((ImageView) convertView.findViewById(R.id.image_channel)).setImageDrawable(chImg);
					else{
						ImageRetriever.getInstance(getActivity()).loadCachedImage(URLFactory.getTvChannelImageURL(program.canaleId), ((ImageView) convertView.findViewById(R.id.image_channel)));
					}
					
					
					return convertView;
				}
			}	
		}
	}
}
