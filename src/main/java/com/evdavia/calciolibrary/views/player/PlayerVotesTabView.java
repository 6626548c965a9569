/*
 * Fetches a player's vote history as a JSON array of seasons and flattens it into one list in
 * which each season's header string is followed by that season's CalcioPlayerPagella entries.
 * While parsing, three flags record which newspaper columns have any vote, and every row then
 * hides the columns that don't. showData rebuilds the whole TableLayout from that list through
 * TableListBuilder. The list also acts as a cache: loadData fetches only when it is null or a
 * reload is forced.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioPlayerPagella;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ui.TableListBuilder;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerVotesTabView extends BasePlayerLoadingView {

    /**
     * Adapter view over the same data list, where header strings are view type 0 and votes are
     * type 1. No row can be selected.
     */
    public class PlayerVotesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return PlayerVotesTabView.this.data == null ? 0 : PlayerVotesTabView.this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return PlayerVotesTabView.this.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and a new row view is inflated on every call.
            return PlayerVotesTabView.this.buildItemView(position, convertView);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return PlayerVotesTabView.this.data.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    /**
     * Uses MODE_ARRAY, so the data arrives through handleJSONArray and object replies are ignored.
     */
    public class PlayerVotesJSONHandler extends BaseLoadingView.BaseLoadingHandler {
        @Override
        public void handleError(Exception error) {
            PlayerVotesTabView.this.showError(R.string.error_data_unavailable, false);
            PlayerVotesTabView.this.hideLoader();
        }

        @Override
        public void handleJSONArray(JSONArray json) throws Exception {
            PlayerVotesTabView.this.parseData(json);
            PlayerVotesTabView.this.showData();
        }

        @Override
        public void handleJSONObject(JSONObject json) throws Exception {
        }
    }

    /**
     * All three flags start true, so every column shows until a non-empty reply is parsed.
     */
    boolean showCorriere = true;
    boolean showGazzetta = true;
    boolean showTuttosport = true;
    /**
     * Null means nothing has been loaded yet, which loadData treats as a reason to fetch.
     */
    public ArrayList<Object> data = null;
    JSONLoader currentLoader = null;
    JSONHandler dataHandler = new PlayerVotesJSONHandler();

    public PlayerVotesTabView(Context context) {
        super(context);
        setTag("PlayerVotesTabView");
    }

    @Override
    public View buildContentView(Context context, Object data) {
        // The inflated layout must contain content_tableview, which clearView and showData look
        // up.
        return LayoutInflater.from(context).inflate(R.layout.player_scrollable_tablelayout, null);
    }

    /**
     * Both the vote row and the header layout must contain all three vote label ids, or
     * findViewById returns null and setVisibility throws. Header rows get the same column
     * visibility, so they line up with the vote rows.
     */
    public View buildItemView(int position, View convertView) {
        View itemView;
        Object item = this.data.get(position);
        if (item instanceof CalcioPlayerPagella) {
            itemView = ViewFactory.buildPlayerPagellaView(getContext(), null, (CalcioPlayerPagella) item, position, false);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.match_votes_header, null);
            ((TextView) itemView.findViewById(R.id.listitem_label)).setText((String) item);
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
        }
        itemView.findViewById(R.id.label_vote_gazzetta).setVisibility(this.showGazzetta ? VISIBLE : GONE);
        itemView.findViewById(R.id.label_vote_corriere).setVisibility(this.showCorriere ? VISIBLE : GONE);
        itemView.findViewById(R.id.label_vote_tuttosport).setVisibility(this.showTuttosport ? VISIBLE : GONE);
        return itemView;
    }

    /**
     * The list is emptied but left non-null, so a later loadData(false) shows an empty table
     * instead of fetching again.
     */
    @Override
    public void clearView() {
        ((TableLayout) findViewById(R.id.content_tableview)).removeAllViews();
        if (this.data != null) {
            this.data.clear();
        }
    }

    /**
     * Does nothing until a player is set. Without forceReload and with data already present, the
     * cached list is shown with no request.
     */
    public void loadData(boolean forceReload) {
        if (this.player != null) {
            if (this.data == null || forceReload) {
                showLoader();
                // The previous request is stopped before a new one replaces it in currentLoader.
                if (this.currentLoader != null) {
                    this.currentLoader.stop();
                }
                this.currentLoader = new JSONLoader(URLFactory.getPlayerVotesURL(this.player), this.dataHandler, JSONLoader.MODE_ARRAY);
                this.currentLoader.start();
                return;
            }
            showData();
        }
    }

    /**
     * Column visibility is decided from the first vote of each season, and a column is shown if
     * any season has it. Example: with seasons A then B, a column in A's or B's first vote shows.
     */
    public void parseData(JSONArray json) throws Exception {
        ArrayList<Object> votes = new ArrayList();
        // On an empty array the flags keep their previous values, the empty-votes message is
        // shown, and data still becomes an empty list.
        if (json.length() > 0) {
            String yearLabel = getResources().getString(R.string.player_votes_year);
            int yearsCount = json.length();
            this.showGazzetta = false;
            this.showCorriere = false;
            this.showTuttosport = false;
            for (int i = 0; i < yearsCount; i++) {
                JSONObject yearObj = json.getJSONObject(i);
                JSONArray votesArray = yearObj.getJSONArray("votes");
                // Each season adds one header row, the localized year label followed by the season
                // text, ahead of its votes.
                votes.add(yearLabel + " " + yearObj.getString("season"));
                int votesCount = votesArray.length();
                for (int j = 0; j < votesCount; j++) {
                    CalcioPlayerPagella pagella = JsonUtils.parsePagella(votesArray.getJSONObject(j));
                    // Only a season's first vote decides its columns; a newspaper that appears
                    // only in later votes of every season stays hidden.
                    if (j == 0) {
                        this.showGazzetta |= pagella.votoGazzetta != null;
                        this.showCorriere |= pagella.votoCorriere != null;
                        this.showTuttosport |= pagella.votoTuttosport != null;
                    }
                    votes.add(pagella);
                }
            }
        } else {
            showInfo(R.string.player_votes_empty);
        }
        this.data = votes;
    }

    @Override
    public void reload() {
        loadData(true);
    }

    @Override
    public void retryButtonClicked() {
        reload();
    }

    /**
     * The table is cleared and rebuilt from data on every call, so data must be non-null here.
     */
    public void showData() {
        hideLoader();
        TableLayout tableMatches = (TableLayout) findViewById(R.id.content_tableview);
        tableMatches.removeAllViews();
        new TableListBuilder(tableMatches) {
            @Override
            public int count() {
                return PlayerVotesTabView.this.data.size();
            }

            @Override
            public View buildItem(int index) {
                return PlayerVotesTabView.this.buildItemView(index, null);
            }
        }.build();
    }

    /**
     * The loader is shown here and again inside loadData, and the forced reload always makes a
     * network request.
     */
    @Override
    public void startLoading() {
        showLoader();
        loadData(true);
    }
}
