/*
 * Home results screen for one league. A tabbed HomeResultsMultiView (home, news, standings,
 * scorers) sits inside a HomeResultsView that also holds a web TV slider. Every tab view is a
 * LeagueDependentView: it gets the league when built and again in leagueChanged. The tab set
 * depends on isArchive and hasTeamStandings, and setLeague rebuilds the tabs when needed. reload
 * and share act on the visible tab, and goBack first tries to collapse the slider.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.utils.FacebookManager;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.base.IReloadableView;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.home.ResultsPagerView;
import com.evdavia.calciolibrary.views.home.ScorersView;
import com.evdavia.calciolibrary.views.home.StandingsView;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;
import com.evdavia.calciolibrary.views.news.NewsView;
import com.evdavia.calciolibrary.views.results.HomeResultsView;

import java.util.ArrayList;

public class HomeLeagueResultsFragment extends HomeLeagueInnerFragment{

    /**
     * Kept within the 23-character log tag limit of older Android versions.
     */
    private static final String TAG = "HomeLeagueResultsFragme";

    HomeResultsMultiView contentView = null;

    HomeResultsView homeView = null;

    /**
     * The league goes into the "league" argument, which HomeLeagueInnerFragment.onCreate reads
     * back on each creation.
     */
    public static HomeLeagueResultsFragment newInstance(CalcioCompetition competition) {
        Bundle args = new Bundle();

        args.putParcelable("league", competition);
        args.putBoolean("archive", false);

        HomeLeagueResultsFragment fragment = new HomeLeagueResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * No league is stored here, so it stays null until setLeague; with a null league
     * getTabDefinitions lists all four tabs.
     */
    public static HomeLeagueResultsFragment newInstance(boolean archive) {
        Bundle args = new Bundle();

        args.putBoolean("archive", archive);

        HomeLeagueResultsFragment fragment = new HomeLeagueResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 0 before the view exists.
     */
    public int getSectionIndex() {

        if(contentView!=null)
            return contentView.getCurrentIndex();

        return 0;
    }

    /**
     * The back press is consumed only when an open web TV slider was collapsed.
     */
    public boolean goBack(){
        if(homeView!=null && homeView.collapseWebTVSlider())
            return true;

        return super.goBack();
    }

    @Override
    public void leagueChanged() {

        // Goes over every tab view and skips null ones; any view built later gets the current
        // league from buildViewforId.
        if(getActivity()!=null && contentView!=null){

            View curPage = contentView.getCurrentView();

            for(int i=0; i<contentView.getViewCount(); i++){

                LeagueDependentView v = (LeagueDependentView)contentView.getViewForIndex(i);

                if(v!=null) {
                    v.setLeague(league);

                    // After its league is set, the visible page is marked current again; the other
                    // pages receive only the league.
                    if (curPage == v) {
                        ((IMultiViewPage) v).setAsCurrentPage(true);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView = new HomeResultsMultiView(getActivity());

        // tab 2 is the standings tab
        if(league!=null)
            contentView.setTabVisible(2, league.hasTeamStandings);

        // The wrapper is the returned root and is kept for the slider calls in goBack and
        // toggleWebTVSlider.
        homeView = new HomeResultsView(getActivity(), contentView);

        return homeView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setLeague(CalcioCompetition league){

        // Captured before super.setLeague replaces the field; super also calls leagueChanged,
        // which pushes the new league into existing tab views.
        CalcioCompetition oldLeague = this.league;


        super.setLeague(league);

        if(contentView !=null){

            // Tabs are rebuilt on the first league or when the standings flag flips; for example,
            // moving to a league with "ts" false removes tab 2.
            if(oldLeague==null || this.league.hasTeamStandings!=oldLeague.hasTeamStandings){

                contentView.tabsUpdated();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // Stores the visible tab index under "multi_index" next to the league that the base class
        // saves.
        if(contentView!=null)
            outState.putInt("multi_index",contentView.getCurrentIndex());



        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG,"onPause: ");
    }

    @Override
    public void reload() {

        // The visible tab's view must implement IReloadableView, and the cast fails otherwise.
        IReloadableView v = (IReloadableView)contentView.getCurrentView();

        v.reload();
    }

    @Override
    public void share() {
        IFacebookShareable v = (IFacebookShareable)contentView.getCurrentView();

        FacebookPost fbPost = v.getFacebookPost();

        // Tabs that have nothing to share return null, and then nothing is posted.
        if(fbPost!=null){

            FacebookManager.getInstance(getActivity()).share(getActivity(), fbPost);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_results, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public class HomeResultsMultiView extends MultiView{

        public HomeResultsMultiView(Context context) {
            // R.id.multiViewHome is handed to MultiView as this instance's id.
            super(context, R.id.multiViewHome);
        }

        // tab ids: 0 home, 1 news, 2 standings, 3 scorers
        @Override
        public ArrayList<MultiViewTabDefinition> getTabDefinitions() {

            // Tab order is fixed; for example, an archive league with standings gives 0, 2, 3, a
            // current league without standings gives 0, 1, 3, and a null league gives all four.
            ArrayList<MultiViewTabDefinition> tabs = new ArrayList<>();

            tabs.add(new MultiViewTabDefinition(0));

            if(league==null || league.isArchive==false)
                tabs.add(new MultiViewTabDefinition(1));

            if(league==null || league.hasTeamStandings){
                tabs.add(new MultiViewTabDefinition(2));
            }

            tabs.add(new MultiViewTabDefinition(3));

            return tabs;
        }


        @Override
        public View buildViewforId(int id) {

            // v and vd refer to the same object; an unknown id leaves both null and returns null.
            ViewGroup v = null;
            LeagueDependentView vd = null;

            switch (id){
                case 0:
                    v = new ResultsPagerView(getActivity());
                    vd = (LeagueDependentView) v;
                    break;
                case 1:
                    v = new NewsView(getActivity());
                    vd = (LeagueDependentView) v;
                    break;
                case 2:
                    v = new StandingsView(getActivity());
                    vd = (LeagueDependentView) v;
                    break;
                case 3:
                    v = new ScorersView(getActivity());
                    vd = (LeagueDependentView) v;
                    break;
            }

            if(v!=null){
                vd.setLeague(league);
            }

            return v;
        }

        @Override
        public String getTabName(int id) {

            // Returns null for an id outside 0–3.
            String s = null;

            switch (id){
                case 0:
                    s = getResources().getString(R.string.tab_home);
                    break;
                case 1:
                    s = getResources().getString(R.string.tab_news);
                    break;
                case 2:
                    s = getResources().getString(R.string.tab_standings);
                    break;
                case 3:
                    s = getResources().getString(R.string.tab_scorers);
                    break;
            }

            return s;
        }
    }

    public void toggleWebTVSlider() {
        homeView.toggleWebTVSlider();
    }

    public View findViewById(int id){
        // Returns null before the view is created or after it is destroyed.
        if(getView()!=null){
            return getView().findViewById(id);
        }

        return null;
    }

    public void showMatchdaysDialog() {
        // Looked up by id rather than index, because hidden tabs shift the indices; v is null if
        // the home tab view has not been built.
        ResultsPagerView v = (ResultsPagerView) contentView.getViewForId(0);

        if (v != null)
            v.getCurrentResultsView().showMatchdayDialog();
    }
}
