/*
 * Abstract base for a match standings tab. Subclasses supply the URL config, the header layout and
 * the builder for each row. The loader's handler reads data.table, picks one group of rows from
 * it, stores that group in the data field and calls showData. showData adds the header and then
 * one subclass-built row per entry. Missing groups, not-found responses and JSON errors all lead
 * to the same "currently unavailable" message. mustLoadData is always true, so every request
 * reloads the data.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.IDataLoader;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.ui.TableListBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MatchStandingTabView extends BaseMatchLoadingView {

    /**
     * Holds the rows of the selected group, which subclasses read by position in
     * buildStandingsItem.
     */
    protected JSONArray data;

    public MatchStandingTabView(Context context) {
        super(context);
    }

    @Override
    public View buildContentView(Context context, Object viewConfig) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.match_standings_tabview, null);
    }

    @Override
    public IDataLoader buildJSONLoader(CalcioMatch match) {
        return new JSONLoader(getURLConfig(), new JSONHandler() {

            @Override
            public void handleJSONObject(JSONObject jsonObject) throws Exception {
                JSONObject wrapperData = jsonObject.getJSONObject("data");
                JSONArray itemsArray = wrapperData.getJSONArray("table");
                // Stays -1 unless a group is chosen, and -1 leads to the unavailable message
                // below.
                int foundIndex = -1;

                // A single group is used without checking the team ids.
                if(itemsArray.length() == 1) {
                    foundIndex = 0;
                } else {
                    // The break leaves only the row loop, so scanning continues and the last group
                    // holding either team wins. For example, with home in group 0 and away in
                    // group 2, foundIndex ends at 2.
                    for(int i=0 ; i<itemsArray.length() ; i++) {
                        JSONArray rows = itemsArray.getJSONObject(i).getJSONArray("data");
                        for(int y=0 ; y<rows.length() ; y++) {
                            JSONObject rowObj = rows.getJSONObject(y);

                            String currentTeamId = rowObj.getString("id");
                            // Comparing with compareTo equal to 0 matches on exact string
                            // equality; both team ids must be non-null.
                            if(currentTeamId.compareTo(MatchStandingTabView.this.match.homeTeam.id) == 0
                                    || currentTeamId.compareTo(MatchStandingTabView.this.match.awayTeam.id) == 0) {
                                foundIndex = i;
                                break;
                            }
                        }
                    }
                }

                if (foundIndex >= 0) {
                    JSONObject groupObj = itemsArray.getJSONObject(foundIndex);
                    MatchStandingTabView.this.data = groupObj.getJSONArray("data");
                    showData();
                } else {
                    showInfo(R.string.standings_currently_unavailable);
                }
            }

            @Override
            public void handleError(Exception ex) {
                // The loader is hidden first. Not-found and parse errors count as "no standings",
                // and any other error goes to JSONHandler's default handling.
                hideLoader();
                if (ex instanceof JSONLoaderNotFoundException
                        || ex instanceof JSONException) {
                    showInfo(R.string.standings_currently_unavailable);
                } else {
                    super.handleError(ex);
                }
            }

        }, JSONLoader.MODE_OBJECT);
    }

    public abstract UrlConfig getURLConfig();

    @Override
    public void showData() {
        hideLoader();

        // Show standings on view
        ViewGroup standingsContainer = findViewById(R.id.standings_table);
        standingsContainer.removeAllViews();

        if(data == null || data.length() == 0) {
            showInfo(R.string.standings_currently_unavailable);
            return;
        }

        new TableListBuilder(standingsContainer) {

            // Overrides build so that the subclass header view is added to the container before
            // any row.
            @Override
            public void build() {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                getParent().addView(inflater.inflate(getHeaderLayoutId(), null));
                super.build();
            }

            @Override
            public int count() {
                return MatchStandingTabView.this.data.length();
            }

            @Override
            public View buildItem(int position) {
                try {
                    // An exception from the subclass row builder makes this return null instead of
                    // propagating.
                    return MatchStandingTabView.this.buildStandingsItem(inflater, position);
                } catch(Exception e) { return null; }
            }
        }.build();
    }

    public abstract int getHeaderLayoutId();

    public abstract View buildStandingsItem(LayoutInflater inflater, int position) throws Exception;

    /**
     * Returns true if data must be loaded from web
     */
    @Override
    public boolean mustLoadData() {
        // Always true, so standings are fetched again every time the base view checks.
        return true;
    }
}
