/*
 * Loads stat rankings as JSON, either for one team (when a team was passed in the arguments) or
 * for the current league, and shows each ranking as a tab holding a list of players. onCreateView
 * reads the team and creates HomeFantasyLoadingView. onViewCreated, the refresh menu item,
 * swipe-to-refresh and leagueChanged all lead to its loading path, which shows the loader and
 * starts a JSONLoader. The response handler parses every array element into a CalcioFantasyRanking
 * plus a string resource id. It stores both arrays on the fragment and then installs a new
 * HomeFantasyStatsView. That tab view and its adapters read those fragment arrays, so both must be
 * set before the view is built.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.content.Context;
import android.content.res.Resources;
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

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioFantasyRanking;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLeagueStatsFragment extends HomeLeagueInnerFragment {

    /**
     * Null means league-wide stats are requested; a non-null team switches loadStats to that
     * team's player stats.
     */
    private CalcioTeam team;
    HomeFantasyLoadingView contentView = null;
    HomeFantasyLoadingView.HomeFantasyStatsView statsView = null;
    /**
     * Parallel to rankingNameIds, indexed by tab position; both arrays are replaced together on
     * each successful load.
     */
    CalcioFantasyRanking rankings[] = null;
    int rankingNameIds[] = null;

    /**
     * Static accessor through which the inner loading view reads the private team field.
     */
    public static CalcioTeam getTeam(HomeLeagueStatsFragment fragment) {
        return fragment.team;
    }

    public static HomeLeagueStatsFragment newInstance(CalcioTeam team) {
        Bundle args = new Bundle();
        // Stored under the "team" key that onCreateView checks before reading it back.
        args.putParcelable("team", team);
        HomeLeagueStatsFragment fragment = new HomeLeagueStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void leagueChanged() {
        if (this.contentView != null) {
            this.contentView.reload();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.base_refresh_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Without a "team" argument, team is reset to null so the league URL is used.
        if (this.getArguments() != null && this.getArguments().containsKey("team")) {
            this.team = this.getArguments().getParcelable("team");
        } else {
            this.team = null;
        }

        // A new loading view is made for each onCreateView; leagueChanged and reload check for
        // null because they can run before this point.
        this.contentView = new HomeFantasyLoadingView(this.getActivity());
        return this.contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_refresh) {
            this.contentView.reload();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View innerView, Bundle savedInstanceState) {
        super.onViewCreated(innerView, savedInstanceState);
        // Starts the first load here, once the fragment's view exists.
        this.contentView.reload();
    }

    public void reload() {
        if (this.contentView != null) {
            this.contentView.reload();
        }
    }

    public class HomeFantasyLoadingView extends BaseLoadingView {

        JSONLoader loader = null;

        public HomeFantasyLoadingView(Context context) {
            super(context);
            // Turned off so the first load comes from the fragment's onViewCreated call rather
            // than on attach.
            this.loadOnAttach = false;
        }

        @Override
        public View buildContentView(Context context, Object payload) {
            // Returns null because content is installed directly by setContentView in the response
            // handler.
            return null;
        }

        public void loadStats() {
            // With neither a league nor a team, no request is made, and the loader shown by
            // startLoading stays visible.
            if (HomeLeagueStatsFragment.this.league != null || HomeLeagueStatsFragment.getTeam(HomeLeagueStatsFragment.this) != null) {
                // Any earlier loader is stopped before a new one replaces it, so only the latest
                // request is kept.
                if (this.loader != null) {
                    this.loader.stop();
                }

                // A team takes precedence: the team player-stats URL is used when a team is set;
                // otherwise the league is looked up by id for the fantasy-stats URL.
                this.loader = new JSONLoader((HomeLeagueStatsFragment.getTeam(HomeLeagueStatsFragment.this) != null) ? URLFactory.getTeamPlayerStatsURL(HomeLeagueStatsFragment.getTeam(HomeLeagueStatsFragment.this)) : URLFactory.getFantasyStatsURL(AppUtils.getInstance().getLeague(HomeLeagueStatsFragment.this.league.id)), new BaseLoadingHandler() {
                    public void handleJSONArray(JSONArray jsonArray)
                            throws Exception {
                        int statCount = jsonArray.length();
                        CalcioFantasyRanking[] loadedRankings = new CalcioFantasyRanking[statCount];
                        int[] rankingNameIds = new int[jsonArray.length()];
                        Resources resources = HomeFantasyLoadingView.this.getResources();
                        HashMap<String, String> roles = new HashMap<>();
                        // Maps role codes "0" to "3" to localized role names; a player whose role
                        // code is outside that range gets a null role.
                        for (int j = 0; j < 4; j++) {
                            roles.put(String.valueOf(j), resources.getString(ViewFactory.playerRoleResourceId(j)));
                        }
                        for (int j = 0; j < statCount; j++) {
                            JSONObject jsonStat = jsonArray.getJSONObject(j);
                            // A missing "reverse" flag reads as false; when it is true, players
                            // sent as [A, B, C] are stored as [C, B, A].
                            boolean reverse = jsonStat.optBoolean("reverse");
                            CalcioFantasyRanking ranking = new CalcioFantasyRanking();
                            ranking.rankingId = jsonStat.getString("stat");
                            ranking.players = new ArrayList();
                            // getIdentifier returns 0 when no "fantasy_stat_<stat>" string exists,
                            // and getTabName then shows the stat name as sent by the server.
                            rankingNameIds[j] = resources.getIdentifier("fantasy_stat_" + ranking.rankingId, "string", AppUtils.getInstance().getResourcesAssembly());
                            JSONArray jsonPlayers = jsonStat.getJSONArray("players");
                            for (int i = 0; i < jsonPlayers.length(); i++) {
                                JSONObject jsonPlayer = jsonPlayers.getJSONObject(i);
                                CalcioFantasyRanking.CalcioFantasyRankingPlayer rankingPlayer = new CalcioFantasyRanking.CalcioFantasyRankingPlayer();
                                CalcioPlayer player = new CalcioPlayer();
                                player.id = jsonPlayer.getString("id");
                                player.name = jsonPlayer.getString("name");
                                player.team = jsonPlayer.getString("team");
                                // optString yields an empty string when "team_id" is absent, while
                                // the other player fields are required and throw if missing.
                                player.teamId = jsonPlayer.optString("team_id");
                                player.role = roles.get(jsonPlayer.getString("role"));
                                rankingPlayer.player = player;
                                rankingPlayer.value = jsonPlayer.getString("value");
                                ranking.players.add(rankingPlayer);
                            }
                            if (reverse) {
                                Collections.reverse(ranking.players);
                            }
                            loadedRankings[j] = ranking;
                        }

                        // Both arrays are set before the stats view is built, because its
                        // constructor path asks for tab counts and names from them.
                        HomeLeagueStatsFragment.this.rankingNameIds = rankingNameIds;
                        HomeLeagueStatsFragment.this.rankings = loadedRankings;
                        // The new view is also kept in statsView, replacing any view from a
                        // previous load.
                        HomeFantasyLoadingView.this.setContentView(HomeLeagueStatsFragment.this.statsView = new HomeFantasyLoadingView.HomeFantasyStatsView(HomeFantasyLoadingView.this.getContext()));
                        HomeFantasyLoadingView.this.hideLoader();
                    }

                    // Left empty because the loader runs in array mode, so object responses are
                    // not used.
                    public void handleJSONObject(JSONObject jsonObject) {
                    }

                    public int jsonNotFoundErrorMessage() {
                        return R.string.error_data_unavailable;
                    }
                }, JSONLoader.MODE_ARRAY);
                this.loader.start();
            }
        }

        public void reload() {
            this.startLoading();
        }

        public void retryButtonClicked() {
            this.startLoading();
        }

        /**
         * Shared by reload and the retry button: the loader is shown first, then the request is
         * started.
         */
        public void startLoading() {
            this.showLoader();
            loadStats();
        }

        public class HomeFantasyStatsView extends MultiView {

            public HomeFantasyStatsView(Context context) {
                super(context, R.id.multiViewFantasyStats);
            }

            @Override
            public View buildViewforId(int id) {
                // Builds one list per tab; the tab index is passed as the adapter's page into
                // rankings.
                View pageView = ViewFactory.buildBaseListView(this.getContext(), new HomeFantasyStatsAdapter(id), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (HomeLeagueStatsFragment.this.rankings != null) {
                            // Uses the MultiView's current tab index rather than the adapter's
                            // page; the position indexes that ranking's players.
                            CalcioFantasyRanking.CalcioFantasyRankingPlayer p = HomeLeagueStatsFragment.this.rankings[HomeFantasyStatsView.this.getCurrentIndex()].players.get(position);
                            NavigationUtils.showPlayer(HomeFantasyStatsView.this.getContext(), p.player);
                        }
                    }
                });
                ((SwipeRefreshLayout) pageView.findViewById(R.id.swipe_container)).setOnRefreshListener(HomeLeagueStatsFragment.this.contentView);
                return pageView;
            }

            @Override
            public ArrayList<MultiView.MultiViewTabDefinition> getTabDefinitions() {
                // One tab per ranking; rankings is non-null here because the view is only built
                // after a load has stored it.
                return MultiView.buildDefaultTabDefinitions(HomeLeagueStatsFragment.this.rankings.length);
            }

            @Override
            public String getTabName(int position) {
                // For a stat such as "goals", a "fantasy_stat_goals" string resource gives the
                // localized name; with no such resource the id is 0 and the raw "goals" is shown.
                return (HomeLeagueStatsFragment.this.rankingNameIds[position] != 0) ? HomeFantasyStatsView.this.getResources().getString(HomeLeagueStatsFragment.this.rankingNameIds[position]) : HomeLeagueStatsFragment.this.rankings[position].rankingId;
            }

            public class HomeFantasyStatsAdapter extends BaseAdapter {

                /**
                 * Index into rankings for the ranking this list shows.
                 */
                int page;

                public HomeFantasyStatsAdapter(int page) {
                    this.page = page;
                }

                @Override
                public int getCount() {
                    // Zero rows when nothing has loaded yet.
                    return (HomeLeagueStatsFragment.this.rankings != null) ? HomeLeagueStatsFragment.this.rankings[this.page].players.size() : 0;
                }

                @Override
                public Object getItem(int position) {
                    return (HomeLeagueStatsFragment.this.rankings != null) ? HomeLeagueStatsFragment.this.rankings[this.page].players.get(position) : null;
                }

                @Override
                public long getItemId(int position) {
                    // The row position doubles as the item id; no stable ids come from the data.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // No null check is needed: getView is only called for rows counted by
                    // getCount, which is zero unless rankings is set.
                    CalcioFantasyRanking.CalcioFantasyRankingPlayer rankingPlayer = HomeLeagueStatsFragment.this.rankings[this.page].players.get(position);
                    // Recycled rows are reused, and every field is overwritten below so no stale
                    // data remains.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HomeFantasyStatsView.this.getContext()).inflate(R.layout.listitem_fantasy_ranking, parent, false);
                    }
                    ViewFactory.setTeamImage(HomeFantasyStatsView.this.getContext(), (ImageView) convertView.findViewById(R.id.team_icon), rankingPlayer.player.team, rankingPlayer.player.teamId);
                    ((TextView) convertView.findViewById(R.id.label_player_name)).setText(rankingPlayer.player.name);
                    ((TextView) convertView.findViewById(R.id.label_player_team)).setText(rankingPlayer.player.team);
                    ((TextView) convertView.findViewById(R.id.label_ranking_value)).setText(rankingPlayer.value);
                    return convertView;
                }
            }
        }
    }
}
