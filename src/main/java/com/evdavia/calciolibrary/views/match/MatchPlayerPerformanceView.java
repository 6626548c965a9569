/*
 * Shows one player's match performance as a list of stat rows, optionally side by side with a
 * second player picked from either squad. The constructor observes the shared stat definitions and
 * the view model's performance data. Once definitions arrive, the view model is asked for
 * performance; when that arrives, parseData attaches stats to every match player and finds the
 * main one, and refreshData rebuilds the adapter's model list. The fields playerItem, compareItem
 * and showingPlayerSelection are shared by all listeners and decide whether the list shows stat
 * rows or the player picker.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegateProxy;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPlayer;
import com.evdavia.calciolibrary.model.CalcioMatchPlayerStats;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerStatCategory;
import com.evdavia.calciolibrary.model.CalcioPlayerStatDefinition;
import com.evdavia.calciolibrary.model.CalcioPlayerStatList;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.ActionButtonHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.TeamHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerInfoHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerPickedItemHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerPickerItemHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerStatHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchPlayersPerformanceViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchPlayerPerformanceView extends BaseViewModelLoadingView<MatchPlayersPerformanceViewModel> {
    private static final String TAG = "MatchPlayerPerformanceV";
    ListModelAdapter adapter;
    View titleView;
    PlayerPickedItemHolderDelegate pickedDelegate;
    /**
     * Toggled only by switchPlayerPicker; while true, refreshData lists both squads for picking
     * instead of stat rows.
     */
    boolean showingPlayerSelection = false;
    /**
     * Set by parseTeamData to the stats of the squad player whose id equals player.id; refreshData
     * dereferences it, so that player must be found first.
     */
    CalcioMatchPlayerStats playerItem = null;
    /**
     * Second player under comparison, or null for a single-player view; set by the picker, swapped
     * by swapCompare and cleared by the cancel paths.
     */
    CalcioMatchPlayerStats compareItem = null;
    CalcioMatch match;
    CalcioPlayer player;
    CalcioAction pickSwitchAction;
    /**
     * Observers are kept in fields so the same instances can be removed on detach and
     * re-registered on attach.
     */
    private final Observer statsObserver = data -> onStatsLoaded((StatefulData) data);
    private final Observer dataObserver = data -> onDataLoaded((StatefulData) data);


    public MatchPlayerPerformanceView(Context context, CalcioMatch match, CalcioPlayer player) {
        super(context);
        setupTitleView(context);
        this.match = match;
        this.player = player;

        // Its label is flipped between select and cancel each time the picker is toggled.
        pickSwitchAction = new CalcioAction(R.string.select, new CalcioAction.ICalcioActionable() {
            @Override
            public void perform() {
                switchPlayerPicker();
            }
        });

        // process stats and data loaded
        LiveData statList = MatchPlayersPerformanceViewModel.performanceStatList;
        // The context must be an AppCompatActivity or this cast throws; it is also the lifecycle
        // owner for both observers.
        AppCompatActivity activity = (AppCompatActivity) context;
        statList.observe(activity, statsObserver);
        viewModel.performanceData.observe(activity, dataObserver);

        // The match is handed to the view model only after both observers are registered.
        viewModel.setCalcioMatch(match);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // LiveData ignores a repeat registration of the same observer with the same owner, so
        // re-observing here after the constructor does not double the callbacks.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        MatchPlayersPerformanceViewModel.performanceStatList.observe(activity, statsObserver);
        viewModel.performanceData.observe(activity, dataObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the observers stops callbacks into a detached view; onAttachedToWindow adds
        // them back.
        MatchPlayersPerformanceViewModel.performanceStatList.removeObserver(statsObserver);
        viewModel.performanceData.removeObserver(dataObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Static entry points that forward to the private instance handlers.
     */
    public static void onPerformanceStatsLoaded(MatchPlayerPerformanceView view, StatefulData data) {
        view.onStatsLoaded(data);
    }

    public static void onPerformanceDataLoaded(MatchPlayerPerformanceView view, StatefulData data) {
        view.onDataLoaded(data);
    }

    public static void swapCompareItem(MatchPlayerPerformanceView view, View v) {
        view.swapCompare(v);
    }

    public static void scrollToTop(MatchPlayerPerformanceView view) {
        view.scrollListToFirst();
    }

    /**
     * Performance is requested only once stat definitions exist, because building stat rows reads
     * them.
     */
    private void onStatsLoaded(StatefulData data) {
        if (data.getData() != null)
            viewModel.loadPlayerPerformance();
    }

    /**
     * The argument is unused; parseData reads the view model's current value itself.
     */
    private void onDataLoaded(StatefulData data) {
        parseData();
    }

    /**
     * Exchanges the two players: with playerItem A and compareItem B, A becomes the compared
     * player and B the main one, and refreshData then moves the title to B.
     */
    private void swapCompare(View v) {
        CalcioMatchPlayerStats temp = compareItem;
        compareItem = playerItem;
        playerItem = temp;
        refreshData();
    }

    private void scrollListToFirst() {
        getListView().setSelection(0);
    }

    /**
     * Mutates the match's player objects in place: each gets its entry from the id-keyed map, or a
     * new empty stats object bound to it, so every picker row has a non-null stats map. The player
     * matching this.player also becomes playerItem and takes this.player's shirt number.
     */
    private void parseTeamData(HashMap<String, CalcioMatchPlayerStats> teamStats, CalcioMatchPlayer[] players) {
        for (CalcioMatchPlayer matchPlayer : players) {
            if (teamStats.containsKey(matchPlayer.player.id))
                matchPlayer.stats = teamStats.get(matchPlayer.player.id);
            else {
                matchPlayer.stats = new CalcioMatchPlayerStats();
                matchPlayer.stats.player = matchPlayer.player;
            }

            if (matchPlayer.stats.stats == null)
                matchPlayer.stats.stats = new HashMap<>();

            // compareTo returning 0 means the two id strings are equal.
            if (matchPlayer.player.id.compareTo(this.player.id) == 0) {
                playerItem = matchPlayer.stats;
                playerItem.player.number = this.player.number;
            }
        }
    }

    /**
     * Fills the header from player, which refreshData has just reassigned from playerItem; the
     * compare block shows only while compareItem is set.
     */
    private void updateTitleView() {

        // update view
        ((TextView) titleView.findViewById(R.id.player_name)).setText(player.name);
        ImageBindingAdapterUtils.setPlayerImageId((ImageView) titleView.findViewById(R.id.player_picture), player.id);

        // Country is optional; without it the flag image is left as it was.
        if (player.country != null)
            ImageBindingAdapterUtils.setCountryIso((ImageView) titleView.findViewById(R.id.player_country_icon), player.country.iso);

        ImageBindingAdapterUtils.setTeamImageIdAndName((ImageView) titleView.findViewById(R.id.player_team_icon), player.teamId, player.team);

        titleView.findViewById(R.id.compare_player_container).setVisibility(compareItem != null ? View.VISIBLE : View.GONE);
        if (compareItem != null) {
            ((TextView) titleView.findViewById(R.id.compare_player_name)).setText(compareItem.player.name);
            ImageBindingAdapterUtils.setPlayerImageId((ImageView) titleView.findViewById(R.id.compare_player_picture), compareItem.player.id);
        }

    }

    /**
     * Registers one delegate per model class, since refreshData mixes players, headers, messages,
     * stats and the wrapper row in one list and the adapter picks a delegate by class.
     */
    @Override
    public View buildContentView(Context context, Object extra) {

        adapter = new ListModelAdapter();

        adapter.addDelegate(CalcioPlayer.class, new PlayerInfoHolderDelegate());
        adapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        adapter.addDelegate(CalcioAction.class, new ActionButtonHolderDelegate());
        adapter.addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
        adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate());
        adapter.addDelegate(CalcioTeam.class, new TeamHeaderHolderDelegate());

        pickedDelegate = new PlayerPickedItemHolderDelegate();
        pickedDelegate.listener = new PlayerPickedItemHolderDelegate.PlayerPickedListener() {
            @Override
            public void playerClicked(CalcioMatchPlayerStats item) {
                switchPlayerPicker();
            }

            @Override
            public void buttonClicked() {
                // While comparing outside the picker, the button clears the comparison; otherwise
                // it opens or closes the picker.
                if (compareItem != null && !showingPlayerSelection) {
                    compareItem = null;
                    refreshData();
                }
                else
                    switchPlayerPicker();
            }

            @Override
            public void playerCanceled() {
                compareItem = null;
                refreshData();
            }
        };

        // The top row is wrapped because CalcioMatchPlayerStats is already mapped to the picker
        // delegate; the proxy unwraps it so the picked delegate gets the compared stats, which may
        // be null.
        adapter.addDelegate(CalcioPlayerItemWrapper.class, new ModelViewHolderDelegateProxy(pickedDelegate) {
            @Override
            public Object getItem(Object model) {
                return ((CalcioPlayerItemWrapper) model).playerItem;
            }
        });


        PlayerPickerItemHolderDelegate pickerDelegate = new PlayerPickerItemHolderDelegate();
        pickerDelegate.listener = new PlayerPickerItemHolderDelegate.PlayerPickerListener() {
            @Override
            public void playerPicked(CalcioMatchPlayerStats item) {
                // The stats map is ensured non-null because addPlayerStats calls containsKey on
                // it; the picker then closes and the list rebuilds.
                compareItem = item;
                if (item.stats == null)
                    item.stats = new HashMap<String, Number>();
                switchPlayerPicker();
            }
        };
        adapter.addDelegate(CalcioMatchPlayerStats.class, pickerDelegate);


        adapter.addDelegate(PlayerStatHolderDelegate.PlayerStat.class, new PlayerStatHolderDelegate());

        return ViewFactory.buildBaseListView(context, adapter);
    }

    public View getTitleView() {
        return titleView;
    }

    /**
     * Clears playerItem, then falls back to an empty map when no data is loaded, so every player
     * still gets empty stats and the main player is located in either squad.
     */
    public void parseData() {
        playerItem = null;
        HashMap<String, CalcioMatchPlayerStats> teamStats = new HashMap<>();

        if (viewModel.performanceData.getData() != null && viewModel.performanceData.getData().players != null)
            teamStats = viewModel.performanceData.getData().players;

        parseTeamData(teamStats, match.homeTeamData.players);
        parseTeamData(teamStats, match.awayTeamData.players);

        refreshData();
    }

    /**
     * Builds the list: the wrapper row always comes first; then either each team header followed
     * by its players' stats, or the main player's info and stat rows, or an info message when no
     * stat matched.
     */
    public void refreshData() {
        hideLoader();
        MatchPlayersPerformanceViewModel.MatchPlayersPerformance performanceData = viewModel.performanceData.getData();

        ArrayList<Object> models = new ArrayList<>();

        models.add(new CalcioPlayerItemWrapper(compareItem));
        // Reassigning player here keeps the title and stat rows on the current main player,
        // including after a swap.
        player = playerItem.player;

        // update title view
        updateTitleView();

        CalcioPlayerStatList statList = MatchPlayersPerformanceViewModel.performanceStatList.getData();

        if (showingPlayerSelection) {
            // players
            models.add(match.homeTeam);

            for (CalcioMatchPlayer teamPlayer : match.homeTeamData.players) {
                models.add(teamPlayer.stats);
            }

            models.add(match.awayTeam);

            for (CalcioMatchPlayer teamPlayer : match.awayTeamData.players) {
                models.add(teamPlayer.stats);
            }

        } else {

            // player info
            models.add(playerItem.player);

            // stats
            boolean hasData = false;

            // Goalkeeper-style header handling and team top stats are off for this view:
            // isMainStat is false and no team collection is passed.
            if (playerItem != null)
                hasData = addPlayerStats(models, player, playerItem.stats,
                        compareItem != null ? compareItem.player : null,
                        compareItem != null ? compareItem.stats : null,
                        statList,
                        false,
                        null,
                        true);

            // generic info message
            if (!hasData)
                models.add(new InfoMessage(R.string.error_data_unavailable));
        }

        adapter.setData(models);

    }

    /**
     * Walks statList's categories and stats in order and appends to dataset optional category
     * names, one PlayerStat row per kept stat and, for team data, its top players. A stat is kept
     * when it is fixed for players (or teamFixed when player is null) or when either map holds its
     * code or total code. Returns true if any stat matched, even if every matching row was then
     * hidden by a role filter.
     */
    public static boolean addPlayerStats(List dataset,
                                         CalcioPlayer player,
                                         HashMap<String, Number> playerStats,
                                         CalcioPlayer compPlayer,
                                         HashMap<String, Number> compStats,
                                         CalcioPlayerStatList statList,
                                         boolean isMainStat,
                                         CalcioTopStatPlayers.CalcioTopStatPlayersCollection teamTopStats,
                                         boolean prependCategories) {

        boolean atLeastOneHeader = false;
        boolean atLeastOneItem = false;
        boolean teamData = player == null;
        // role id 0 is the goalkeeper
        boolean goalkeeper = (player != null && (player.roleId == 0 || (compPlayer != null && compPlayer.roleId == 0)));
        // When a main-stat map lacks the "_perf" key, profile codes are read instead of plain
        // codes and goalkeeper header handling is forced on.
        boolean forceCategoryHeaders = (isMainStat && !playerStats.containsKey("_perf"));

        if (forceCategoryHeaders)
            goalkeeper = true;

        for (CalcioPlayerStatCategory category : statList.statCategories) {

            boolean atLeastOneHeaderInCategory = false;

            for (CalcioPlayerStatDefinition stat : category.stats) {
                String statCode = forceCategoryHeaders ? stat.codeProfile : stat.code;

                String totalCode = stat.codeTotal;
                if (
                        (!teamData && stat.fixed) ||
                                (teamData && stat.teamFixed) ||
                                playerStats.containsKey(statCode) ||
                                (totalCode != null && playerStats.containsKey(totalCode)) ||
                                (compStats != null && (compStats.containsKey(statCode) || (totalCode != null && compStats.containsKey(totalCode))))
                ) {

                    // A header goes in at most once per category and only when prependCategories
                    // is set; in goalkeeper mode later categories still mark a header as placed
                    // without adding one.
                    if (prependCategories && !atLeastOneHeaderInCategory) {
                        if (!goalkeeper || !atLeastOneHeader)
                            dataset.add(category.name);
                        atLeastOneHeaderInCategory = true;
                        atLeastOneHeader = true;
                    }

                    String statName = stat.name;
                    int val = 0, compVal = 0;
                    String valStr, compValStr = null;

                    // Missing values count as 0, so a stat kept only because it is fixed shows 0.
                    if (playerStats.containsKey(statCode))
                        val = playerStats.get(statCode).intValue();

                    if (compStats != null && compStats.containsKey(statCode))
                        compVal = compStats.get(statCode).intValue();

                    valStr = getStatValue(val, stat, playerStats);
                    compValStr = compStats == null ? null : getStatValue(compVal, stat, compStats);

                    PlayerStatHolderDelegate.PlayerStat statModel;
                    int highLow = 0;

                    // highLow stays 0 when equal or not comparing, is 2 when the compared player
                    // is better and 1 when the main player is. With val 3 and compVal 5 an
                    // ordinary stat gives 2; for a negative stat, where lower is better, it gives
                    // 1.
                    if (compStats != null && val != compVal) {
                        boolean compareBetter = false;

                        if (compVal > val)
                            compareBetter = !stat.negative;
                        else
                            compareBetter = stat.negative;

                        highLow = compareBetter ? 2 : 1;
                    }


                    boolean shouldSkip = false;

                    // hide stats without actual values and matching the specified role
                    if (val == 0 && compVal == 0 && stat.roleFilter != null && stat.roleFilter.length() > 0) {
                        // Applies only when both values are 0. With filter "0", a role-2 player
                        // alone gives indexOf -1, so the row is skipped; with a compared player
                        // both must be absent before skipping. A leading '!' inverts the result,
                        // so "!0" skips a role-0 player.
                        boolean negated = stat.roleFilter.charAt(0) == '!';
                        // With team data player is null, so this starts false and only the
                        // compared player or the '!' prefix can make it a skip.
                        shouldSkip = player != null && stat.roleFilter.indexOf(String.valueOf(player.roleId)) == -1;
                        if (compPlayer != null)
                            shouldSkip &= stat.roleFilter.indexOf(String.valueOf(compPlayer.roleId)) == -1;
                        if (negated)
                            shouldSkip = !shouldSkip;
                    }


                    if (!shouldSkip) {
                        statModel = new PlayerStatHolderDelegate.PlayerStat(statName, valStr, compValStr, highLow);
                        dataset.add(statModel);


                        // add team top players for this stat
                        if (teamData && teamTopStats != null) {
                            // Appends only the first top-players entry whose code equals this
                            // stat's code, after renaming it to the definition's name.
                            for (CalcioTopStatPlayers playerTopStat : teamTopStats.data) {
                                if (playerTopStat.stat.code.compareTo(statCode) == 0) {
                                    playerTopStat.stat.name = stat.name;
                                    dataset.add(playerTopStat);
                                    break;
                                }
                            }
                        }
                    }

                    // Counts as found even when the row was skipped, which keeps the caller from
                    // adding its no-data message.
                    atLeastOneItem = true;
                }
            }

        }

        return atLeastOneItem;
    }

    /**
     * With a total code present in the map, formats "value/total (percent%)" using integer
     * division. If that code's name lacks "total", the entry is treated as the remaining part and
     * added: value 3 and entry 7 give "3/10 (30%)"; otherwise 7 is the total, giving "3/7 (42%)".
     * A zero total shows 0%.
     */
    public static String getStatValue(int statVal, CalcioPlayerStatDefinition stat, HashMap<String, Number> stats) {
        String refValStr;

        if (stat.codeTotal != null && stats.containsKey(stat.codeTotal)) {
            int total = stats.get(stat.codeTotal).intValue();
            if (stat.codeTotal.indexOf("total") < 0)
                total += statVal;

            int totalPercent = total > 0 ? (statVal * 100 / total) : 0;
            refValStr = new StringBuffer().append(statVal).append('/').append(total).append(" (").append(totalPercent).append("%)").toString();
        } else
            refValStr = String.valueOf(statVal);

        return refValStr;
    }

    /**
     * Replaces the main player and re-attaches stats so playerItem points at the new player.
     */
    public void setPlayer(CalcioPlayer player) {
        this.player = player;
        parseData();
    }

    public void setupTitleView(Context context) {
        // Inflated with this as layout parent but not attached; getTitleView hands it to the
        // caller to place. It runs in the constructor before match and player are set, which is
        // fine because the listeners only read fields later.
        titleView = LayoutInflater.from(context).inflate(R.layout.match_player_performance_title, this, false);

        OnClickListener switchListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPlayerPicker();
            }
        };

        // The swap button exchanges players, tapping the compared player opens the picker and
        // cancel drops the comparison.
        titleView.findViewById(R.id.compare_button).setOnClickListener(v -> swapCompare(v));
        titleView.findViewById(R.id.compare_player_container).setOnClickListener(switchListener);

        titleView.findViewById(R.id.cancel_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                compareItem = null;
                refreshData();
            }
        });
    }

    /**
     * Toggles picker mode, turns the top row's button into cancel while picking, relabels the
     * action and rebuilds the list.
     */
    public void switchPlayerPicker() {
        showingPlayerSelection = !showingPlayerSelection;

        pickedDelegate.isCancelButton = showingPlayerSelection;
        pickSwitchAction.label = (showingPlayerSelection ? R.string.cancel : R.string.select);
        refreshData();

        getListView().setSelection(0);
        // Scrolls to the top again after 10 ms so the selection also applies once the list has
        // laid out the new data.
        new Handler().postDelayed(() -> scrollListToFirst(), 10);
    }

    @Override
    public MatchPlayersPerformanceViewModel buildViewModel() {
        // Scoped to the activity, so views in the same activity share one view model; the context
        // must again be an AppCompatActivity.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(MatchPlayersPerformanceViewModel.class);
    }

    /**
     * Holder for the top row, so the compared player's stats, even when null, reach the picked-row
     * delegate instead of the picker delegate.
     */
    public static class CalcioPlayerItemWrapper {
        public CalcioMatchPlayerStats playerItem;

        public CalcioPlayerItemWrapper(CalcioMatchPlayerStats playerItem) {
            this.playerItem = playerItem;
        }
    }
}
