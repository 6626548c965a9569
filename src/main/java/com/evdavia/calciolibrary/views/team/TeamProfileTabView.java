/*
 * Shows a team's profile tab as one list whose adapter picks a holder delegate by each row
 * object's class. The constructor builds that adapter and registers an observer on the view
 * model's profileLiveData. loadData passes the current team to the last-matches delegate and the
 * view model, and each emission makes refreshData rebuild a flat list of mixed rows. In that list,
 * strings render as section headers and CalcioAction objects render as buttons. The order in which
 * refreshData appends rows is the on-screen order.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.TeamPlayerStatsActivity;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegateProxy;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVenue;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.ads.viewholders.CalcioAdHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.ActionButtonHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.HTMLEmbedHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.HTMLVideoEmbedHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.HeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.NestedListViewHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.MatchResultHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate;
import com.evdavia.calciolibrary.views.social.viewholders.SocialItemHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamInfoHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamLastMatchesHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamNearbyStandingsHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamStandingsChartHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamTopPlayersHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewholders.TeamTrophiesHolderDelegate;
import com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel;
import com.evdavia.calciolibrary.views.video.videoholders.InlineVideoHolderDelegate;
import com.evdavia.calciolibrary.views.video.videoholders.InlineVideosHolderDelegate;
import com.evdavia.calciolibrary.views.video.videoholders.MatchVideoHolderDelegate;

import java.util.ArrayList;

public class TeamProfileTabView extends BaseLoadingTeamView {
	private static final String TAG = "TeamProfileTabView";
	
	/**
	 * Wraps an HTMLEmbed so the class-based adapter sends it to the video embed delegate rather
	 * than the plain HTMLEmbed delegate.
	 */
	public static class HTMLVideoEmbed{
		HTMLEmbed embed;
		public HTMLVideoEmbed(HTMLEmbed embed){
			this.embed = embed;
		}
	}
	
	/**
	 * When non-null, loadData stops this loader before starting a new load.
	 */
	JSONLoader currentLoader = null;
	TeamProfileViewModel viewModel;
	
	/**
	 * Assigned inside setupAdapter, which the constructor calls, and given the current team on
	 * every loadData call.
	 */
	TeamLastMatchesHolderDelegate lastMatchesHolderDelegate = null;
	InlineVideoHolderDelegate inlineVideoHolderDelegate = null;
	
	public TeamProfileTabView(Context context) {
		super(context);
		
		ListModelAdapter adapter = setupAdapter();
		
		getListView().setAdapter(adapter);
		viewModel = new TeamProfileViewModel();
		
		// The cast requires the context to be an AppCompatActivity. The observer ignores the
		// emitted value and re-reads the profile inside refreshData.
		viewModel.profileLiveData.observe((AppCompatActivity)context, data -> refreshData());
	}

	/**
	 * Ignores the data argument and rebuilds the rows from the view model's current profile.
	 */
	public static void onProfileChanged(TeamProfileTabView view, StatefulData data) {
		view.refreshData();
	}
	
	/**
	 * Hides the loader before the null check, so it also disappears when no profile has arrived
	 * yet.
	 */
	private void refreshData(){
		hideLoader();
		Resources res = getResources();
		TeamProfileViewModel.TeamProfile team = viewModel.profileLiveData.getData();
		// With no profile yet, the adapter keeps whatever rows it already had.
		if(team == null)
			return;
		ArrayList<Object> items = new ArrayList<>();
		
		// Team info is always the first row.
		items.add(team.teamInfo);
		if(team.matches != null){
			// only the first upcoming match is shown
			for(CalcioMatch m: team.matches){
				items.add(m);
				break;
			}
		}
		if(team.prevMatchs != null){
			// The last-matches block is the summary row, then the match video if present, then a
			// button that switches the parent view to the results page.
			items.add(new TeamProfileViewModel.TeamLastMatchesModel(team.prevMatchs));
			if(team.lastMatchVideo != null)
				items.add(team.lastMatchVideo);
			items.add(new CalcioAction(R.string.term_matches, new CalcioAction.ICalcioActionable() {
				@Override
				public void perform() {
					teamMultiView.showResults();
				}
			}));
		}
		// when a featured embed is shown at the top, the featured videos go further down
		boolean featuredVideosAdded = false;
		// The embeds map is dereferenced without a null check. If it has a "featured_video" entry,
		// that embed takes this slot and the featured videos are appended near the end instead.
		if(team.embeds.containsKey("featured_video")){
			items.add(new HTMLVideoEmbed(team.embeds.get("featured_video")));
		}else{
			if(team.featuredVideos != null){
				items.add(new TeamProfileViewModel.TeamFeaturedVideos(team.featuredVideos));
				featuredVideosAdded = true;
			}
		}

		if(team.standings != null){
			// Uses only the first standings entry that has a history. It adds the header, then the
			// nearby table if present, then the history chart.
			for(TeamProfileViewModel.TeamStandings standings: team.standings){
				if(standings.history != null){
					items.add(res.getString(R.string.term_standings));
					if(standings.nearby != null)
						items.add(standings.nearby);
					items.add(standings.history);
					break;
				}
			}
		}
		
		if(team.topPlayersModels != null){
			// only the first top players group is considered
			for(String key: team.topPlayersModels.keySet()){
				TeamProfileViewModel.TeamTopPlayersModel model = team.topPlayersModels.get(key);
				// The break below is outside this check, so only the first key is examined. If
				// that group has no players, no scorers section appears even when later groups
				// have players.
				if(model.players != null && model.players.size() != 0){
					items.add(res.getString(R.string.term_scorers));
					items.add(model);
					items.add(new CalcioAction(R.string.term_stats, new CalcioAction.ICalcioActionable() {
						@Override
						public void perform() {
							Log.d(TAG, "perform: ");
							Intent i = new Intent(getContext(), TeamPlayerStatsActivity.class);
							// Hands the current team to the stats screen under the "team" extra.
							i.putExtra("team", currentTeam);
							getContext().startActivity(i);
						}
					}));
				}
				break;
			}
		}
		
		if(team.ad != null)items.add(team.ad);
		
		// The news header is added only when at least one news item follows it.
		if(team.news != null)
			if(team.news.size() > 0)
				items.add(res.getString(R.string.term_news));

		if(team.news != null)
			for(CalcioNews nw: team.news)
				items.add(nw);
		
		if(team.tweet != null)items.add(team.tweet);


		// The trophies list is added as a raw ArrayList, which the adapter renders with the
		// trophies delegate.
		if(team.trophies != null)
			if(team.trophies.size() > 0){
				items.add(res.getString(R.string.term_trophies));
				items.add(team.trophies);
				items.add(new CalcioAction(R.string.team_awards_title, new CalcioAction.ICalcioActionable() {
					@Override
					public void perform() {
						teamMultiView.showAlbo();
					}
				}));
			}
		// A "store_link" embed takes precedence, and "bottom" is used only when there is no store
		// link.
		if(team.embeds.containsKey("store_link"))items.add(team.embeds.get("store_link"));
		else if(team.embeds.containsKey("bottom"))items.add(team.embeds.get("bottom"));

		// This is the fallback position for featured videos that were not placed near the top.
		if(!featuredVideosAdded && team.featuredVideos != null)items.add(new TeamProfileViewModel.TeamFeaturedVideos(team.featuredVideos));
		if(team.venue != null){
			items.add(res.getString(R.string.term_venue));
			items.add(team.venue);
		}

		((ListModelAdapter)getListView().getAdapter()).setData(items);
	}
	
	@Override
	public void setAsCurrentPage(boolean currentPage) {
		super.setAsCurrentPage(currentPage);
		ListView view = getListView();
		int count = view.getFooterViewsCount();
		for(int i = 0; i < count; ++i){
			View v = view.getChildAt(i);
			Log.d(TAG, "setAsCurrentPage: " + v);
		}
	}

	@Override
	public View buildContentView(Context context, Object teamContainer){
		// Removing the divider makes rows stack without separator lines.
		View v = ViewFactory.buildBaseListView(context, null, listClickListener());
		ListView lv = v.findViewById(R.id.content_listview);
		lv.setDivider(null);
		return v;
	}
	
	@Override
	public void loadData(boolean manual) {
		showLoader();
		if(currentLoader != null)currentLoader.stop();
		
		showLoader();
		
		lastMatchesHolderDelegate.setTeam(currentTeam);
		// Results come back through the profileLiveData observer registered in the constructor.
		viewModel.setTeam(getContext(), currentTeam);
	}
	
	/**
	 * Maps row classes to delegates. Because raw ArrayList rows go to the trophies delegate, video
	 * lists and video embeds are wrapped in their own classes to reach their delegates.
	 */
	public ListModelAdapter setupAdapter() {
		return new ListModelAdapter() {
			{
				addDelegate(TeamProfileViewModel.TeamStandings.TeamNearbyStandings.class, new TeamNearbyStandingsHolderDelegate());
				addDelegate(TeamProfileViewModel.TeamStandings.TeamMatchdayStandings.class, new TeamStandingsChartHolderDelegate());
				addDelegate(ListModelAdapter.class, new NestedListViewHolderDelegate());
				addDelegate(TeamProfileViewModel.TeamInfoModel.class, new TeamInfoHolderDelegate());
				addDelegate(HTMLEmbed.class, new HTMLEmbedHolderDelegate());
				addDelegate(HTMLVideoEmbed.class, new ModelViewHolderDelegateProxy<HTMLVideoEmbed, HTMLEmbed>(new HTMLVideoEmbedHolderDelegate()) {
					@Override
					public HTMLEmbed getItem(HTMLVideoEmbed source) {
						return source.embed;
					}
				});
				addDelegate(CalcioVenue.class, new BaseItemHolderDelegate<CalcioVenue>(R.layout.listitem_team_venue));
				addDelegate(SocialItem.class, new SocialItemHolderDelegate());
				addDelegate(ArrayList.class, new TeamTrophiesHolderDelegate());
				addDelegate(CalcioMatch.class, new MatchResultHolderDelegate(true));
				addDelegate(CalcioNews.class, new NewsItemHolderDelegate(TeamProfileTabView.this.getContext(), false));
				// Built while the constructor is still running, so it starts with whatever
				// currentTeam holds then; loadData sets the team later.
				lastMatchesHolderDelegate = new TeamLastMatchesHolderDelegate(currentTeam);
				addDelegate(TeamProfileViewModel.TeamLastMatchesModel.class, lastMatchesHolderDelegate);
				addDelegate(String.class, new HeaderHolderDelegate());
				addDelegate(TeamProfileViewModel.TeamFeaturedVideos.class, new ModelViewHolderDelegateProxy<TeamProfileViewModel.TeamFeaturedVideos, ArrayList<CalcioVideo>>(new InlineVideosHolderDelegate()) {
					@Override
					public ArrayList<CalcioVideo> getItem(TeamProfileViewModel.TeamFeaturedVideos source) {
						return source.videos;
					}
				});
				addDelegate(TeamProfileViewModel.TeamTopPlayersModel.class, new TeamTopPlayersHolderDelegate());
				addDelegate(CalcioAction.class, new ActionButtonHolderDelegate());
				addDelegate(CalcioVideo.class, new MatchVideoHolderDelegate());
				addDelegate(CalcioAd.class, new CalcioAdHolderDelegate());
			}
		};
	}
}
