/*
 * Shows one competition at a time inside a swappable inner content fragment, which is kept in the
 * child fragment manager under the tag "league_content", and keeps the action bar title, subtitle
 * and favorite star in step with that competition. The arguments bundle carries the sections, the
 * team-icon flag, the current competition and the startup flag; onCreate reads them, preferring
 * saved state and falling back to the app's default competition. Picks from the sidebar, from the
 * dialog and from AppStatusManager notifications all go through setLeague, which stores the
 * choice, refreshes the title and, when asked, passes it to the content fragment. onViewCreated
 * installs the custom title and, on first creation, the default results fragment plus a polled
 * tutorial; onDestroy removes the observers that onCreate registers.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueInnerFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueResultsFragment;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.TutorialManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.WebTVManager;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.favorites.FavoritesOverlayDialog;
import com.evdavia.calciolibrary.views.league.LeaguesDialogView;
import com.evdavia.calciolibrary.views.league.LeaguesMultiView;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes WebTVManager and AppStatusManager, and listens for clicks on the custom title
 * container.
 */
public class HomeLeagueFragment extends HomeFragment implements Observer, View.OnClickListener {

    private static final String TAG = "HomeLeagueFragment";
    /**
     * Each tutorial attempt runs this long after it is scheduled. With the retry cap below, there
     * are at most 11 attempts (retryCount 0 through 10), the last about 5500 ms after the view is
     * created.
     */
    private static final int TUTORIAL_RETRY_DELAY_MS = 500;
    private static final int TUTORIAL_MAX_RETRIES = 10;
    /**
     * Built lazily by showLeagueDialog and then reused. Picking a competition only hides it; it is
     * dismissed and cleared in onDestroy.
     */
    AlertDialog leagueDialog = null;
    LeaguesDialogView leaguesDialogView = null;
    /**
     * buildLeftView and onPrepareOptionsMenu read leagues[0], so both assume there is at least one
     * section.
     */
    public CalcioCompetitionsSection[] leagues = null;
    public CalcioCompetition currentLeague = null;
    boolean showTeamIcon = true;

    /**
     * Set only by the single-section factory. It makes the subtitle show the season, shows the
     * plain action bar title instead of the custom one, skips the tutorial and opens the results
     * fragment in archive mode.
     */
    boolean isArchive = false;
    /**
     * When true, showFragment pushes the replaced content onto the child back stack, so back
     * returns to it.
     */
    boolean isStartupScreen = false;
    /**
     * Stays null until onViewCreated. updateTitle and updateTitleFavoriteIcon do nothing to it
     * while it is null.
     */
    View titleCustomView = null;

    /**
     * Does nothing before a content fragment exists, so a caller that needs the notice must call
     * showFragment first.
     */
    private void leagueChanged(CalcioCompetition newLeague) {
        HomeLeagueInnerFragment frag = getContentFragment();
        if (frag != null) {
            frag.setLeague(newLeague);
        }
    }

