/*
 * Runs a search for a query, turns the JSON reply into one flat list of section headers, teams and
 * players, and shows it in a list with three row layouts. search, reload and retry all go through
 * startLoading, which stops any running loader, logs the search and starts a new JSONLoader whose
 * reply goes to the single shared handler. The handler builds a fresh list and swaps it into the
 * items field, then refreshes the list. The adapter and onItemClick both index that same field by
 * position, so row positions and list indices match one to one.
 */
package com.evdavia.calciolibrary.views.various;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListView extends BaseLoadingView implements AdapterView.OnItemClickListener {

    /**
     * Loader for the request in flight; kept so that a new search can stop the previous one before
     * replacing it.
     */
    JSONLoader loader = null;
    /**
     * Last query given to search; reload and retry resend this same value unchanged.
     */
    String query = null;

    /**
     * Built once in the constructor and reused by every loader, so every reply, whatever query it
     * answers, goes through the same parsing.
     */
    JSONHandler handler = null;
    /**
     * Flat list backing the adapter; null until the first parsed reply, which getCount treats as
     * zero rows.
     */
    ArrayList<CalcioObject> items = null;

    public SearchListView(Context context) {
        super(context);

        // The loader below is created with MODE_OBJECT, and this handler does nothing with array
        // replies.
        handler = new JSONHandler() {
            @Override
            public void handleJSONArray(JSONArray array) throws Exception { }

            @Override
            public void handleError(Exception e) {
                // A failed request shows the generic error, and items is left as it was.
                showError(R.string.error_generic);
            }

            // Expects an object holding "teams" and "players", each with a "results" array;
            // getJSONObject and getJSONArray throw when a key is missing, which aborts the method
            // before items is replaced.
            @Override
            public void handleJSONObject(JSONObject object) throws Exception {

                // Check for errors
                if (!object.isNull("error")) {
                    // Any non-null "error" value counts as failure; returning here leaves items
                    // untouched.
                    showError(R.string.error_generic);
                    return;
                }

                // Build items list
                ArrayList<CalcioObject> items = new ArrayList<>();

                // Handle teams
                JSONObject responseObj = object.getJSONObject("teams");
                JSONArray resultsArray = responseObj.getJSONArray("results");

                // A header is added only when its section has results, so a search with no team
                // matches shows no teams header at all.
                if (resultsArray.length() > 0) {

                    // Build and add section header
                    CalcioObject headerObject = new CalcioObject();
                    // Header rows are plain CalcioObject instances holding only text; the adapter
                    // tells them apart with isHeader rather than by class.
                    headerObject.setHeaderText(getResources().getString(R.string.term_teams));
                    items.add(headerObject);

                    for (int i = 0; i < resultsArray.length(); i++) {

                        // Parse single team from JSON
                        JSONObject teamObject = resultsArray.getJSONObject(i);

                        // Build calcio object
                        CalcioTeam team = new CalcioTeam();
                        // id and name are required and throw if missing; national, category and
                        // iso are optional and default to false, null and null when absent.
                        team.id = teamObject.getString("id");
                        team.name = teamObject.getString("name");
                        team.isNational = teamObject.optBoolean("national");
                        // A null category later hides the category line in the team row.
                        team.category = teamObject.optString("category", null);
                        team.country = new CalcioCountry();
                        team.country.iso = teamObject.optString("iso", null);

                        // Add to list
                        items.add(team);
                    }
                }

                // Handle players
                responseObj = object.getJSONObject("players");
                resultsArray = responseObj.getJSONArray("results");

                if (resultsArray.length() > 0) {

                    // Build and add section header
                    CalcioObject headerObject = new CalcioObject();
                    headerObject.setHeaderText(getResources().getString(R.string.term_players));
                    items.add(headerObject);

                    for (int i = 0; i < resultsArray.length(); i++) {

                        // Parse single player from JSON
                        JSONObject playerObject = resultsArray.getJSONObject(i);

                        // Build calcio object
                        CalcioPlayer player = new CalcioPlayer();
                        // Each player also needs a nested "t" object with the team id and name; if
                        // one is missing, the whole reply is dropped.
                        player.id = playerObject.getString("id");
                        player.name = playerObject.getString("name");

                        JSONObject teamObject = playerObject.getJSONObject("t");
                        player.teamId = teamObject.getString("id");
                        player.team = teamObject.getString("name");

                        player.country = new CalcioCountry();
                        player.country.iso = playerObject.optString("iso", null);

                        // Add to list
                        items.add(player);
                    }
                }

                // Set items list
                SearchListView.this.items = items;

                // Hide loader and update ListView
                hideLoader();
                // The field is set before the refresh, so the redraw reads the new rows.
                refreshListView();

                // No results
                if (items.size() == 0) {
                    // Zero items means both sections were empty, since any non-empty section adds
                    // at least a header and one row.
                    showInfo(R.string.search_no_results);
                }
            }
        };
    }

    @Override
    public View buildContentView(Context context, Object model) {
        // The adapter reads the outer items field, so no data is passed to it; this view becomes
        // the row click listener.
        return ViewFactory.buildBaseListView(context, new SearchResultsAdapter(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, matching the adapter's rows; a header row fails both
        // type checks and does nothing.
        CalcioObject calcioObject = items.get(position);

        if (calcioObject instanceof CalcioTeam) {
            final CalcioTeam team = (CalcioTeam) calcioObject;
            NavigationUtils.showTeam(getContext(), null, team);
            return;
        }

        if (calcioObject instanceof CalcioPlayer) {
            CalcioPlayer player = (CalcioPlayer) calcioObject;
            NavigationUtils.showPlayer(getContext(), player);
        }
    }

    @Override
    public void reload() {
        // Reload repeats the last query.
        startLoading();
    }

    @Override
    public void retryButtonClicked() {
        // Retry also reruns the last query.
        startLoading();
    }

    public void search(String query) {
        System.out.println("QUERY: " + query);

        // Just set query and start loading
        this.query = query;
        // Analytics, the loader swap and the request all happen in startLoading.
        startLoading();
    }

    @Override
    public void startLoading() {
        showLoader();

        // The old request is stopped before the field points at the new one.
        if (loader != null) loader.stop();

        // Log into analytics
        EventLogUtils.getInstance(getContext()).search(query);
        EventTracker.trackEvent(getContext(), "searches");

        // Object mode matches the handler, which only parses JSON objects.
        loader = new JSONLoader(URLFactory.getSearchURL(query), handler, JSONLoader.MODE_OBJECT);
        loader.start();
    }

    public class SearchResultsAdapter extends BaseAdapter {

        @Override
        public int getCount() { return items != null ? items.size() : 0; }

        @Override
        public Object getItem(int position) { return items.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        /**
         * Three row types: 0 for headers, 1 for teams and 2 for players. These match
         * getItemViewType and itemLayoutId, and the ListView only recycles a row into a row of the
         * same type.
         */
        @Override
        public int getViewTypeCount() { return 3; }

        @Override
        public int getItemViewType(int position) {
            // The header test comes first; any non-header that is not a team is treated as a
            // player.
            CalcioObject object = items.get(position);

            // Header
            if (object.isHeader()) return 0;

            // Team
            if (object instanceof CalcioTeam) return 1;

            // Player
            return 2;
        }

        /**
         * Any type other than 1 or 2, including 0, gets the header layout.
         */
        private int itemLayoutId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.listitem_search_team;
                case 2:
                    return R.layout.listitem_search_player;
                default:
                    return R.layout.listitem_header;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflate view (if needed)
            int viewType = getItemViewType(position);

            // A recycled view already has the layout for this type, because recycling stays within
            // one view type; only a fresh row is inflated.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(itemLayoutId(viewType), null);

            // Set object
            CalcioObject object = items.get(position);

            switch (viewType) {
                case 0: {
                    TextView headerView = (TextView) convertView.findViewById(R.id.listitem_header);
                    headerView.setText(object.getHeaderText());
                    break;
                }
                case 1: {
                    CalcioTeam team = (CalcioTeam) object;

                    // Team name
                    TextView teamNameView = (TextView) convertView.findViewById(R.id.team_name);
                    teamNameView.setText(team.name);

                    // Category
                    TextView categoryView = (TextView) convertView.findViewById(R.id.team_category);
                    categoryView.setText(team.category);
                    // Rows with no category collapse the line, so the team name takes its place.
                    categoryView.setVisibility(team.category != null ? View.VISIBLE : View.GONE);

                    // Team icon
                    ViewFactory.setTeamImage(getContext(), (ImageView) convertView.findViewById(R.id.team_icon), team);

                    // Country flag
                    ViewFactory.setCountryFlagResource(getContext(), (ImageView) convertView.findViewById(R.id.country_icon), team.country);
                    break;
                }
                case 2: {
                    CalcioPlayer player = (CalcioPlayer) object;

                    // player name
                    TextView playerNameView = (TextView) convertView.findViewById(R.id.player_name);
                    playerNameView.setText(player.name);

                    // team name
                    TextView teamView = (TextView) convertView.findViewById(R.id.player_info);
                    teamView.setText(player.team);
                    // A null team name hides the info line, in the same way as the team category.
                    teamView.setVisibility(player.team != null ? View.VISIBLE : View.GONE);

                    // Team icon
                    ViewFactory.setTeamImage(getContext(), (ImageView) convertView.findViewById(R.id.team_icon), null, player.teamId);

                    // Country flag
                    ViewFactory.setCountryFlagResource(getContext(), (ImageView) convertView.findViewById(R.id.country_icon), player.country);

                    break;
                }
            }

            return convertView;
        }
    }
}
