/*
 * Shows betting odds per competition on a two-pane screen, with a list of competitions beside a
 * list of matches. loadLeagues fetches the competitions that have odds and keeps only ids that
 * AppUtils resolves to a known league. It puts a header entry before each new category, stores the
 * result in leagues and selects the first league. HomeQuoteView then fetches that league's odds,
 * fills the shared quote array and redraws through HomeQuoteAdapter, which shows up to three
 * outcomes per match. Picking a league, from the sidebar or from the dialog, empties quote and
 * reloads the main list.
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.MatchOddValue;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingListView;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.league.LeagueListView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeQuoteFragment extends HomeFragment {

    /**
     * Competitions set by loadLeagues, including category header entries with id "0". It stays
     * null until the first list arrives, and HomeQuoteView.load does nothing while it is null.
     */
    CalcioCompetitionsSection leagues = null;
    /**
     * League whose odds are shown. loadLeagues sets it to the first known league and
     * leagueSelected changes it; buildLoader, load and the item click all read it.
     */
    CalcioCompetition currentLeague = null;
    /**
     * One entry per match from the last odds response, in response order, so a list position
     * equals its array index. Null means no rows, because the adapter then reports a count of
     * zero.
     */
    HomeQuota[] quote = null;

    HomeQuoteView quoteView = null;
    HomeQuoteLeaguesView leaguesView = null;

    /**
     * Dialog opened from the league menu action; leagueSelected dismisses it and clears the field.
     */
    AlertDialog leagueDialog = null;
    /**
     * Competition list request; it is stopped before a new one is created and again when the view
     * is destroyed.
     */
    JSONLoader loader = null;
    /**
     * Bookmaker data keyed by source id. It is replaced only when the first entry of an odds
     * response carries sources; otherwise the map from an earlier load stays in use.
     */
    Hashtable<String,CalcioBetSource> sources = null;

    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_odds_open);
    }

    /**
     * One row of the odds list: the match and its outcomes as received.
     */
    public class HomeQuota {

        public CalcioMatch match = null;
        public MatchOddValue[] oddValues = null;
    }

    /**
     * Competition list used both as the sidebar and as the dialog content. It never fetches by
     * itself: reload and retry both call loadLeagues.
     */
    public class HomeQuoteLeaguesView extends BaseLoadingView {

        public HomeQuoteLeaguesView(Context context) {
            super(context);
        }

        @Override
        public View buildContentView(Context context, Object params) {
            return new LeagueListView(getActivity(),null,false,false) {
                @Override
                public boolean leagueSelected(CalcioCompetition league) {
                    if(leagueDialog!=null){
                        leagueDialog.dismiss();
                        leagueDialog = null;
                    }
                    quote = null;
                    quoteView.refreshContentListView();
                    currentLeague = league;
                    quoteView.load();
                    return true;
                }
            };
        }

        @Override
        public void retryButtonClicked() {
            loadLeagues();
        }

        @Override
        public void reload() {
            loadLeagues();
        }

        /**
         * Fills the list from leagues when they are already loaded, which lets a view created
         * after the response arrived show them. Otherwise nothing changes here, and loadLeagues
         * fills the sidebar when its response comes in.
         */
        @Override
        public void startLoading() {
            if(leagues!=null){
                hideLoader();
                ((LeagueListView)getContentView()).setSection(leagues,false,false);
            }
       }
    }

    /**
     * Main list of the selected league's odds; its rows come from quote through HomeQuoteAdapter.
     */
    public class HomeQuoteView extends BaseLoadingListView {

        public HomeQuoteView(Context context) {
            super(context);
            setTitle("");
            emptyDataTextId = R.string.league_odds_empty;
            // A click passes every match in the list, together with the clicked position and the
            // league name, to the match screen. The position indexes quote directly.
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    CalcioMatch[] matches = new CalcioMatch[quote.length];
                    for(int i=0;i<quote.length;i++)
                        matches[i] = quote[i].match;

                    NavigationUtils.showMatches(HomeQuoteView.this.getContext(),matches,position,currentLeague.toString(),null,null);
                }
            });
        }

        @Override
        public JSONLoader buildLoader(){
            // The URL depends on currentLeague, so currentLeague must be set before load is
            // called.
            UrlConfig url = URLFactory.getCompetitionOddsURL(currentLeague);
            return new JSONLoader(url,getLoadingView().new BaseLoadingHandler() {
                @Override
                public void handleJSONObject(JSONObject data) throws Exception {

                }

                @Override
                public void handleJSONArray(JSONArray data) throws Exception {
                    // Replaces quote with a new array sized to the response. For example, 10
                    // entries give 10 rows, each with as many outcomes as its esiti array holds.
                    quote = new HomeQuota[data.length()];
                    for(int i=0;i<quote.length;i++){
                        JSONObject jsonQuote = data.getJSONObject(i);
                        if(i==0 && !jsonQuote.isNull("sources")){
                            sources = JsonUtils.parseBetSources(jsonQuote.getJSONArray("sources"));
                        }
                        HomeQuota quota = new HomeQuota();
                        quota.match = JsonUtils.parseMatchInfo(getActivity(), jsonQuote.getJSONObject("match"), currentLeague);
                        JSONArray jsonValues = jsonQuote.getJSONArray("esiti");
                        quota.oddValues = new MatchOddValue[jsonValues.length()];
                        for(int j=0;j<quota.oddValues.length;j++){
                            JSONObject jsonValue = jsonValues.getJSONObject(j);
                            MatchOddValue sValue = new MatchOddValue();
                            sValue.name = jsonValue.getString("n");
                            sValue.value = jsonValue.getString("v");
                            String source = jsonValue.getString("s");
                            sValue.source = source;
                            // An outcome whose source id is missing from sources keeps sourceData
                            // null, and the adapter then hides its logo.
                            if(sources!=null && sources.containsKey(source))
                                sValue.sourceData = sources.get(sValue.source);
                            quota.oddValues[j] = sValue;
                        }
                        quote[i] = quota;
                    }

                    // show results
                    getLoadingView().hideLoader();
                    refreshContentListView();
                }
            },JSONLoader.MODE_ARRAY);
        }

        @Override
        public BaseAdapter buildAdapter() {
            return new HomeQuoteAdapter();
        }

        /**
         * Skipped until leagues has loaded, because currentLeague is only set after that. In that
         * case the refresh action calls loadLeagues instead.
         */
        @Override
        public void load() {
            if(leagues!=null) {
                setTitle(currentLeague.name);
                super.load();
            }
        }
    }

    /**
     * Adapter over quote. Each row shows both team badges, the match name, the date and time, and
     * three outcome slots.
     */
    public class HomeQuoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return quote!=null?quote.length:0;
        }

        @Override
        public Object getItem(int i) {
            return quote!=null?quote[i]:null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convert, ViewGroup viewGroup) {
            HomeQuota _quota = quote[i];
            View quotaView = convert;
            ViewGroup esitiContainer;
            // A new row gets exactly three outcome views. A recycled row already has them, so it
            // only looks up the container.
            if(quotaView==null){
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                quotaView = inflater.inflate(R.layout.listitem_league_quota,viewGroup,false);
                esitiContainer = (ViewGroup) quotaView.findViewById(R.id.quota_esiti_container);
                for(int j=0;j<3;j++)
                    inflater.inflate(R.layout.listitem_league_quota_esito,esitiContainer);
            }
            else{
                esitiContainer = (ViewGroup) quotaView.findViewById(R.id.quota_esiti_container);
            }
            ViewFactory.setTeamImage(getActivity(),
                    ((ImageView)quotaView.findViewById(R.id.icon_home)),_quota.match.homeTeam);
            ViewFactory.setTeamImage(getActivity(),
                    ((ImageView)quotaView.findViewById(R.id.icon_away)),_quota.match.awayTeam);
            TextView labelMatch = (TextView) quotaView.findViewById(R.id.label_quota_match);
            labelMatch.setText(_quota.match.homeTeam.name + " - " + _quota.match.awayTeam.name);
            TextView labelDate = (TextView) quotaView.findViewById(R.id.label_quota_date);
            String shortDate = DateUtils.formatShort(_quota.match.date);
            String time = DateUtils.formatTime(_quota.match.date);
            labelDate.setText(shortDate + ", " + time);
            for(int j=0;j<3;j++){
                View esitoView = esitiContainer.getChildAt(j);
                // A match with fewer than three outcomes leaves the extra slots blank: two
                // outcomes fill slots 0 and 1 and clear slot 2. Outcomes after the third are not
                // shown.
                MatchOddValue value = _quota.oddValues.length>j?_quota.oddValues[j]:null;
                ((TextView)esitoView.findViewById(R.id.label_quota_esito_name)).setText(value!=null?value.name:"");
                ((TextView)esitoView.findViewById(R.id.label_quota_esito_value)).setText(value!=null?value.value:"");
                ImageView sourceLogo = esitoView.findViewById(R.id.match_quota_row_logo);
                // Visibility is set on every bind because a recycled row may still show a logo
                // from an earlier match. INVISIBLE keeps the logo's space in the layout.
                sourceLogo.setVisibility(value!=null && value.sourceData!=null?View.VISIBLE:View.INVISIBLE);
                if(value!=null && value.sourceData!=null)
                    ImageRetriever.getInstance(getContext()).loadCachedImage(URLFactory.getBetSourceImageURL(value.sourceData).getUrl(), sourceLogo);

            }
            // Background alternates by position.
            ViewFactory.setViewAlternateBg(quotaView,i);
            return quotaView;
        }
    }

    /**
     * leaguesView and quoteView are assigned only inside the builder callbacks, so they stay null
     * until those callbacks run.
     */
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {

        ViewWithSidebar sideView = new ViewWithSidebar(getContext()) {
            @Override
            public View buildLeftView() {
                leaguesView = new HomeQuoteLeaguesView(getActivity());
                return leaguesView;
            }

            @Override
            public View buildMainView() {
                quoteView = new HomeQuoteView(getActivity());
                return quoteView;
            }

            @Override
            public String getLeftTitle() {
                return getResources().getString(R.string.league_left_title);
            }
        };

        return sideView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The competition list is fetched each time the view is created.
        loadLeagues();
    }

    /**
     * Fetches the competitions that have odds. On success it fills the sidebar, selects the first
     * known league and loads its odds.
     */
    public void loadLeagues() {
        if(leaguesView!=null)
            leaguesView.showLoader();
        if(loader!=null)
            loader.stop();

        loader = new JSONLoader(URLFactory.getOddCompetitionsURL(), new JSONHandler() {
            @Override
            public void handleError(Exception e) {
                // Errors go to the sidebar when it exists, otherwise to the main list's loading
                // view.
                if(leaguesView!=null)
                    leaguesView.showError(JSONLoader.getDisplayErrorMessage(e));
                else
                    quoteView.getLoadingView().showError(JSONLoader.getDisplayErrorMessage(e));
            }

            @Override
            public void handleJSONObject(JSONObject data) throws Exception {

            }

            @Override
            public void handleJSONArray(JSONArray data) throws Exception {

                ArrayList<CalcioCompetition> leaguesList = new ArrayList<>();
                String category = null;
                int dataLength = data.length();
                CalcioCompetition firstLeague = null;
                for(int i=0;i<dataLength;i++){
                    JSONObject _item = data.getJSONObject(i);
                    // A category attaches to the next entry that resolves to a known league. For
                    // example, [{category:A, id:x unknown}, {id:y known}] yields header A followed
                    // by y. A later category seen before any known league replaces the pending
                    // one.
                    if(!_item.isNull("category")){
                        category = _item.getString("category");
                    }
                    String leagueId = _item.getString("id");
                    CalcioCompetition competition = AppUtils.getInstance().getLeague(leagueId);
                    if(competition!=null){
                        if(category!=null){
                            // Header entry with id "0" that carries the category name.
                            leaguesList.add(new CalcioCompetition("0",category));
                            category = null;
                        }
                        leaguesList.add(competition);
                        if(firstLeague==null)
                            firstLeague = competition;
                    }
                }
                // leagues is replaced even when the list is empty. In that case firstLeague stays
                // null and no odds request starts.
                leagues = new CalcioCompetitionsSection();
                leagues.leagues = leaguesList;

                if(leaguesView!=null) {
                    leaguesView.hideLoader();
                    ((LeagueListView) leaguesView.getContentView()).setSection(leagues, false, false);
                }
                if(firstLeague!=null){
                    currentLeague = firstLeague;
                    quoteView.load();
                }
            }

        },JSONLoader.MODE_ARRAY);

        loader.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the competition request only; the odds request is built and run by quoteView.
        if(loader!=null)
            loader.stop();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Refresh reloads the odds when the competition list exists, and otherwise retries the
        // list.
        if(item.getItemId()==R.id.action_refresh){
            if(leagues!=null)
                quoteView.load();
            else
                loadLeagues();
        }
        else if(item.getItemId()==R.id.action_league){
            // Each tap builds a new league list for the dialog, and startLoading fills it from
            // leagues.
            leagueDialog = ViewFactory.buildAlertDialog(getActivity(),R.string.league_dialog_title,new HomeQuoteLeaguesView(getActivity()));
            leagueDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_home_quote, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The league dialog action is hidden when the layout shows the sidebar.
        menu.findItem(R.id.action_league).setVisible(!getResources().getBoolean(R.bool.supports_left_view));
    }
}
