/*
 * Shows a league's results as horizontally paged matchdays, one ResultsView per page, under an app
 * bar that holds a list of featured competitions and a live-matches button. The constructor wires
 * the pager, pull-to-refresh and app-bar offset tracking, then starts a home-data request.
 * setLeague resets the pager for a new competition, and setMatchdays later supplies the page count
 * and the target page. Home data and league can arrive in either order, so refreshHomeModel runs
 * after both and builds only once both exist. resultsMap keeps each page's loaded matches by page
 * key so saved state can refill pages.
 */
package com.evdavia.calciolibrary.views.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.ICalcioAppSection;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.base.IReloadableView;
import com.evdavia.calciolibrary.views.bracket.BracketOverlayDialog;
import com.evdavia.calciolibrary.views.components.ChoiceHorizontalList;
import com.evdavia.calciolibrary.views.home.viewmodel.HomeResultsViewModel;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultsPagerView extends LinearLayout implements IReloadableView, LeagueDependentView, IMultiViewPage, SwipeRefreshLayout.OnRefreshListener, ICalcioAppSection {
    ViewPager viewPager;
    /**
     * Returned by the adapter's getCount. setLeague sets it to 1 and setMatchdays to the number of
     * matchdays.
     */
    int pageCount = 0;
    /**
     * Index of the selected page. It is also the threshold below which instantiateItem builds only
     * empty placeholders.
     */
    int currentPage = 0;
    /**
     * Set by onPageSelected or by instantiateItem for the selected position. reload and
     * autorefresh act only on this view, and it is null until one of those sets it.
     */
    ResultsView currentResultsView = null;

    CalcioMatchDay[] matchdays = null;
    /**
     * Keys are position + 5000000, the same value used to look up page views. Values are match
     * arrays, which may be null until a page has results.
     */
    HashMap<Integer, Parcelable[]> resultsMap = null;
    CalcioCompetition league = null;

    /**
     * Built on the first refreshHomeModel that has featured competitions. Later calls only move
     * the checked mark.
     */
    CalcioChoiceList leagueChoiceList;

    SwipeRefreshLayout swipeRefreshLayout = null;

    AppBarLayout appBarLayout;

    // flag se il ViewPager è in dragging
    boolean draggingViewPager = false;
    // flag del vertical offset dell'AppBarLayout
    int appbarVerticalOffset = 0;

    /**
     * Set on each non-null setMatchdays call from System.currentTimeMillis().
     */
    long firstResultsLoadTimestamp = 0;

    FloatingActionButton fabBracket;
    boolean fabBracketEnabled = false;
    // runnable per mostrare il FAB del bracket con delay
    private final Runnable showFabRunnable = this::showFabBracket;

    // model con le competizioni in evidenza e i dati dei live
    HomeResultsViewModel.HomeContentData homeModel;

    private static final String TAG = "ResultsPagerView";

    public ResultsPagerView(Context context) {
        super(context);
        this.resultsMap = new HashMap<>();

        setOrientation(VERTICAL);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.results_main_view, this, true);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset listener is registered before the field is assigned below, so a
                // callback that arrives first looks the view up itself.
                if(swipeRefreshLayout == null) {
                    swipeRefreshLayout = findViewById(R.id.results_swipe);
                }

                appbarVerticalOffset = verticalOffset;

                // se il view pager è in dragging blocco lo swipe
                // blocco lo swipe anche se l'app bar non è totalmente aperta
                if(swipeRefreshLayout != null) {
                    // Pull-to-refresh is enabled only when the pager is idle and the app bar is
                    // fully expanded. An offset of -40 while collapsing, or a horizontal drag,
                    // disables it so the two gestures don't compete.
                    swipeRefreshLayout.setEnabled(!draggingViewPager && verticalOffset == 0);
                }
            }
        });

        // The local variable above shadows this field, so the field is set here separately for
        // refreshHomeModel's visibility changes.
        this.appBarLayout = findViewById(R.id.app_bar_layout);

        swipeRefreshLayout = findViewById(R.id.results_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        viewPager = findViewById(R.id.results_pager);
        ResultsPagerAdapter pagerAdapter = new ResultsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The lookup uses the same position + 5000000 value as the resultsMap keys. When
                // no view carries that id, currentResultsView becomes null.
                currentResultsView = findViewById(position + 5000000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both count as not idle. The same enable rule as the
                // app-bar listener is then applied with the stored offset.
                draggingViewPager = state != ViewPager.SCROLL_STATE_IDLE;

                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(!draggingViewPager && appbarVerticalOffset == 0);
                }
            }
        });

        // carico il dato della home
        JSONLoader loader = new JSONLoader(URLFactory.getHomeDataURL(), new JacksonHandler<HomeResultsViewModel.HomeContentData>(HomeResultsViewModel.HomeContentData.class) {
            @Override
            public void handleError(Exception ex) {
                super.handleError(ex);
                ex.printStackTrace();
            }

            @Override
            public void handleObject(HomeResultsViewModel.HomeContentData homeContentData) throws Exception {
                // Stores the parsed home data, then tries to build the competition list. This does
                // nothing until setLeague has supplied a league.
                homeModel = homeContentData;
                refreshHomeModel();
            }
        }, JSONLoader.MODE_RAW);
        // The request starts from the constructor, so home data may arrive before or after
        // setLeague.
        loader.start();
    }

    // mostro il FAB del bracket se il flag è attivo
    private void showFabBracket() {
        // Checked again when the delayed runnable fires, because setLeague may have disabled the
        // FAB in the meantime.
        if(fabBracket != null && fabBracketEnabled) {
            fabBracket.show();
        }
    }

    // mostro il bracket overlay dialog
    private void showBracketDialog(CalcioCompetition competition, View ignored) {
        Context context = getContext();
        // The dialog needs a support FragmentManager, so with any other context nothing is shown.
        if(!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        BracketOverlayDialog dialog = BracketOverlayDialog.newInstance(competition);
        dialog.show(activity.getSupportFragmentManager(), "bracket");
    }

    // costruisco la lista delle competizioni
    private void refreshHomeModel() {
        // Both home data and a league are required, and whichever arrives last triggers the build.
        // Archive leagues get neither the featured list nor a live-button update.
        if(homeModel == null || league == null || league.isArchive) {
            return;
        }

        boolean showLiveButton = false;

        // creo la lista dei nomi delle competizioni
        if(homeModel.featuredCompetitions != null && homeModel.featuredCompetitions.size() > 0) {
            ChoiceHorizontalList leagueChoice = findViewById(R.id.top_choice_list);

            // An existing list is reused, and only the checked flag moves to the choice whose
            // object is the current league, compared by reference.
            if(leagueChoiceList != null) {
                // recupero della lista, seleziono il choice corretto
                for(CalcioChoiceList.CalcioChoice c : leagueChoiceList.choices) {
                    c.checked = c.choiceObject == league;
                }

                leagueChoice.refresh();
            } else {
                // creo la nuova lista
                leagueChoiceList = new CalcioChoiceList();
                leagueChoiceList.setListener(new CalcioChoiceList.ChoiceListener() {
                    @Override
                    public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {
                        // A competition choice changes the app-wide competition. Any other choice
                        // is the live button, which opens the livescore screen.
                        if(choice.choiceObject instanceof CalcioCompetition) {
                            AppStatusManager.getInstance().setCompetition((CalcioCompetition)choice.choiceObject);
                        } else {
                            ((SoccerActivity)getContext()).showLivescore();
                        }
                    }
                });

                // compilo la nuova lista
                for(HomeResultsViewModel.HomeFeaturedCompetition competitionData : homeModel.featuredCompetitions) {
                    HomeResultsViewModel.HomeFeaturedCompetition featuredComp = competitionData;

                    // costruisco il nuovo choice
                    String name = (featuredComp.label != null) ? featuredComp.label : featuredComp.competition.name;
                    CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(name, featuredComp.competition, true);
                    // Reference comparison, so the choice is checked only when setLeague received
                    // the same competition object the home model holds.
                    if(league == featuredComp.competition) {
                        choice.checked = true;
                    }

                    Log.d(TAG, "refreshHomeModel: ");
                    leagueChoiceList.addChoice(choice);
                }

                if(homeModel.liveMatchesData != null && homeModel.liveMatchesData.showButton) {
                    // aggiungo il bottone dei live matches
                    CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(R.string.results_button_viewall,"livescore", false);
                    choice.badgeNumber = homeModel.liveMatchesData.buttonBadgeNumber;

                    // The live button goes at buttonIndex when that is within the choices already
                    // added. For example, with 5 competitions an index of 2 puts it third, while
                    // -1 or 5 appends it last.
                    if(homeModel.liveMatchesData.buttonIndex >= 0 && homeModel.liveMatchesData.buttonIndex < leagueChoiceList.choices.size()) {
                        leagueChoiceList.addChoice(homeModel.liveMatchesData.buttonIndex, choice);
                    } else {
                        leagueChoiceList.addChoice(choice);
                    }
                }

                // imposto la label e la lista
                leagueChoice.setLabel(getResources().getString(R.string.results_featured_header));
                leagueChoice.setChoiceList(leagueChoiceList);
            }

            // The app bar is shown only when there are featured competitions.
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }

        // The activity's live indicator needs the button enabled and a badge above zero, so
        // showButton with a badge of 0 turns it off. It is computed even when no featured list
        // exists.
        showLiveButton = homeModel.liveMatchesData != null && homeModel.liveMatchesData.showButton && homeModel.liveMatchesData.buttonBadgeNumber > 0;
        if(getContext() instanceof SoccerActivity) {
            ((SoccerActivity) getContext()).setLiveMatchesActive(showLiveButton);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public ResultsView getCurrentResultsView() {
        return currentResultsView;
    }

    public long getFirstResultsLoadTimestamp() {
        return firstResultsLoadTimestamp;
    }

    @Override
    public String getSectionId() {
        return "league_results";
    }

    // vado alla pagina indicata
    public void gotoPage(int page) {
        currentPage = page;
        // smoothScroll false jumps straight to the page. The listener's onPageSelected also
        // updates currentPage.
        viewPager.setCurrentItem(page, false);
    }

    @Override
    public void onRefresh() {
        // Reloads only the visible page, and the spinner is cleared at once without waiting for
        // the reload.
        reload();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is handled. Any other state is dropped, including the superclass state.
        if(!(state instanceof Bundle)) {
            return;
        }
        Bundle bun = (Bundle)state;
        super.onRestoreInstanceState(bun.getParcelable("instanceState"));

        Parcelable[] arr = bun.getParcelableArray("matchdays");
        CalcioMatchDay[] md = null;
        if(arr != null) {
            // Each saved element is cast on its own into a typed CalcioMatchDay array.
            md = new CalcioMatchDay[arr.length];
            for(int n=0; n<arr.length; n++) {
                md[n] = (CalcioMatchDay)arr[n];
            }
        }

        int item = bun.getInt("currentItem");
        resultsMap = (HashMap<Integer, Parcelable[]>)bun.getSerializable("results");
        if(resultsMap == null) {
            resultsMap = new HashMap<>();
        }
        // Rebuilds the pager with the restored matchdays and page. When no matchdays were saved,
        // setMatchdays does nothing and the current page count stays.
        setMatchdays(md, item);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Before saving, each existing page's current results are copied into resultsMap so
        // matches loaded since the page was built are kept. Keys with no matching view keep their
        // stored value.
        if(resultsMap != null) {
            for(Integer key : resultsMap.keySet()) {
                try {
                    ResultsView rv = findViewById(key);
                    if(rv != null && rv.results != null) {
                        resultsMap.put(key, rv.results);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        Bundle bun = new Bundle();
        bun.putParcelable("instanceState", super.onSaveInstanceState());
        bun.putInt("currentItem", viewPager.getCurrentItem());
        bun.putSerializable("results", resultsMap);
        bun.putParcelableArray("matchdays", matchdays);
        return bun;
    }

    @Override
    public void reload() {
        if(currentResultsView != null) {
            currentResultsView.reload();
        }
    }

    @Override
    public void setAsCurrentPage(boolean isCurrent) {
        Log.d(TAG, "setAsCurrentPage: " + isCurrent);
        if(isCurrent) {
            // This view is registered as the current screen section only when it becomes current.
            AppStatusManager.getInstance().setCurrentScreenSection(getContext(), this);
        }

        // Only the visible page autorefreshes. Other pages are not started or stopped here.
        if(currentResultsView != null) {
            // faccio partire l'autorefresh solo per la pagina corrente
            if(isCurrent) {
                currentResultsView.startAutoRefresh();
            } else {
                currentResultsView.stopAutoRefresh();
            }
        }
    }

    @Override
    public void setLeague(CalcioCompetition league) {
        // A null league is ignored, leaving the pager unchanged.
        if(league == null) return;

        this.league = league;

        refreshHomeModel();

        // The pager is reset to one page with no matchdays and an empty results cache. A fresh
        // adapter forces every page to be rebuilt for the new league.
        this.pageCount = 1;
        this.matchdays = null;
        this.resultsMap.clear();
        currentResultsView = null;
        this.currentPage = 0;
        viewPager.setAdapter(new ResultsPagerAdapter());
        viewPager.setCurrentItem(0);

        // mostro o nascondo il fab del bracket se presente
        fabBracket = findViewById(R.id.fab_bracket);
        if(fabBracket != null) {
            // Cancels any delayed show still pending from the previous league before the FAB is
            // reconfigured.
            fabBracket.removeCallbacks(showFabRunnable);

            if(league.hasBracket) {
                fabBracketEnabled = true;
                fabBracket.setVisibility(VISIBLE);
                // The lambda captures this league, so the dialog opens for the competition that
                // was active when setLeague ran.
                fabBracket.setOnClickListener(v -> showBracketDialog(league, v));
            } else {
                fabBracketEnabled = false;
                fabBracket.setVisibility(GONE);
            }
        }
    }

    public void setMatchdays(CalcioMatchDay[] matchdays, int currentPage) {
        // A null array is ignored, keeping the previous page count and page.
        if(matchdays != null) {
            this.matchdays = matchdays;
            this.currentPage = currentPage;
            this.pageCount = this.matchdays.length;

            firstResultsLoadTimestamp = System.currentTimeMillis();

            // faccio il refresh del ViewPager
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(this.currentPage, false);
        }
    }

    public class ResultsPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            // Drops the page's cached results by its view id. A placeholder's id matches no key,
            // so nothing is removed for it.
            resultsMap.remove(((View)view).getId());
            pager.removeView((View)view);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, final int position){
            // ignoro le pagine più indietro del currentPage
            if(position < currentPage - 1) {
                return new View(getContext());
            }

            Integer key = position + 5000000;

            ResultsView rv = new ResultsView(getContext(), ResultsPagerView.this, position, league, matchdays, key);
            try{
                // A stored non-null array is restored into the new view, with each element cast to
                // CalcioMatch. A missing or null entry registers the key with the view's own
                // results, which lets onSaveInstanceState find the page later.
                if(resultsMap.containsKey(key)) {
                    Parcelable[] ps = resultsMap.get(key);
                    if(ps != null) {
                        CalcioMatch[] ms = new CalcioMatch[ps.length];
                        for (int n = 0; n < ps.length; n++) {
                            ms[n] = (CalcioMatch) ps[n];
                        }
                        rv.results = ms;
                    } else {
                        resultsMap.put(key, rv.results);
                    }
                } else {
                    resultsMap.put(key, rv.results);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                // If restoring fails, the entry is overwritten with the view's results so the bad
                // data is not reused.
                resultsMap.put(key, rv.results);
            }

            // inserisco lo scroll listener per mostrare/nascondere il FAB
            AbsListView absListView = rv.getListView();
            if(absListView != null) {
                absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Scrolling hides the bracket FAB, and it reappears 1500 ms after the list
                        // stops. Removing pending callbacks first keeps repeated stops from
                        // stacking several shows.
                        if(fabBracket != null && fabBracketEnabled) {
                            if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                fabBracket.hide();
                                fabBracket.removeCallbacks(showFabRunnable);
                            } else {
                                // rimostro il FAB con ritardo a scroll fermo
                                fabBracket.removeCallbacks(showFabRunnable);
                                fabBracket.postDelayed(showFabRunnable, 1500);
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }

            pager.addView(rv);

            // Lets reload and autorefresh reach the selected page even before any page-change
            // callback.
            if(position == viewPager.getCurrentItem()) {
                currentResultsView = rv;
            }

            return rv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, whether a ResultsView or a placeholder, so plain
            // equality is enough.
            return view.equals(object);
        }
    }
}
