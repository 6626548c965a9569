/*
 * Shows per-player ratings for the two teams of a match. buildJSONLoader returns a loader for the
 * votes URL only when the competition has votes enabled. Its handler parses the JSON array into
 * pagelle and then calls newDataLoaded. showData rebuilds the container with a header and player
 * rows per team, hiding any of the three rating columns whose flag was turned off, or shows a
 * message when there are no ratings. setMatch clears the ratings and re-enables the flags, so
 * mustLoadData asks for a new load.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayerPagella;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchVotesTabView extends BaseMatchLoadingView {

    /**
     * Ratings for this instance's match; setMatch clears them.
     */
    CalcioPlayerPagella[][] pagelle;
    /**
     * Created once in the constructor and shared by every loader built in buildJSONLoader.
     */
    JSONHandler dataHandler;
    JSONLoader currentLoader = null;
    /**
     * These flags only switch from true to false while parsing, and are reset when a new match is
     * set.
     */
    boolean showGazzetta = true;
    boolean showCorriere = true;
    boolean showTuttosport = true;

    public MatchVotesTabView(Context context) {
        super(context);
        this.setTag("MatchVotesTabView");
        this.dataHandler = new MatchHistoryJSONHandler();
    }

    @Override
    public View buildContentView(Context context, Object args) {
        return LayoutInflater.from(context).inflate(R.layout.match_ratings_tabview,null);
    }

    @Override
    public void clearView() {
        ((ViewGroup)this.findViewById(R.id.match_ratings_container)).removeAllViews();
    }

    @Override
    public boolean mustLoadData() {
        return pagelle == null;
    }

    /**
     * Reads at most the first two team objects, each of which must hold a "players" array,
     * otherwise org.json throws JSONException. A one-team response leaves pagelle[1] null, and
     * showData skips it.
     */
    public void parseData(JSONArray playersArray) throws Exception {
        // Always two slots, so the length check in showData holds after any parse.
        pagelle = new CalcioPlayerPagella[2][];
        int size = playersArray.length();

        for (int i=0; i<size && i<2; i++) {
            JSONObject teamObj = playersArray.getJSONObject(i);
            ArrayList<CalcioPlayerPagella> players = new ArrayList<>();
            JSONArray teamPlayersArr = teamObj.getJSONArray("players");

            for (int j=0; j<teamPlayersArr.length(); j++) {
                players.add(JsonUtils.parsePagella(teamPlayersArr.getJSONObject(j)));
            }

            pagelle[i] = new CalcioPlayerPagella[players.size()];
            // toArray copies into the pre-sized array, filling pagelle[i] in the same order as the
            // JSON.
            players.toArray(pagelle[i]);
            // Column visibility is decided from each team's first player only. For example, if the
            // home team's first player has no votoCorriere, the Corriere column is hidden for both
            // teams.
            if (pagelle[i].length > 0) {
                showGazzetta &= pagelle[i][0].votoGazzetta != null;
                showCorriere &= pagelle[i][0].votoCorriere != null;
                showTuttosport &= pagelle[i][0].votoTuttosport != null;
            }
        }

    }

    @Override
    public void setMatch(CalcioMatch match) {
        super.setMatch(match);
        pagelle = null;
        showGazzetta = true;
        showCorriere = true;
        showTuttosport = true;
    }

    @Override
    public void showData() {
        hideLoader();

        ViewGroup ratingsContainer = (ViewGroup)this.findViewById(R.id.match_ratings_container);
        ratingsContainer.removeAllViews();

        boolean hasRatings = false;

        if (pagelle != null && pagelle.length == 2) {
            for (int i=0; i<pagelle.length; i++) {
                // Empty or missing teams get no header, so a one-team response renders only that
                // team.
                if(pagelle[i] == null || pagelle[i].length == 0)
                        continue;
                hasRatings = true;
                View teamLabel = LayoutInflater.from(this.getContext()).inflate(R.layout.match_votes_header, null);
                TextView teamTxt = (TextView)teamLabel.findViewById(R.id.listitem_label);
                // Slot 0 is labelled with the home team and slot 1 with the away team, so match
                // must be set here.
                teamTxt.setText((i == 0? match.homeTeam : match.awayTeam).name);
                // The header and every player row use the same three flags, so the columns line
                // up.
                teamLabel.findViewById(R.id.label_vote_gazzetta).setVisibility(this.showGazzetta? View.VISIBLE : View.GONE);
                teamLabel.findViewById(R.id.label_vote_corriere).setVisibility(this.showCorriere? View.VISIBLE : View.GONE);
                teamLabel.findViewById(R.id.label_vote_tuttosport).setVisibility(this.showTuttosport? View.VISIBLE : View.GONE);
                ratingsContainer.addView(teamLabel);

                CalcioPlayerPagella[] teamVotes = pagelle[i];
                for (int j = 0; j< teamVotes.length; j++) {
                    View playerItem = ViewFactory.buildPlayerPagellaView(this.getContext(), null, teamVotes[j], j, false);
                    playerItem.findViewById(R.id.label_vote_gazzetta).setVisibility(this.showGazzetta? View.VISIBLE : View.GONE);
                    playerItem.findViewById(R.id.label_vote_corriere).setVisibility(this.showCorriere? View.VISIBLE : View.GONE);
                    playerItem.findViewById(R.id.label_vote_tuttosport).setVisibility(this.showTuttosport? View.VISIBLE : View.GONE);
                    ratingsContainer.addView(playerItem);
                }
            }
        }

        if (!hasRatings) {
            // Only status 3 shows the empty-ratings text; every other status shows the not-started
            // text, including when no loader was built.
            if (match.status != 3)
                this.showInfo(R.string.match_votes_notstarted);
            else
                this.showInfo(R.string.match_votes_empty);
        }
    }

    @Override
    public JSONLoader buildJSONLoader(CalcioMatch obj) {
        // No loader is built without a competition that has votes, so pagelle stays null and
        // mustLoadData keeps returning true.
        if (obj.competition == null || !obj.competition.hasVoti)
            return null;
        // MODE_ARRAY sends the response to handleJSONArray, which parses it into pagelle.
        return new JSONLoader(URLFactory.getMatchVotesURL(obj), this.dataHandler, JSONLoader.MODE_ARRAY);
    }

    public class MatchHistoryJSONHandler extends MatchJSONHandler {
        public MatchHistoryJSONHandler() { }

        @Override
        public void handleJSONArray(JSONArray json) throws Exception {
            // If parseData throws, the exception propagates and newDataLoaded is not called.
            parseData(json);
            newDataLoaded();
        }

        @Override
        public void handleJSONObject(JSONObject json) throws Exception { }
    }
}
