/*
 * Builds a player's statistics tab as a flat list of model objects, which a delegate-based adapter
 * renders by class. setPlayer stores the player data, builds a league choice list with one choice
 * per stats entry and asks the activity-scoped season-stats view model to load stat definitions.
 * When those definitions arrive and details are set, the constructor's observer builds the summary
 * card, hides the loader and shows the data. refreshShownData rebuilds the whole list from
 * details, currentLeagueIndex and showAllTransfers on every call. Reload, retry and startLoading
 * only show the loader, while onRefresh hands reloading to the hosting PlayerActivity.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.PlayerActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioPlayerStatCategory;
import com.evdavia.calciolibrary.model.CalcioPlayerStatDefinition;
import com.evdavia.calciolibrary.model.CalcioPlayerStatList;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.model.base.LabeledValue;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.viewholders.ActionButtonHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.HTMLEmbedHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.LabelValueHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.MatchPlayerPerformanceView;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerStatHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;
import com.evdavia.calciolibrary.views.player.viewholders.profile.PlayerInfoHolderDelegate;
import com.evdavia.calciolibrary.views.player.viewholders.profile.PlayerStatsSummaryHolderDelegate;
import com.evdavia.calciolibrary.views.player.viewholders.profile.PlayerTransferHolderDelegate;
import com.evdavia.calciolibrary.views.player.viewholders.profile.PlayerValueChartHolderDelegate;
import com.evdavia.calciolibrary.views.player.viewmodel.PlayerSeasonStatsViewModel;
import com.evdavia.calciolibrary.views.social.viewholders.InstagramEmbedHolderDelegate;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PlayerStatsTabView extends BasePlayerLoadingView implements Observer {

	private static final String TAG = "PlayerStatsTabView";

	CalcioPlayerData details;
	CalcioChoiceList leagueChoiceList;
	PlayerTransferHolderDelegate playerTransferHolderDelegate;
	public ArrayList<Object> data = null;
	int statsScrollPosition = 0;
	boolean showAllTransfers = false;
	int currentLeagueIndex = 0;
	PlayerSeasonStatsViewModel statsViewModel;
	PlayerStatsSummaryHolderDelegate.PlayerStatsSummary statsSummary = null;

	public PlayerStatsTabView(@NonNull Context context) {
		super(context);

		// The context must be an AppCompatActivity or this cast throws; scoping to the activity
		// gives every view in it the same view model instance.
		statsViewModel = new ViewModelProvider((AppCompatActivity) getContext()).get(PlayerSeasonStatsViewModel.class);

		// performanceStatList is static on the view model class and is observed for the activity's
		// lifecycle, so this fires on each new value, including ones delivered before details are
		// set.
		PlayerSeasonStatsViewModel.performanceStatList.observe((AppCompatActivity) context, statList -> {
			Log.d(TAG, "PlayerStatsTabView2: "+details+", "+statList.getData());
			// Both the stat definitions and the player details are needed, because the summary and
			// the stats rows read both.
			if (statList.getData() != null && details != null) {
				// The summary is built first so that the refresh below can include it.
				setupStatsSummary();
				hideLoader();
				// details.stats must be non-null here, since size() is called on it.
				if (details.stats.size() > 0) {
					// choice list automatically calls refreshShownData()
					leagueChoiceList.select(leagueChoiceList.getChoice(0));

				} else {
					// With no league stats there is no choice to select, so the list is built
					// directly.
					refreshShownData();
				}
			}
		});
	}

	public static void handleLeagueChoice(PlayerStatsTabView view, CalcioChoiceList.CalcioChoice selectedChoice) {
		// choiceObject holds the Integer index that setPlayer gave each choice, so it maps
		// straight back into details.stats.
		view.currentLeagueIndex = (Integer) selectedChoice.choiceObject;
		view.refreshShownData();
	}

	public static void handleShowAllTransfers(PlayerStatsTabView view) {
		// The flag is never reset, so once set, every later refresh lists all transfers and leaves
		// out the view-all action.
		view.showAllTransfers = true;
		view.refreshShownData();
	}

	/* view building */

	/**
	 * this configures delegates and view-building classes to use in this view
	 *
	 * @return the built view
	 */
	@Override
	public View buildContentView(Context context, Object extraData) {

		// create adapter configuring delegates
		ListModelAdapter adapter = new ListModelAdapter() {
			{

                /* basic views */

				addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
				// Each delegate is keyed by a model class, and items in data are matched to a
				// delegate by their class.
				addDelegate(HTMLEmbed.class, new HTMLEmbedHolderDelegate());
				addDelegate(String.class, new PlainTextHeaderHolderDelegate());

                /* player profile */

				addDelegate(CalcioPlayer.class, new PlayerInfoHolderDelegate());
				addDelegate(MatchDetailsViewModel.InstagramSocialItem.class, new InstagramEmbedHolderDelegate());
				addDelegate(LabeledValue.class, new LabelValueHolderDelegate());
				addDelegate(PlayerStatHolderDelegate.PlayerStat.class, new PlayerStatHolderDelegate());
				addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
				addDelegate(CalcioPlayerData.CalcioPlayerTransfers.class, new PlayerValueChartHolderDelegate());
				// The transfer delegate is also kept in a field so the view holds a reference to
				// it.
				addDelegate(CalcioPlayerData.CalcioPlayerTransfers.Transfer.class, playerTransferHolderDelegate = new PlayerTransferHolderDelegate());
				addDelegate(CalcioAction.class, new ActionButtonHolderDelegate());
				addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
				PlayerStatsSummaryHolderDelegate playerStatsSummaryDelegate = new PlayerStatsSummaryHolderDelegate();
				// View-all scrolls to the index where refreshShownData last placed the stats
				// header.
				playerStatsSummaryDelegate.viewAllClickListener = (View view) -> PlayerStatsTabView.this.getListView().smoothScrollToPositionFromTop(PlayerStatsTabView.this.statsScrollPosition, 0);
				addDelegate(PlayerStatsSummaryHolderDelegate.PlayerStatsSummary.class, playerStatsSummaryDelegate);
			}
		};
		return ViewFactory.buildBaseListView(context, adapter);
	}

	@Override
	public void clearView() {
		// The list is emptied in place rather than replaced.
		if (data != null) {
			data.clear();
		}
	}

	/* load data */

	public void loadData(boolean refresh) {
		// Only the loader is shown here; the observer in the constructor hides it once stat
		// definitions and details are both present.
		showLoader();
	}

	@Override
	public void onRefresh() {
		// The context must be a PlayerActivity; reloading is left to its playerView.
		PlayerActivity activity = (PlayerActivity) getContext();
		activity.playerView.reload();
	}

	public void refreshShownData() {
		// A new list is built on every call, so the list passed to the adapter earlier is not
		// changed.
		data = new ArrayList<Object>();

		// Both details and the base class's player must be non-null before this point.
		Log.d(TAG, "refreshShownData: ROLES "+details.info.roleId+", "+player.roleId);

		// The current player's id is copied onto details.info before replacing player, so later
		// stat filtering uses the new info with the id kept.
		details.info.id = player.id;
		player = details.info;
		data.add(details.info);

		if (statsSummary != null) {
			data.add(statsSummary);
		}

		// add transfers
		if (details.transfers != null && details.transfers.data.size() > 0) {
			// The transfers header is added only when there is at least one transfer.
			data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.swap_horiz_24px, R.string.term_transfers));
			// The value chart item is added only when the transfers report values.
			if (details.transfers.hasValues()) {
				data.add(details.transfers);
			}
			if (showAllTransfers) {
				data.addAll(details.transfers.data);
			} else {
				// Up to three transfers are shown: with five, items 0 to 2 are added, then the
				// view-all action; with two, both are added, then the action.
				for (int i = 0; i < 3 && i < details.transfers.data.size(); i++) {
					data.add(details.transfers.data.get(i));
				}
				data.add(new CalcioAction(R.string.match_details_button_viewall, new PlayerTabDispatcher(this, 1)));
			}
		}

		getResources();
		// The featured video embed is added only when that key is present.
		if (details.embeds != null && details.embeds.containsKey("featured_video")) {
			data.add(details.embeds.get("featured_video"));
		}
		if (details.instagramPostId != null) {
			SocialItem instagramItem = new MatchDetailsViewModel.InstagramSocialItem();
			instagramItem.remoteId = details.instagramPostId;
			data.add(instagramItem);
		}

		// This marks the index of the next item, the stats header. For example, info, summary,
		// header, chart, three transfers and the action make 8 items, so the position is 8.
		statsScrollPosition = data.size();

		// add stats
		if (leagueChoiceList != null && leagueChoiceList.choices != null && leagueChoiceList.choices.size() > 0) {
			// The header and league picker appear only when there is at least one league choice.
			data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.bar_chart_24px, R.string.term_stats));
			data.add(leagueChoiceList);
		}

		// The bounds check keeps an empty stats list or an index out of range from throwing; the
		// index starts at 0.
		if (currentLeagueIndex >= 0 && currentLeagueIndex < details.stats.size()) {
			CalcioPlayerData.CalcioLeaguePlayerStats lastStats = details.stats.get(currentLeagueIndex);
			Log.d(TAG, "refreshShownData: STAT VALUES "+lastStats.stats);
			// Stat rows for the selected league are added, using the definitions loaded into the
			// view model.
			MatchPlayerPerformanceView.addPlayerStats(data, player, lastStats.stats, null, null, PlayerSeasonStatsViewModel.performanceStatList.getData(), true, null, true);
		}

		((ListModelAdapter) getListView().getAdapter()).setData(data);
	}

	@Override
	public void reload() {
		loadData(true);
	}

	@Override
	public void retryButtonClicked() {
		loadData(true);
	}

	public void setPlayer(CalcioPlayerData details) {
		this.details = details;

		// The choice list is rebuilt for each new player, and each choice stores its position i in
		// details.stats as its choice object.
		leagueChoiceList = new CalcioChoiceList();
		leagueChoiceList.setListener(new PlayerTabDispatcher(this, 0));
		for (int i = 0; i < details.stats.size(); i++) {
			CalcioPlayerData.CalcioLeaguePlayerStats stats = details.stats.get(i);
			CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(stats.label, i, true);
			leagueChoiceList.addChoice(choice);
		}

		// The stat list is loaded here, and the constructor's observer finishes the setup once the
		// data arrives.
		statsViewModel.loadStatList();
	}

	@Override
	public void startLoading() {
		loadData(false);
	}

	@Override
	public void update(Observable observable, Object arg) {
		// Any change from an observed Observable leads to reload, which only shows the loader.
		reload();
	}

	public void setupStatsSummary() {
		ArrayList<PlayerStatHolderDelegate.PlayerStat> statistics = new ArrayList<>();
		CalcioPlayerStatList statList = PlayerSeasonStatsViewModel.performanceStatList.getData();

		if (details.stats == null || details.stats.size() <= 0) {
			return;
		}
		// The summary always uses the first league entry, whatever league is selected.
		CalcioPlayerData.CalcioLeaguePlayerStats lastStats = details.stats.get(0);
		// Whole categories are scanned before the count is checked, so more than three stats can
		// be collected: two from one category and two from the next give four, and then the loop
		// stops.
		for (CalcioPlayerStatCategory category : statList.statCategories) {
			for (CalcioPlayerStatDefinition statDefinition : category.stats) {
				if (statDefinition.summary) {
					Number statValue = null;
					// A profile-specific code, when present in the stats, is used before the
					// general code.
					if (statDefinition.codeProfile != null && lastStats.stats.containsKey(statDefinition.codeProfile)) {
						statValue = lastStats.stats.get(statDefinition.codeProfile);
					} else if (lastStats.stats.containsKey(statDefinition.code)) {
						statValue = lastStats.stats.get(statDefinition.code);
					}
					// Fixed stats show as 0 when the player has no value for them.
					if (statValue == null && statDefinition.fixed) {
						statValue = 0; // initialize to zero
					}
					// A value is shown when it is above zero, or when the definition does not
					// filter this player out; a zero on a filtered stat is hidden.
					if (statValue != null && (statValue.intValue() > 0 || !statDefinition.isPlayerFiltered(player))) {
						PlayerStatHolderDelegate.PlayerStat statForPlayer = new PlayerStatHolderDelegate.PlayerStat(statDefinition.name, statValue.toString());
						statistics.add(statForPlayer);
					}
				}
			}
			if (statistics.size() >= 3) {
				break;
			}
		}
		// When nothing qualifies, statsSummary keeps its earlier value, which is null at first.
		if (statistics.size() > 0) {
			for (PlayerStatHolderDelegate.PlayerStat myStat : statistics) {
				Log.d(TAG, "setupStatsSummary: STAT "+myStat.label+" = "+myStat.value);
			}
			statsSummary = new PlayerStatsSummaryHolderDelegate.PlayerStatsSummary();
			statsSummary.stats = statistics;
			statsSummary.label = lastStats.label;
		}
	}

}
