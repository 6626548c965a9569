/*
 * Ranks a match's players by one chosen statistic and lets the user switch statistics from a
 * picker opened from a separate title view. Loading runs in two steps through a shared view model:
 * the stat-list observer picks currentStat and asks for player performance, and the performance
 * observer then runs handleStatData. That step keeps only the stats that some player has, and
 * setCurrentStat builds one PlayerStatValue per player holding the current stat, sorts them by
 * value in descending order and hands them to the list adapter. Both observers are removed on
 * detach and registered again on attach.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPlayerStats;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerStatCategory;
import com.evdavia.calciolibrary.model.CalcioPlayerStatDefinition;
import com.evdavia.calciolibrary.model.CalcioPlayerStatList;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerStatHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchPlayersPerformanceViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MatchPlayerPerformanceStandingsView extends BaseViewModelLoadingView<MatchPlayersPerformanceViewModel> {

    private static final String TAG = "MatchPlayerPerformanceS";

    /**
     * Inflated by setupTitleView but not added to this view; getTitleView returns it so another
     * view can place it.
     */
    View titleView;

    ListModelAdapter adapter;

    CalcioMatch match;

    /**
     * Set by the stat-list observer and by the picker; updateData matches players against its
     * code.
     */
    CalcioPlayerStatDefinition currentStat = null;
    /**
     * Stats that at least one player has, rebuilt by filterStats; while it is null, showStatPicker
     * does nothing.
     */
    ArrayList<CalcioPlayerStatDefinition> availableStats;
    /**
     * Kept as fields so the same observer instances can be removed on detach and added again on
     * attach.
     */
    Observer<StatefulData<CalcioPlayerStatList>> statsObserver;
    Observer<StatefulData<MatchPlayersPerformanceViewModel.MatchPlayersPerformance>> dataObserver;

    public MatchPlayerPerformanceStandingsView(Context context, CalcioMatch match, String preferredStat) {
        super(context);

        setupTitleView(context);

        this.match = match;

        final String fPreferredStat = preferredStat;
        final MatchPlayersPerformanceViewModel fViewModel = viewModel;

        // seleziona dati statistiche standings preferred
        viewModel.performanceStatList.observe((AppCompatActivity) context, statsObserver = (statistics) -> {

            // No stat is chosen until stat data is present.
            if (statistics.getData() == null) return;

            // The first stat seen becomes the fallback, and a stat whose code equals the preferred
            // one replaces it; e.g. with stats A, B, C and preferred B, currentStat is A after the
            // first step and B after the second. The break leaves only the inner category loop.
            for(CalcioPlayerStatCategory statCategory : statistics.getData().statCategories) {
                for(CalcioPlayerStatDefinition stat : statCategory.stats) {
                    if(stat.code.compareTo(fPreferredStat) == 0) {
                        currentStat = stat;
                        break;
                    }

                    // fallback: prima trovata
                    if(currentStat == null) {
                        currentStat = stat;
                    }
                }
            }

            // Player performance is requested once the stat list has arrived and a stat has been
            // chosen.
            fViewModel.loadPlayerPerformance();
        });

        // load handler
        viewModel.performanceData.observe((AppCompatActivity) context, dataObserver = (data) -> handleStatData(this, data));

        // load data
        showLoader();
        // The loader stays up until setCurrentStat or refreshData hides it.
        viewModel.setCalcioMatch(match);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again the observers removed in onDetachedFromWindow, with the activity as
        // lifecycle owner.
        viewModel.performanceStatList.observe((AppCompatActivity) getContext(), statsObserver);
        viewModel.performanceData.observe((AppCompatActivity) getContext(), dataObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Observers are removed before the base class handles the detach.
        viewModel.performanceStatList.removeObserver(statsObserver);
        viewModel.performanceData.removeObserver(dataObserver);
        super.onDetachedFromWindow();
    }

    public static void handleStatData(MatchPlayerPerformanceStandingsView view, StatefulData data) {
        // The data argument is not read; filterStats and updateData take their data from the view
        // model. Reapplying currentStat redraws the title and the list.
        view.filterStats();
        view.setCurrentStat(view.currentStat);
    }

    @Override
    public MatchPlayersPerformanceViewModel buildViewModel() {
        // Scoped to the activity, so views in the same activity share one view model instance.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(MatchPlayersPerformanceViewModel.class);
    }

    @Override
    public View buildContentView(Context context, Object dataSet) {

        // Rows are chosen by item class; refreshData adds only PlayerStatValue rows, and tapping
        // one opens that player's page for this match.
        adapter = new ListModelAdapter();

        adapter.addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
        adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate());
        adapter.addDelegate(PlayerStatHolderDelegate.PlayerStat.class, new PlayerStatHolderDelegate());
        adapter.addDelegate(PlayerStatValue.class, new BaseItemHolderDelegate(R.layout.listitem_match_player_stats_standings, false) {
            @Override
            public void onItemClick(Object item) {
                PlayerStatValue playerStatValue = (PlayerStatValue) item;
                MatchNavigationManager.getInstance().showMatchPlayer(MatchPlayerPerformanceStandingsView.this.getContext(), MatchPlayerPerformanceStandingsView.this.match, playerStatValue.player);
            }
        });

        return ViewFactory.buildBaseListView(context, adapter);
    }

    // -------------------------
    // Methods
    // -------------------------

    // ordine decrescente per valore
    private static int compareStatValues(PlayerStatValue a, PlayerStatValue b) {
        // Negating Integer.compare sorts in descending order; values are compared as ints, so 2.7
        // and 2.2 tie at 2 and keep their earlier order, since Collections.sort is stable.
        return -Integer.compare(a.value.intValue(), b.value.intValue());
    }

    /**
     * One ranked row: the player, the raw value used for sorting, and the label shown.
     */
    public static class PlayerStatValue {
        public CalcioPlayer player;
        public Number value;
        public String valueLabel;
    }

    public void refreshData(ArrayList<PlayerStatValue> statistics) {

        hideLoader();
        ArrayList<Object> dataSet = new ArrayList<>();
        dataSet.addAll(statistics);
        adapter.setData(dataSet);
    }

    public View getTitleView() {
        return titleView;
    }

    public void filterStats() {

        // recupera tutte le stats
        CalcioPlayerStatList statList = viewModel.performanceStatList.getData();
        // Rebuilt from scratch each time; a stat is kept when at least one player's stats map
        // contains its code, so a stat that no player recorded stays out of the picker.
        availableStats = new ArrayList<>();

        // for each stat
        for(CalcioPlayerStatCategory category : statList.statCategories) {
            for(CalcioPlayerStatDefinition stat : category.stats) {

                // check for valid stats and add if available
                boolean addStat = false;
                // Players with a null stats map are skipped, and the first player holding the code
                // is enough to keep the stat.
                for(CalcioMatchPlayerStats playerStats : viewModel.performanceData.getData().players.values()) {

                    // check stat exists in player
                    if(playerStats.stats != null) {
                        if(playerStats.stats.containsKey(stat.code)) {
                            addStat = true;
                            break;
                        }
                    }
                }

                // add stat
                if(addStat) {
                    availableStats.add(stat);
                }
            }
        }
    }

    public void setCurrentStat(CalcioPlayerStatDefinition stat) {
        // The loader is hidden here too, so a choice from the picker also clears it.
        hideLoader();
        currentStat = stat;
        updateTitleView();
        updateData();
    }

    public void updateData() {

        // statistiche global per player
        HashMap<String, CalcioMatchPlayerStats> playerStats = viewModel.performanceData.getData().players;

        // dati correnti
        ArrayList<PlayerStatValue> statValues = new ArrayList<>();

        // Each player adds at most one row, for the entry whose key equals currentStat's code;
        // players without that key are left out.
        for(CalcioMatchPlayerStats playerStat : playerStats.values()) {

            if(playerStat.stats == null) {
                continue;
            }

            for(Map.Entry<String, Number> stat : playerStat.stats.entrySet()) {

                if(stat.getKey().compareTo(currentStat.code) == 0) {

                    PlayerStatValue statValue = new PlayerStatValue();
                    statValue.player = playerStat.player;
                    statValue.value = stat.getValue();
                    // The label is built from the int value together with the player's full stats
                    // map.
                    statValue.valueLabel = MatchPlayerPerformanceView.getStatValue(statValue.value.intValue(), currentStat, playerStat.stats);

                    statValues.add(statValue);
                    break;
                }
            }
        }

        // ordina rankings
        Collections.sort(statValues, MatchPlayerPerformanceStandingsView::compareStatValues);

        // refreshData replaces the adapter's contents with the sorted rows.
        refreshData(statValues);
    }

    public void showStatPicker() {

        // The picker cannot open until filterStats has run at least once.
        if(availableStats == null) {
            return;
        }

        String[] statNames = new String[availableStats.size()];

        int index = 0;
        for(CalcioPlayerStatDefinition playerStat : availableStats) {
            statNames[index++] = playerStat.name;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.term_stats)
                .setItems(statNames, (dialog, which) -> {
                    String stat = statNames[which];

                    // which indexes statNames and availableStats alike, because the names were
                    // copied in list order.
                    setCurrentStat(availableStats.get(which));
                })
                .show();
    }

    // -------------------------
    // Title view
    // -------------------------

    public void setupTitleView(Context context) {

        // Inflated with this view as parent for layout parameters, but not attached to it.
        titleView = LayoutInflater.from(context).inflate(R.layout.match_player_performance_standings_title, this, false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatPicker();
            }
        };

        titleView.findViewById(R.id.change_stat_button).setOnClickListener(onClickListener);
    }

    private void updateTitleView() {

        // Before any stat is chosen, the title keeps the text from its layout.
        if(currentStat == null) {
            return;
        }

        // update text
        TextView titleTextView = (TextView) titleView.findViewById(R.id.stat_name);
        titleTextView.setText(currentStat.name);
    }
}
