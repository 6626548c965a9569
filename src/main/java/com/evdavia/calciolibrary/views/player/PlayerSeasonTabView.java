/*
 * Season tab that loads the player's matches of the current season from a JSON endpoint and lists
 * them under a choice row that switches the ordering. The flow runs loadData, then the JSON
 * loader, then PlayerSeasonJSONHandler and parseData. The handler then selects the first choice.
 * applyChoice, the choice listener, runs sortData and showData, which put the rebuilt list into
 * the adapter. originalData keeps the parsed order, and data holds the ordering currently shown,
 * so switching choices does not reload.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayerSeasonMatch;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.PlainTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.player.viewholders.season.PlayerSeasonMatchHolderDelegate;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Season stats tab.
 *
 */
public class PlayerSeasonTabView extends BasePlayerLoadingView implements View.OnClickListener {

    // data
    public ArrayList<Object> data;
    /**
     * Matches in the order they were parsed. Every sort rebuilds data from this list.
     */
    public ArrayList<CalcioPlayerSeasonMatch> originalData;
    JSONHandler dataHandler;
    JSONLoader currentLoader = null;

    // list view
    ListModelAdapter adapter;
    CalcioChoiceList choiceList;
    /**
     * False means newest-first by date. True means grouped under competition headers.
     */
    boolean showByCompetition = false;