    /**
     * Everything goes into the arguments so that a fragment the system re-creates can rebuild its
     * state in onCreate.
     */
    public static HomeLeagueFragment newInstance(CalcioCompetitionsSection[] leagues, boolean showTeamIcon, CalcioCompetition currentLeague, boolean isStartupScreen) {
        HomeLeagueFragment fragment = new HomeLeagueFragment();
        Bundle args = new Bundle();
        args.putParcelableArray("leagues", leagues);
        args.putBoolean("showTeamIcon", showTeamIcon);
        args.putParcelable("currentLeague", currentLeague);
        args.putBoolean("isStartupScreen", isStartupScreen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps the one section in a one-element array, never as a startup screen, and marks the
     * instance as an archive view.
     */
    public static HomeLeagueFragment newInstance(CalcioCompetitionsSection section, boolean showTeamIcon, CalcioCompetition currentLeague) {
        HomeLeagueFragment fragment = HomeLeagueFragment.newInstance(new CalcioCompetitionsSection[]{section}, showTeamIcon, currentLeague, false);
        fragment.isArchive = true;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");

        // A "favorites_changed" result from the parent fragment manager only redraws the title
        // star.
        getParentFragmentManager().setFragmentResultListener(
            "favorites_changed",
            this,
            (requestKey, result) -> onFavoritesChangedResult(requestKey, result)
        );

        isStartupScreen = getArguments().getBoolean("isStartupScreen");

        // Saved state takes precedence over the arguments for the team-icon flag.
        if (savedInstanceState != null && savedInstanceState.containsKey("showTeamIcon")) {
            showTeamIcon = savedInstanceState.getBoolean("showTeamIcon");
        } else {
            showTeamIcon = getArguments().getBoolean("showTeamIcon");
        }

        Parcelable[] leagues = getArguments().getParcelableArray("leagues");
        if (leagues != null) {
            // Copying with the target array class gives a typed CalcioCompetitionsSection[]. A
            // plain cast can fail, because the returned array's runtime type can be Parcelable[].
            this.leagues = Arrays.copyOf(leagues, leagues.length, CalcioCompetitionsSection[].class);
        }
        // The current competition is resolved in this order: saved state, then a value already in
        // the field, then the arguments, then the app default below. setLeague rewrites the
        // "currentLeague" argument, so the arguments hold the last chosen competition.
        if (savedInstanceState != null && savedInstanceState.containsKey("currentLeague")) {
            currentLeague = savedInstanceState.getParcelable("currentLeague");
        } else if (currentLeague == null) {
            currentLeague = getArguments().getParcelable("currentLeague");
        }

        Log.d(TAG, "onCreate: " + AppUtils.getInstance().getDefaultCompetition());
        if (currentLeague == null) {
            currentLeague = AppUtils.getInstance().getLeague(AppUtils.getInstance().getDefaultCompetition());
        }

        setHasOptionsMenu(true);
        // update acts only on AppStatusManager notifications; WebTVManager notifications are
        // ignored there.
        WebTVManager.getInstance(getActivity()).addObserver(this);
        AppStatusManager.getInstance().addObserver(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = new ViewWithSidebar(getContext()) {
            @Override
            public View buildLeftView() {
                // With exactly one section holding exactly one competition there is nothing to
                // pick, so no sidebar is built. Otherwise the sidebar is a LeaguesMultiView.
                if (leagues.length == 1 && leagues[0].leagues.size() == 1) {
                    return null;
                }
                return buildLeaguesView(false);
            }
        };
        Log.d(TAG, "onCreateView: " + this + ", " + getActivity() + ", " + root.getId());

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These removals must match the registrations in onCreate, otherwise the singletons keep
        // calling update on a destroyed fragment.
        WebTVManager.getInstance(getActivity()).deleteObserver(this);
        AppStatusManager.getInstance().deleteObserver(this);
        if (leagueDialog != null) {
            leagueDialog.dismiss();
            leagueDialog = null;
        }
    }

    @Override
    public boolean goBack() {

        Log.d(TAG, "goBack: " + getChildFragmentManager().getBackStackEntryCount());
        // The content fragment gets the first chance to handle back. Only after that is the child
        // back stack popped.
        HomeLeagueInnerFragment contentFragment = getContentFragment();
        if (contentFragment != null && contentFragment.goBack()) {
            Log.d(TAG, "goBack: content fragment goes back");
            return true;
        }
        // After the pop, the restored content fragment already holds its own competition, so
        // setLeague runs with notify false to sync this fragment and the title without pushing the
        // competition back down. Returning false lets the caller handle back when nothing is left
        // to pop.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStackImmediate();
            updateTitle();
            if (getContentFragment().getLeague() != null) {
                setLeague(getContentFragment().getLeague(), false);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handling order is the content fragment, then the superclass, then this fragment's own
        // items. The method returns false even after handling refresh, league, matchday or team
        // here.
        HomeLeagueInnerFragment contentFragment = getContentFragment();
        if (contentFragment.onOptionsItemSelected(item)) {
            return true;
        }
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_refresh) {
            contentFragment.reload();
        } else if (item.getItemId() == R.id.action_league) {
            showLeagueDialog();
        } else if (item.getItemId() == R.id.action_matchday) {
            if (contentFragment instanceof HomeLeagueResultsFragment) {
                ((HomeLeagueResultsFragment) contentFragment).showMatchdaysDialog();
            }
        } else if (item.getItemId() == R.id.action_team) {
            FavoritesOverlayDialog dialog = new FavoritesOverlayDialog();
            dialog.show(getParentFragmentManager(), "favorites_overlay");
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        System.out.println("ON PREPARE OPTIONS MENU");

        // For example, one section with one competition gives true, one section with two gives
        // false, and two sections give false whatever their sizes. Unlike buildLeftView, a single
        // empty section also counts as only one league.
        boolean onlyOneLeague = leagues.length == 1 && leagues[0].leagues.size() < 2;

        if (menu != null) {
            MenuItem matchday = menu.findItem(R.id.action_matchday);
            if (matchday != null) {
                HomeLeagueInnerFragment contentFragment = null;
                if (isAdded()) {
                    contentFragment = getContentFragment();
                }
                if (contentFragment != null && contentFragment instanceof HomeLeagueResultsFragment) {
                    // The matchday action appears only while a results fragment is showing its
                    // first section (index 0).
                    matchday.setVisible(((HomeLeagueResultsFragment) contentFragment).getSectionIndex() == 0);
                } else {
                    matchday.setVisible(false);
                }
            }
        }

        ViewGroup multiLeftViewContainer = (ViewGroup) findViewById(R.id.multi_left_view);
        MenuItem menuItem = menu.findItem(R.id.action_league);
        if (menuItem != null) {
            // When the sidebar container multi_left_view is on screen, the league picker is
            // already visible, so the menu entry is hidden.
            if (multiLeftViewContainer != null) {
                menuItem.setVisible(false);
            } else if (onlyOneLeague) {
                menuItem.setVisible(false);
            } else {
                menuItem.setVisible(true);
            }
        }
        menuItem = menu.findItem(R.id.action_team);
        if (menuItem != null) {
            // The team action needs both a team section in the app and the flag passed in or
            // restored in onCreate.
            menuItem.setVisible(AppUtils.getInstance().hasTeamSection() && showTeamIcon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: ");

        // Favorites can change while another screen is on top, so the star is redrawn each time
        // the fragment resumes.
        updateTitleFavoriteIcon();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent and handed to the action bar as its custom view. updateTitle
        // decides whether the custom view or the plain title is shown.
        View customTitleView = getLayoutInflater().inflate(R.layout.home_league_actionbar_title, null);

        titleCustomView = customTitleView;

        BaseToolbarActivity baseToolbarActivity = (BaseToolbarActivity) getActivity();
        ActionBar actionBar = baseToolbarActivity.getSupportActionBar();
        actionBar.setCustomView(customTitleView);

        // A "league_content" fragment that already exists means the child fragments were restored.
        // In that case nothing is replaced, and the title is refreshed once the app config has
        // loaded.
        HomeLeagueInnerFragment fragment = (HomeLeagueInnerFragment) getChildFragmentManager().findFragmentByTag("league_content");
        if (fragment == null) {
            HomeLeagueInnerFragment defaultFragment = getDefaultFragment();
            // showFragment must come first: setLeague with notify true reaches the content
            // fragment only through getContentFragment.
            showFragment(defaultFragment);
            setLeague(currentLeague, true);
            if (!isArchive) {
                scheduleTutorial(view, 0);
            }
        } else {
            AppConfigManager.getInstance(getActivity()).addListener(new AppConfigManager.IAppConfigListener() {
                @Override
                public void configLoaded() {
                    updateTitle();
                }

                @Override
                public void configError() {

                }
            });
        }
    }

    public void hideAllMenuItems() {

    }

    public HomeLeagueInnerFragment getContentFragment() {
        return (HomeLeagueInnerFragment) getChildFragmentManager().findFragmentByTag("league_content");
    }

    /**
     * Always a results fragment, created in archive mode when this fragment is an archive view.
     */
    public HomeLeagueInnerFragment getDefaultFragment() {
        return HomeLeagueResultsFragment.newInstance(isArchive);
    }

    @Override
    public String getTitle() {
        // Returns an empty title until a competition is known.
        return currentLeague != null ? currentLeague.name : "";
    }

    public void setLeague(CalcioCompetition league, boolean notify) {
        // A null competition is ignored, so the current one stays.
        if (league == null) {
            return;
        }

        currentLeague = league;

        updateTitleFavoriteIcon();

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Writing the competition into the arguments lets a re-created fragment with no saved
        // state start on the last chosen competition.
        args.putParcelable("currentLeague", this.currentLeague);
        setArguments(args);

        String league_id = currentLeague.id;
        // Archive competitions are not stored as the last competition, so they are not restored as
        // the normal starting competition.
        if (!currentLeague.isArchive) {
            PreferenceUtils.getInstance(getActivity()).setLastCompetition(league_id);
        }
        getActivity().setTitle(currentLeague.name);

        updateTitle();
        if (notify) {
            leagueChanged(currentLeague);
        }
    }

    /**
     * The dialog variant replaces the kept leaguesDialogView, and its picks and favorite toggles
     * go to the private handlers. The sidebar variant is new on each call, and its picks go
     * straight to setLeague with notify.
     */
    public View buildLeaguesView(boolean isDialog) {
        if (isDialog) {
            leaguesDialogView = new LeaguesDialogView(getActivity(), leagues,
                    league -> onLeagueSelectedFromDialog(league));
            leaguesDialogView.setFavoriteListener(league -> onFavoriteChangedFromDialog(league));
            return leaguesDialogView;
        } else {
            return new LeaguesMultiView(getActivity(), leagues) {
                @Override
                public void leagueSelected(CalcioCompetition result) {
                    setLeague(result, true);
                }
            };
        }
    }

    private void onLeagueSelectedFromDialog(CalcioCompetition result) {
        setLeague(result, true);
        if (leagueDialog != null) {
            // The dialog view is reset and the dialog only hidden, so showLeagueDialog can show
            // the same dialog again later.
            leaguesDialogView.reset();
            leagueDialog.hide();
        }
    }

    private void onFavoriteChangedFromDialog(CalcioCompetition result) {
        updateTitleFavoriteIcon();
    }

    private void onFavoritesChangedResult(String requestKey, Bundle result) {
        updateTitleFavoriteIcon();
    }

    /**
     * Package-visible entry points that take the fragment as an explicit argument and forward to
     * its private handlers.
     */
    static void dispatchFragmentResult(HomeLeagueFragment fragment, String requestKey, Bundle result) {
        fragment.onFavoritesChangedResult(requestKey, result);
    }

    static void dispatchLeagueSelected(HomeLeagueFragment fragment, CalcioCompetition league) {
        fragment.onLeagueSelectedFromDialog(league);
    }

    static void dispatchFavoriteChanged(HomeLeagueFragment fragment, CalcioCompetition league) {
        fragment.onFavoriteChangedFromDialog(league);
    }

    /**
     * Example on a startup screen: with results shown and an empty stack, showing class X pops
     * nothing and pushes, leaving one entry. Showing class Y next pops that entry first, back to
     * results, then pushes again, so this path never keeps more than one entry. Showing a fragment
     * of the same class as the current one pops once and does not push.
     */
    public void showFragment(HomeLeagueInnerFragment fragment) {
        boolean pushOnBackstack = true;
        FragmentManager fragmentManager = getChildFragmentManager();

        Log.d(TAG, "showFragment: " + getContentFragment() + ", " + fragment + ", " + fragmentManager.getBackStackEntryCount());
        if (getContentFragment() != null && (getContentFragment().getClass() == fragment.getClass())) {
            pushOnBackstack = false;
            Log.d(TAG, "showFragment: pop same class");
            fragmentManager.popBackStackImmediate();
        }
        if (fragmentManager.getBackStackEntryCount() == 1) {
            Log.d(TAG, "showFragment: pop last element");
            fragmentManager.popBackStackImmediate();
        }

        HomeLeagueInnerFragment oldFragment = getContentFragment();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (oldFragment != null && isStartupScreen && pushOnBackstack) {
            ft.addToBackStack("leaguehome");
        }
        ft.replace(R.id.home_view_content, fragment, "league_content").commit();
        // Running the commit at once makes the new fragment findable by tag, so setLeague on it
        // and later getContentFragment calls see it.
        fragmentManager.executePendingTransactions();

        if (currentLeague != null) {
            fragment.setLeague(currentLeague);
        }
    }


    /**
     * The dialog view is built only on the first call; later calls show the same dialog.
     */
    public void showLeagueDialog() {
        if (leagueDialog == null) {
            leagueDialog = ViewFactory.buildAlertDialog(getActivity(), null, buildLeaguesView(true), 0, null);
        }
        leagueDialog.show();

    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AppStatusManager) {
            // Any CalcioCompetition sent by AppStatusManager switches this screen to it and
            // notifies the content fragment.
            if (arg instanceof CalcioCompetition) {
                setLeague((CalcioCompetition) arg, true);
            }
        }
    }

    @Override
    public void updateTitle() {
        super.updateTitle();

        // A detached fragment has no action bar to update, so it returns early. Past this point
        // currentLeague must be non-null.
        if (getActivity() == null) {
            return;
        }

        String subtitle;
        // Archive views show the season, which may be null. Other views show the category name,
        // with null turned into an empty string.
        if (isArchive) {
            subtitle = currentLeague.season;
        } else {
            subtitle = currentLeague.categoryName;
            if (subtitle == null) {
                subtitle = "";
            }
        }

        BaseToolbarActivity baseToolbarActivity = (BaseToolbarActivity) getActivity();
        ActionBar actionBar = baseToolbarActivity.getSupportActionBar();
        actionBar.setSubtitle(subtitle);
        // Exactly one of the custom view and the plain title is shown: the plain title for archive
        // views, the custom view otherwise.
        actionBar.setDisplayShowCustomEnabled(!isArchive);
        actionBar.setDisplayShowTitleEnabled(isArchive);

        if (titleCustomView != null) {
            ((TextView) titleCustomView.findViewById(R.id.league_title))
                .setText(currentLeague.toString());
            ((TextView) titleCustomView.findViewById(R.id.league_subtitle))
                .setText(subtitle);
            titleCustomView.findViewById(R.id.league_title_container).setOnClickListener(this);
            // The whole custom title is hidden for a competition with no country. The flag is
            // loaded only when URLFactory is initialized.
            titleCustomView.setVisibility(currentLeague.country != null ? View.VISIBLE : View.GONE);
            if (currentLeague.country != null && URLFactory.isInitialized()) {
                ImageView iv = titleCustomView.findViewById(R.id.league_title_country_icon);
                ImageBindingAdapterUtils.setCountryIso(iv, currentLeague.country.iso);
            }
            // An empty or null subtitle is hidden so the title line is not left with a blank
            // second line.
            titleCustomView.findViewById(R.id.league_subtitle)
                    .setVisibility((subtitle == null || subtitle.length() == 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.league_title_container) {
            titleFavoriteIconClicked();
        }
    }

    private void titleFavoriteIconClicked() {
        if (currentLeague == null || getContext() == null) return;

        // Toggles on the competition's current isFavorite flag, shows a toast, and then redraws
        // the star from that same flag.
        if (currentLeague.isFavorite) {
            FavoritesManager.getInstance(getActivity()).remove(currentLeague);
            Toast.makeText(getActivity(), R.string.favorite_league_removed, Toast.LENGTH_SHORT).show();
        } else {
            FavoritesManager.getInstance(getActivity()).add(currentLeague);
            Toast.makeText(getActivity(), R.string.favorite_league_added, Toast.LENGTH_SHORT).show();
        }
        updateTitleFavoriteIcon();
    }

    private void updateTitleFavoriteIcon() {
        if (titleCustomView != null) {
            ImageView favoriteIcon = titleCustomView.findViewById(R.id.league_title_favorite_icon);
            // Filled star for a favorite, outlined star otherwise. This requires currentLeague to
            // be non-null whenever the custom view exists.
            int drawable = currentLeague.isFavorite
                    ? R.drawable.ic_star_white_24dp
                    : R.drawable.ic_star_border_white_24dp;
            favoriteIcon.setImageResource(drawable);
        }
    }

    private void scheduleTutorial(View anchor, int retryCount) {
        // Posted on the fragment's root view, so attempts run on the UI thread after the delay.
        anchor.postDelayed(() -> runTutorialAttempt(retryCount, anchor), TUTORIAL_RETRY_DELAY_MS);
    }

    private void runTutorialAttempt(int retryCount, View anchor) {
        // Once the fragment is detached, this stops the retry chain without showing anything.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        View newsTab = findNewsTab();
        if (newsTab != null) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.app_toolbar);
            TutorialManager.showIfNeeded(getActivity(), toolbar, newsTab);
            return;
        }
        // Retries until the tab row is laid out or the cap is reached; after that the tutorial is
        // silently skipped.
        if (retryCount < TUTORIAL_MAX_RETRIES) {
            scheduleTutorial(anchor, retryCount + 1);
        }
    }

    private View findNewsTab() {
        View fragmentView = getView();
        if (fragmentView == null) {
            return null;
        }
        // The expected layout is a tabs view whose first child holds the tab views. The second of
        // those (index 1) is returned, or null when there are fewer than two.
        View tabs = fragmentView.findViewById(R.id.tabs);
        if (!(tabs instanceof ViewGroup)) {
            return null;
        }
        ViewGroup tabsContainer = (ViewGroup) tabs;
        ViewGroup fixedTabsContainer = (ViewGroup) tabsContainer.getChildAt(0);
        if (fixedTabsContainer == null || fixedTabsContainer.getChildCount() <= 1) {
            return null;
        }
        return fixedTabsContainer.getChildAt(1);
    }

}
