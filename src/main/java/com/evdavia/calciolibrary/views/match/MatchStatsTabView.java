/*
 * Shows a match's team statistics as a vertical table, fed by an activity-scoped
 * MatchPlayersPerformanceViewModel. The match is handed to the view model, and once the stat
 * definition list arrives a team performance request follows. When that request yields data, the
 * data is rendered; when it yields none, the view falls back to a legacy stats endpoint fetched
 * with a JSONLoader. The legacy JSON is mapped onto the same per-team stat maps, so both paths end
 * in refreshStatsFor, which builds the rows and hands them to the TableModelAdapter. The
 * legacyStats flag, cleared on each load and set by the legacy handler, records which path
 * produced the current data.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.IModelItemsAdapter;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.adapters.viewholders.BaseTableItemsHolderDelegate;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchTeamStats;
import com.evdavia.calciolibrary.model.CalcioPlayerStatCategory;
import com.evdavia.calciolibrary.model.CalcioPlayerStatDefinition;
import com.evdavia.calciolibrary.model.matchextra.CalcioTopStatPlayers;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.playerperformance.PlayerStatHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchPlayersPerformanceViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchStatsTabView extends BaseMatchLoadingView {

    private static final String TAG = "MatchStatsTabView";
    /**
     * Used only for the legacy fallback; replaced each time loadLegacyStats starts a new request.
     */
    JSONLoader matchLoader = null;
    JSONHandler handler = null;
    TableModelAdapter adapter;
    /**
     * True only while the shown stats came from the legacy endpoint; startLoading clears it and
     * MatchStatsHandler sets it.
     */
    boolean legacyStats = false;
    /**
     * Per-team stats keyed by team id, either taken from the view model or built from legacy JSON;
     * refreshStatsFor renders whichever was stored last.
     */
    MatchPlayersPerformanceViewModel.MatchTeamsPerformance matchTeamsPerformance = null;
    MatchPlayersPerformanceViewModel viewModel;

    public MatchStatsTabView(@NonNull Context context) {
        super(context, 60000);

        handler = new MatchStatsHandler();
        // The context must be an AppCompatActivity; the view model is scoped to that activity, so
        // other views of the same activity get the same instance.
        viewModel = new ViewModelProvider((AppCompatActivity) getContext()).get(MatchPlayersPerformanceViewModel.class);
        showLoader();

        // Observers are tied to the activity's lifecycle, not this view's; the stat list arriving
        // triggers the team performance load, whose result triggers rendering or the legacy
        // fallback.
        viewModel.performanceStatList.observe((AppCompatActivity) context, data -> handlePerformanceStatListChanged(data));
        viewModel.teamPerformanceData.observe((AppCompatActivity) context, data -> handleTeamPerformanceChanged(data));

        setTag(TAG);

        // Each delegate is registered against the item class it renders, so the list built by
        // refreshStatsFor may mix header strings, stat rows, icon headers and top-player blocks.
        adapter = new TableModelAdapter();
        adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate(false, true));
        adapter.addDelegate(PlayerStatHolderDelegate.PlayerStat.class, new PlayerStatHolderDelegate());
        adapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        // A top-players block is itself a nested table: its playerStats list becomes the inner
        // rows, and each row opens that player's page on click.
        adapter.addDelegate(CalcioTopStatPlayers.class, new BaseTableItemsHolderDelegate<CalcioTopStatPlayers>(
                R.layout.listitem_match_team_stats_top_players, R.id.stats_container, false) {
            @Override
            public void onItemViewCreated(View itemView) {
                super.onItemViewCreated(itemView);

                itemView.findViewById(R.id.player_stats_viewall).setOnClickListener(v -> showTopPlayerStats(v));
            }

            @Override
            public void setupDelegates(IModelItemsAdapter adapter) {
                adapter.addDelegate(CalcioTopStatPlayers.TopStatPlayer.class, new BaseItemHolderDelegate<CalcioTopStatPlayers.TopStatPlayer>(R.layout.listitem_match_team_stats_top_player) {
                    @Override
                    public void onItemClick(CalcioTopStatPlayers.TopStatPlayer item) {
                        MatchNavigationManager.getInstance().showMatchPlayer(MatchStatsTabView.this.getContext(), MatchStatsTabView.this.match, item.player);
                    }
                });
            }

            @Override
            public List getItemsData(CalcioTopStatPlayers item) {
                return item.playerStats;
            }
        });

        // Rows are inflated straight into the vertical LinearLayout returned by buildContentView.
        adapter.setRootLayout((LinearLayout) getContentView());
    }

    private void showTopPlayerStats(View v) {
        // the "view all" button carries the stat code as its tag
        String code = ((String) v.getTag());
        Log.d(TAG, "onItemViewCreated: STAT CODE: " + code);
        MatchNavigationManager.getInstance().showMatchTopPlayerStats(getContext(), match, code);
    }

    /**
     * Static forwarder that lets a bound click reach the private showTopPlayerStats of a given
     * view.
     */
    public static class ViewAllHandler {
        final MatchStatsTabView view;

        public ViewAllHandler(MatchStatsTabView view) {
            this.view = view;
        }

        public static void onViewAllClicked(ViewAllHandler handler, View v) {
            handler.view.showTopPlayerStats(v);
        }
    }

    @Override
    public View buildContentView(Context context, Object parent) {
        LinearLayout v = new LinearLayout(getContext());
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        v.setOrientation(LinearLayout.VERTICAL);
        return v;
    }

    @Override
    public void clearView() {}

    @Override
    public boolean mustLoadData() {
        return true;
    }

    /**
     * No loader is returned here because normal loading goes through the view model; the legacy
     * loader is built separately in loadLegacyStats.
     */
    @Override
    public JSONLoader buildJSONLoader(CalcioMatch match) {
        return null;
    }

    @Override
    public void reload() {
        // The spinner stays up until a result arrives through the teamPerformanceData observer.
        showLoader();
        viewModel.loadTeamPerformance();
    }

    @Override
    public void showData() {
    }

    /**
     * Parses the legacy match stats response; it is reached only when the view model gave no team
     * performance data.
     */
    public class MatchStatsHandler extends JSONHandler {

        @Override
        public void handleJSONObject(JSONObject response) throws Exception {

            hideLoader();

            // A response without a data array is shown as empty stats rather than as an error.
            if (response.has("data")) {
                JSONArray array = response.getJSONArray("data");

                legacyStats = true;

                // Builds the same structure the view model would deliver, with only teams filled
                // and keyed by team id, so refreshStatsFor can look up both teams.
                matchTeamsPerformance = new MatchPlayersPerformanceViewModel.MatchTeamsPerformance();
                matchTeamsPerformance.teams = new HashMap<>();

                CalcioMatchTeamStats homeStats = new CalcioMatchTeamStats();
                homeStats.stats = new HashMap<>();
                homeStats.team = match.homeTeam;
                matchTeamsPerformance.teams.put(homeStats.team.id, homeStats);

                CalcioMatchTeamStats awayStats = new CalcioMatchTeamStats();
                awayStats.stats = new HashMap<>();
                awayStats.team = match.awayTeam;
                matchTeamsPerformance.teams.put(awayStats.team.id, awayStats);

                // map the legacy match stats onto the player stat definitions
                for (CalcioPlayerStatCategory cat : viewModel.performanceStatList.getData().statCategories) {
                    for (CalcioPlayerStatDefinition stat : cat.stats) {
                        // Definitions with no legacy code have no counterpart in the legacy feed
                        // and are skipped.
                        if (stat.codeMatchStats == null) continue;
                        // Every group in the data array is scanned, so a key present in more than
                        // one group ends with the last group's values.
                        for (int c = 0; c < array.length(); ++c) {
                            JSONArray s = array.getJSONObject(c).getJSONArray("stats");
                            for (int i = 0; i < s.length(); ++i) {
                                JSONObject item = s.getJSONObject(i);
                                // Keys must match exactly; for example a definition with code
                                // shots and codeMatchStats S, meeting the item {k:S, v1:7, v2:4},
                                // stores shots=7 for home and shots=4 for away, and the break
                                // stops at the first match within a group.
                                if (item.getString("k").compareTo(stat.codeMatchStats) == 0) {
                                    homeStats.stats.put(stat.code, item.getInt("v1"));
                                    awayStats.stats.put(stat.code, item.getInt("v2"));
                                    break;
                                }
                            }
                        }
                    }
                }

                refreshStatsFor(MatchStatsTabView.this);
            } else {
                showInfo(R.string.match_stats_empty);
            }
        }

        @Override
        public void handleJSONArray(JSONArray response) throws Exception {

        }

        @Override
        public void handleError(Exception e) {

            hideLoader();

            // A not-modified response keeps whatever is already shown; a missing resource reads as
            // no stats; any other failure is reported as a network error.
            if (e instanceof JSONLoaderNotModifiedException) {
                return;
            } else if (e instanceof JSONLoaderNotFoundException) {
                showInfo(R.string.match_stats_empty);
            } else {
                showError(R.string.error_network);
            }
        }
    }

    @Override
    public void startLoading() {

        // Clears the legacy flag so a new load starts on the view-model path; everything after
        // this is driven by the view model's observers.
        legacyStats = false;

        viewModel.setCalcioMatch(match);
    }

    @Override
    public void setMatch(CalcioMatch match) {
        super.setMatch(match);
        // The match is also passed to the view model, as startLoading does.
        viewModel.setCalcioMatch(match);
    }

    /**
     * Static entry points that forward view-model updates to the given view's private handlers.
     */
    public static void onTeamPerformanceChanged(MatchStatsTabView view, StatefulData data) {
        view.handleTeamPerformanceChanged(data);
    }

    public static void onPerformanceStatListChanged(MatchStatsTabView view, StatefulData data) {
        view.handlePerformanceStatListChanged(data);
    }

    private void handleTeamPerformanceChanged(StatefulData data) {
        // Reads the view model's current value rather than the passed data; a null value means
        // falling back to the legacy endpoint.
        if (viewModel.teamPerformanceData.getData() == null) {
            loadLegacyStats();
        } else {

            MatchStatsTabView.this.matchTeamsPerformance = viewModel.teamPerformanceData.getData();
            refreshStatsFor(this);
        }
    }

    private void loadLegacyStats() {

        // The legacy endpoint is tried only for competitions flagged hasLive; otherwise no request
        // is made.
        if (match != null && match.competition != null && match.competition.hasLive) {
            matchLoader = new JSONLoader(URLFactory.getMatchStatsURL(match), handler, JSONLoader.MODE_OBJECT);
            matchLoader.start();
        }
    }

    private void handlePerformanceStatListChanged(StatefulData data) {
        // Team performance is requested only once the stat definitions exist, since rendering
        // needs them.
        if (data.getData() != null) {
            viewModel.loadTeamPerformance();
        }
    }

    private static void refreshStatsFor(MatchStatsTabView contentView) {

        // The loader is hidden in every case, then rows are rebuilt only when stats and match are
        // known; teams must hold entries for both the home and the away team ids.
        contentView.hideLoader();

        if (contentView.matchTeamsPerformance != null
                && contentView.matchTeamsPerformance.teams != null
                && contentView.match != null) {

            List<Object> data = new ArrayList<>();

            // Rows are built from the home and away stat maps plus the stat list; the last
            // argument is true only when the data did not come from the legacy endpoint.
            MatchPlayerPerformanceView.addPlayerStats(data,
                    null,
                    contentView.matchTeamsPerformance.teams.get(contentView.match.homeTeam.id).stats,
                    null,
                    contentView.matchTeamsPerformance.teams.get(contentView.match.awayTeam.id).stats,
                    MatchPlayersPerformanceViewModel.performanceStatList.getData(),
                    false,
                    contentView.matchTeamsPerformance.topPlayers,
                    !contentView.legacyStats);
            contentView.adapter.setData(data);
        }
    }
}