    public PlayerSeasonTabView(Context context) {
        super(context);

        // choice list config
        choiceList = new CalcioChoiceList();
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice("Per data", "date", true));
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice("Per competizione", "competition", true));
        // Any choice other than "date" groups the list by competition.
        choiceList.setListener(this::applyChoice);

        // json handler
        dataHandler = new PlayerSeasonJSONHandler();

        setTag("PlayerSeasonTabView");
    }

    /**
     * The result is negated so later dates come first. For example, if A is earlier than B,
     * A.compareTo(B) is negative, the negation is positive, and B is placed before A.
     */
    private static int compareMatchesByDate(Object first, Object second) {
        CalcioPlayerSeasonMatch match0 = (CalcioPlayerSeasonMatch) first;
        CalcioPlayerSeasonMatch match1 = (CalcioPlayerSeasonMatch) second;
        return -match0.match.date.compareTo(match1.match.date);
    }

    public static void onChoiceSelected(PlayerSeasonTabView view, CalcioChoiceList.CalcioChoice choice) {
        view.applyChoice(choice);
    }

    private void applyChoice(CalcioChoiceList.CalcioChoice choice) {
        // check configuration
        String selectedChoice = (String) choice.choiceObject;
        showByCompetition = selectedChoice.compareTo("date") != 0;

        // show data
        sortData();
        showData();
    }

    /**
     * The adapter picks a row delegate by item class: season matches, the choice list row, plain
     * String headers and competition headers.
     */
    @Override
    public View buildContentView(Context context, Object controller) {
        // set up adapter
        adapter = new ListModelAdapter();
        adapter.addDelegate(CalcioPlayerSeasonMatch.class, new PlayerSeasonMatchHolderDelegate());
        adapter.addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
        adapter.addDelegate(String.class, new PlainTextHeaderHolderDelegate());
        adapter.addDelegate(CalcioCompetition.class, new BaseItemHolderDelegate<CalcioCompetition>(R.layout.listitem_header_competition));

        return ViewFactory.buildBaseListView(context, adapter);
    }

    @Override
    public void clearView() {
        if (adapter != null)
            adapter.setData(new ArrayList<Object>());
    }

    /**
     * Nothing happens before a player is set. If data has already been sorted and no reload is
     * forced, the cached list is shown again without a request. Otherwise any running loader is
     * stopped first, so a late response from an earlier request is not handled alongside the new
     * one.
     */
    public void loadData(boolean forcedReload) {
        if (player == null)
            return;

        if (data != null && !forcedReload) {
            // refresh data
            showData();
            return;
        }

        showLoader();

        if (currentLoader != null)
            currentLoader.stop();
        currentLoader = new JSONLoader(URLFactory.getPlayerSeasonURL(player), dataHandler, JSONLoader.MODE_OBJECT);
        currentLoader.start();
    }

    @Override
    public void onClick(View view) {
        // Only rows tagged with a CalcioMatch open the match screen. Untagged or differently
        // tagged views are ignored.
        if (view.getTag() == null) {
            // ignore tag-less click
            return;
        }
        else if (view.getTag() instanceof CalcioMatch) {
            // show selected match
            CalcioMatch match = (CalcioMatch)view.getTag();
            NavigationUtils.showMatch(getContext(), match, match.getMatchdayName());
        }
    }

    /**
     * The response holds a "data" array of competition entries, each with its own "matches" list.
     * A competition that the app does not know is skipped together with all of its matches.
     * Missing stat keys read as 0 through optInt. An empty "data" array shows an info message, and
     * originalData is left empty.
     */
    public void parseData(JSONObject json) throws Exception {
        // parse match players
        originalData = new ArrayList<CalcioPlayerSeasonMatch>();

        JSONArray matchArray = json.getJSONArray("data");
        if (matchArray.length() > 0) {
            CalcioPlayerSeasonMatch newMatch;
            CalcioMatch match;
            JSONObject matchJSON, statsJSON, match_competition, match_entry;
            JSONArray match_list;
            CalcioCompetition competition;
            for (int i=0; i<matchArray.length(); i++) {
                // The match_entry variable is reused: it first holds the competition entry and
                // then, inside the inner loop, each match entry.
                match_entry = matchArray.getJSONObject(i);
                match_competition = match_entry.getJSONObject("competition");
                match_list = match_entry.getJSONArray("matches");
                competition = AppUtils.getInstance().getLeague(match_competition.getString("id"));
                if (competition != null) {
                    for (int j=0; j<match_list.length(); j++) {
                        match_entry = match_list.getJSONObject(j);
                        matchJSON = match_entry.getJSONObject("match");
                        statsJSON = match_entry.getJSONObject("stats");
                        newMatch = new CalcioPlayerSeasonMatch();
                        match = JsonUtils.parseMatchInfo(getContext(), matchJSON, competition);
                        newMatch.match = match;
                        newMatch.goals = statsJSON.optInt("gol");
                        newMatch.minutes = statsJSON.optInt("min");
                        newMatch.starting = statsJSON.optInt("lin");
                        newMatch.subIn = statsJSON.optInt("in");
                        newMatch.subOut = statsJSON.optInt("out");
                        newMatch.yellowCards = statsJSON.optInt("yel");
                        newMatch.redCards = statsJSON.optInt("red");
                        originalData.add(newMatch);
                    }
                }
            }
            return;
        } else showInfo(R.string.player_votes_empty);
    }

    public void reload() {
        loadData(true);
    }

    @Override
    public void retryButtonClicked() {
        reload();
    }

    /**
     * The choice row is always the first item, so the ordering control stays at the top whatever
     * the sort mode is.
     */
    public void showData() {
        hideLoader();
        ArrayList<Object> adapterData = new ArrayList<Object>();
        adapterData.add(choiceList);
        adapterData.addAll(data);
        adapter.setData(adapterData);
    }

    /**
     * Grouping keeps the parsed order and inserts a header whenever a match's competition object
     * differs, by reference, from the previous match's. For example, matches m1 and m2 in one
     * league followed by m3 in a cup give [league, m1, m2, cup, m3].
     */
    public void sortData() {
        if (!showByCompetition) {
            // sort data by date
            data = new ArrayList<Object>(originalData);
            Collections.sort(data, PlayerSeasonTabView::compareMatchesByDate);
        } else {
            // sort data by competition
            data = new ArrayList<Object>();
            CalcioCompetition lastCompetition = null;
            for (CalcioPlayerSeasonMatch seasonMatch: originalData) {
                if (lastCompetition == null || seasonMatch.match.competition != lastCompetition) {
                    lastCompetition = seasonMatch.match.competition;
                    data.add(lastCompetition);
                }
                data.add(seasonMatch);
            }
        }
    }

    @Override
    public void startLoading() {
        // Always forces a request, so each lazy load triggered by the base class fetches fresh
        // data and does not reuse a cached list.
        showLoader();
        loadData(true);
    }


    /** json handlers **/
    public class PlayerSeasonJSONHandler extends BaseLoadingHandler {

        /**
         * A failed request shows an error with the spinner hidden and leaves any list already
         * shown in the adapter as it was.
         */
        @Override
        public void handleError(final Exception e) {
            System.out.println("SEASON ERROR: " + e.toString());
            PlayerSeasonTabView.this.showError(R.string.error_data_unavailable, false);
            PlayerSeasonTabView.this.hideLoader();
        }

        @Override
        public void handleJSONArray(JSONArray response) throws Exception {
            // do nothing
        }

        /**
         * Parsing does not sort or display anything. The list appears through the choice listener,
         * which runs sortData and showData. Choice 0 is the date ordering.
         */
        @Override
        public void handleJSONObject(JSONObject response) throws Exception {
            parseData(response);
            // select by date choice
            choiceList.select(choiceList.getChoice(0));
        }

    }

}
