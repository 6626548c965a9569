/*
 * Main screen of the library. It sets up an optional navigation drawer, picks the startup content,
 * and routes deep links and match notifications. The visible content is a single HomeFragment
 * tagged "home_fragment" in base_toolbar_page_content. showContentFragment swaps that fragment,
 * and each back-stack change closes the picture-in-picture view and refreshes the title.
 * handleIntent runs at the end of postConfigOnCreate, and again from onNewIntent once app config
 * exists. It first makes sure a content fragment is shown, then opens a match or sends the launch
 * URL request whose result LaunchUrlCallback handles.
 */
package com.evdavia.calciolibrary;

import android.app.ComponentCaller;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.fragments.HomeFragment;
import com.evdavia.calciolibrary.fragments.HomeLeagueFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueInnerFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueResultsFragment;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.config.AppMenu;
import com.evdavia.calciolibrary.utils.AndroidUtils;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.FacebookManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.VibraUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.pip.IPipViewListener;
import com.evdavia.calciolibrary.utils.pip.PipUtils;
import com.evdavia.calciolibrary.views.drawer.DrawerAdapter;
import com.evdavia.calciolibrary.views.various.SearchDialogView;
import com.evdavia.calciolibrary.wear.harmony.HarmonyManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SoccerActivity extends BaseToolbarActivity implements FragmentManager.OnBackStackChangedListener, IPipViewListener {

    private static final String TAG = "SoccerActivity";

    /**
     * Assigned by showSearchDialog. The search result listener dismisses it, so a result can only
     * arrive after the dialog has been shown.
     */
    AlertDialog searchDialog;

    Menu menu = null;

    /**
     * The drawer fields stay null when the app has no drawer, which is why every user of them
     * checks for null first.
     */
    DrawerLayout mDrawerLayout = null;
    ActionBarDrawerToggle mDrawerToggle = null;
    DrawerAdapter drawerAdapter = null;
    private ListView mDrawerList;

    boolean mustResetCompetition = false;

    /**
     * Set only inside handleIntent from the intent's data URI, and cleared at its end, so a URL
     * never carries over to a later intent.
     */
    String launchURL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState, true);
    }

    /**
     * When defaultLeague is null, the league comes from the stored default competition id. League
     * selection from preferences is allowed only when the startup screen id starts with "league_".
     * For example, "league_stats" gives true and "daily_results" gives false.
     */
    private HomeLeagueFragment buildHomeLeagueFragment(CalcioCompetition defaultLeague) {
        Log.d(TAG, "buildHomeLeagueFragment: " + PreferenceUtils.getInstance(this).getDefaultCompetition());
        defaultLeague = defaultLeague == null ? AppUtils.getInstance().getLeague(PreferenceUtils.getInstance(this).getDefaultCompetition()) : defaultLeague;
        String startupScreenId = PreferenceUtils.getInstance(this).getStartupScreenId();

        boolean allowLeagueFromPrefs = startupScreenId != null && startupScreenId.indexOf("league_") == 0;

        return HomeLeagueFragment.newInstance(AppUtils.getInstance().getLeagues(), true, defaultLeague, allowLeagueFromPrefs);
    }

    @Override
    public void postConfigOnCreate() {
        // Preferences are initialized before anything below reads them through getInstance.
        PreferenceUtils.initialize(this);
        EventLogUtils.getInstance(this).logNielsen();

        super.postConfigOnCreate();

        Log.d(TAG, "postConfigOnCreate: " + PreferenceUtils.getInstance(this).getDefaultCompetition());

        FacebookManager.initialize(this);
        VibraUtils.initialize(this);
        ThemeManager.initialize(this);
        new HarmonyManager(this);

        // The drawer is built only when the app config enables it. Otherwise the same layout's
        // drawer is locked closed so it cannot be swiped open.
        if (AppUtils.getInstance().appHasDrawer()) {

            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Toggle drawer
            int openDrawerContentDescRes = R.string.drawer_open;
            int closeDrawerContentDescRes = R.string.drawer_close;

            mDrawerToggle = new ActionBarDrawerToggle(
                    this,
                    mDrawerLayout,
                    getToolbar(),
                    openDrawerContentDescRes,
                    closeDrawerContentDescRes
            ) {
                // The options menu is invalidated on each open and close so it is rebuilt for the
                // new drawer state.
                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    supportInvalidateOptionsMenu();
                }
            };

            mDrawerLayout.setDrawerListener(mDrawerToggle);

            // Drawer filling
            final ViewGroup drawerHolder = (ViewGroup) findViewById(R.id.drawer_holder);
            // Only the drawer holder's top padding follows the system bars; see
            // applyInsetsPadding.
            ViewCompat.setOnApplyWindowInsetsListener(drawerHolder, SoccerActivity::applyInsetsPadding);

            mDrawerList = (ListView) findViewById(R.id.home_drawer);

            // Search, the GoalGuru button and the daily results pill each act and then close the
            // drawer, resyncing the toggle icon. Any other view returns early and leaves the
            // drawer open.
            drawerAdapter = new DrawerAdapter(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.drawer_search_icon) {
                        showSearchDialog();
                    } else if (v.getId() == R.id.goalguru_button) {
                        EventLogUtils.getInstance(SoccerActivity.this).logEvent("goalguru_access_home", null, true);
                        startActivity(new Intent(SoccerActivity.this, GameStandingsActivity.class));
                    } else if (v.getId() == R.id.daily_results_pill) {
                        gotoSectionId("daily_results");
                    } else {
                        return;
                    }

                    mDrawerLayout.closeDrawer(drawerHolder);
                    mDrawerToggle.syncState();
                }
            });
            // Choosing a menu item navigates first and then closes the drawer.
            drawerAdapter.menuHandler = new DrawerAdapter.IAppMenuHandler() {
                @Override
                public void itemSelcted(AppMenu.AppMenuItem item) {
                    gotoSection(item);
                    mDrawerLayout.closeDrawer(drawerHolder);
                }
            };

            mDrawerList.setAdapter(drawerAdapter);
            // The adapter serves as both the list's data source and its item click handler.
            mDrawerList.setOnItemClickListener(drawerAdapter);

            // enable ActionBar app icon to behave as action to toggle nav drawer
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // ActionBarDrawerToggle ties together the proper interactions
            // between the sliding drawer and the action bar app icon
            mDrawerToggle.syncState();

        } else {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // The listener is registered before handleIntent, so back-stack changes made while showing
        // the startup content already refresh the title.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        Log.d(TAG, "postConfigOnCreate: " + getSupportFragmentManager().getBackStackEntryCount());

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        Log.d(TAG, "postConfigOnCreate: INTENT " + intent + ", " + intent.getData());

        CalcioMatch match = null;
        if (intent.getData() != null) {
            Uri data = intent.getData();

            String url = data.toString();
            String scheme = data.getScheme();
            String host = data.getHost();
            String path = data.getPath();
            Log.d(TAG, "URL: " + url + ", " + host + ", " + path);
            if (path != null && path.length() > 1) {
                launchURL = url;
            } else {
                launchURL = null;
            }
        } else if (intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            String entityType = extras.getString("entity_type");
            String entityId = extras.getString("entity_id");
            if (entityType != null && entityType.compareTo("match") == 0) {
                CalcioCompetition matchLeague = AppUtils.getInstance().getLeague(extras.getString("entity_data_competition_id"));
                if (matchLeague != null) {
                    match = new CalcioMatch();
                    match.id = entityId;
                    match.competition = matchLeague;
                    match.setMatchdayId(extras.getString("entity_data_matchday_id"));
                }
            }
        }

        // i media vengono aperti in cima allo stack fragment
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Content is chosen only when the back stack is empty. A "home_fragment" restored by
            // the fragment manager is reused; otherwise the startup content is built. A non-empty
            // stack is left as it is and only the title is refreshed.
            HomeFragment savedFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
            Log.d(TAG, "postConfigOnCreate: savedFragment " + savedFragment);
            if (savedFragment != null) {
                showContentFragment(savedFragment);

                updateTitle();
            } else {
                showStartupFragment(match);
            }
        } else {
            updateTitle();
        }

        // A match takes precedence over a launch URL. Either one opens on top of the content
        // chosen above.
        if (match != null) {
            NavigationUtils.showMatch(this, match, "Partite");
        } else if (launchURL != null) {
            showMainLoader();

            // The loader shown above is hidden by LaunchUrlCallback whether the request fails or
            // succeeds. The request carries the header X-From-App: 1.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(launchURL)
                    .addHeader("X-From-App", "1")
                    .build();
            client.newCall(request).enqueue(new LaunchUrlCallback(this));
        }

        launchURL = null;
    }

    /**
     * Only the top padding is replaced, by the system bars' top inset; left, right and bottom keep
     * the view's current padding. For example, padding (16, 0, 16, 8) with a 24 px status bar
     * becomes (16, 24, 16, 8). The insets are returned unconsumed, so child views still receive
     * them.
     */
    private static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        // keep the view's own padding, except on top where the system bars go
        int left = view.getPaddingLeft();
        int top = systemBarsInsets.top;
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setPadding(left, top, right, bottom);

        // pass the insets down to children
        return insets;
    }

    /**
     * With a match, the league container opens on the match's competition. Otherwise the stored
     * startup screen id is used, and gotoSectionId falls back to the menu's default item if that
     * id is unknown or disabled.
     */
    private void showStartupFragment(CalcioMatch match) {
        if (match != null) {
            showContentFragment(HomeLeagueFragment.newInstance(AppUtils.getInstance().getLeagues(), true, match.competition, true));
        } else {
            String screenId = PreferenceUtils.getInstance(this).getStartupScreenId();
            gotoSectionId(screenId);
        }
    }

    @Override
    public String defaultSectionId() {
        return PreferenceUtils.getInstance(this).getStartupScreenId();
    }

    /**
     * The section is recorded in AppStatusManager before its fragment is built. An inner league
     * screen is placed inside a league container after clearing the back stack; anything else is
     * cast to HomeFragment. A build error or a fragment of another type is caught and logged, and
     * the current screen stays.
     */
    public void gotoSection(AppMenu.AppMenuItem item) {
        AppStatusManager.getInstance().setCurrentScreenSection(this, item.id);

        try {
            Fragment screen = item.buildFragment();
            if (screen instanceof HomeLeagueInnerFragment) {
                showLeagueFragment((HomeLeagueInnerFragment) screen, null, true);
            } else {
                showContentFragment((HomeFragment) screen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or disabled menu entry is replaced by the menu's default item, so navigation
     * always targets some section.
     */
    public void gotoSectionId(String sectionId) {
        AppMenu.AppMenuItem item = AppUtils.getInstance().appMenu.getMenuItem(sectionId);
        if (item == null || !item.enabled) {
            item = AppUtils.getInstance().appMenu.defaultItem;
        }

        gotoSection(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded to FacebookManager so a login flow can complete.
        FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void pipVisibilityChanged(boolean active) {
        // PiP visibility is forwarded only when the current content fragment implements the
        // listener.
        HomeFragment homeFragment = getContentFragment();
        if (homeFragment != null && homeFragment instanceof IPipViewListener) {
            ((IPipViewListener) homeFragment).pipVisibilityChanged(active);
        }
    }

    public void setLiveMatchesActive(boolean hasLive) {
        if (drawerAdapter != null) {
            drawerAdapter.setLiveMatchesActive(hasLive);
        }
    }

    /**
     * Null until the first showContentFragment has run, since the lookup is by the "home_fragment"
     * tag.
     */
    private HomeFragment getContentFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void updateTitle() {
        HomeFragment currentFragment = getContentFragment();
        System.out.println("UPDATE TITLE: " + currentFragment);
        if (currentFragment != null) {
            setTitle(currentFragment.getTitle());
            getSupportActionBar().setSubtitle(currentFragment.getSubtitle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // When a drawer exists, the toggle consumes the home/up button. Every other item still
        // reaches super after its action starts.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (id == R.id.action_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.menu_search) {
            showSearchDialog();
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (item.getItemId() == R.id.action_games) {
            NavigationUtils.showGameHub(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // On Android 15 and later, the two-argument overload below handles new intents. The SDK
        // check keeps an intent from being handled twice when the platform calls through to this
        // overload. Intents that arrive before app config is loaded are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM && AppUtils.getInstance().appConfig != null) {
            handleIntent(newIntent);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent, ComponentCaller caller) {
        super.onNewIntent(newIntent, caller);

        if (AppUtils.getInstance().appConfig != null) {
            handleIntent(newIntent);
        }
    }

    /**
     * Each selection dismisses the search dialog before navigating to the player or team screen.
     */
    SearchDialogView.SearchResultSelectedListener searchResultListener = new SearchDialogView.SearchResultSelectedListener() {
        @Override
        public void onPlayerSelected(CalcioPlayer result) {
            searchDialog.dismiss();
            NavigationUtils.showPlayer(SoccerActivity.this, result);
        }

        @Override
        public void onTeamSelected(CalcioTeam result) {
            searchDialog.dismiss();
            NavigationUtils.showTeam(SoccerActivity.this, null, result);
        }
    };

    /**
     * A new dialog is built on each call. The soft keyboard is requested visible, and focus moves
     * to the search field after show.
     */
    public void showSearchDialog() {
        SearchDialogView dialogView = new SearchDialogView(this, searchResultListener);

        searchDialog = ViewFactory.buildAlertDialog(this, null, dialogView, 0, null);
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        searchDialog.show();
        dialogView.requestSearchFocus();
    }

    /**
     * Any push or pop closes the picture-in-picture view and refreshes the title from the current
     * content fragment.
     */
    @Override
    public void onBackStackChanged() {
        PipUtils.closePipView(this);
        updateTitle();
    }

    /**
     * Back handling runs in this order: open popups, then an open drawer, then the content
     * fragment's own goBack. Only when goBack returns false does the activity decide. It does a
     * system back on Android 11 or below, with a non-empty back stack, or when the last screen is
     * used for startup; otherwise it finishes.
     */
    @Override
    public void onBackPressed() {
        if (popupOpen()) {
            super.onBackPressed();
        } else if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            if (getContentFragment() == null) {
                super.onBackPressed();
            } else if (!getContentFragment().goBack()) {
                int backStackDepth = getSupportFragmentManager().getBackStackEntryCount();
                Log.d(TAG, "onBackPressed: " + backStackDepth);

                if (AndroidUtils.isAndroid11OrBelow() || backStackDepth != 0 || PreferenceUtils.getInstance(SoccerActivity.this).useLastScreenForStartup()) {
                    super.onBackPressed();
                } else {
                    // above Android 11, with an empty back stack, close the activity
                    finish();
                }
            }
        }
    }

    public void showContentFragment(HomeFragment contentFragment) {
        showContentFragment(contentFragment, false);
    }

    /**
     * Drawer navigation clears the whole back stack before showing the fragment.
     */
    public void showDrawerFragment(HomeFragment contentFragment) {
        showContentFragment(contentFragment, true);
    }

    /**
     * With clearStack, all entries are popped immediately first. A new fragment of the same class
     * as the current one pops one entry and replaces it without adding history. A different class
     * first rewinds the old fragment's inner navigation, then is added to the back stack as
     * "backhome" so Back returns to it. The first fragment shown, with no old one, is never on the
     * back stack.
     */
    public void showContentFragment(HomeFragment contentFragment, boolean clearStack) {
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        while (clearStack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        HomeFragment oldContentFragment = getContentFragment();
        Log.d(TAG, "showContentFragment: " + oldContentFragment);

        try {
            if (oldContentFragment != null) {
                if (oldContentFragment.getClass() == contentFragment.getClass()) {
                    Log.d(TAG, "showContentFragment: SAME FRAGMENT");
                    getSupportFragmentManager().popBackStack();
                } else {
                    // goBack is called until it returns false, leaving the old fragment at its
                    // first inner page before it is replaced.
                    while (oldContentFragment.goBack()) {
                    }
                    transaction.addToBackStack("backhome");
                }
            }

            Log.d(TAG, "showContentFragment: REPLACING HOME FRAGMENT");
            transaction
                    .replace(R.id.base_toolbar_page_content, contentFragment, "home_fragment")
                    .commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The transaction is applied right away, so getContentFragment returns the new fragment as
        // soon as this returns. showLeagueFragment depends on this.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * A league container is built only if the current content is not one, and clearStack applies
     * only in that case. The cast below holds because showContentFragment runs pending
     * transactions. A non-null defaultLeague is selected before the inner fragment is shown.
     */
    public void showLeagueFragment(HomeLeagueInnerFragment leagueInnerFragment, CalcioCompetition defaultLeague, boolean clearStack) {
        if (!(getContentFragment() instanceof HomeLeagueFragment)) {
            showContentFragment(buildHomeLeagueFragment(defaultLeague), clearStack);
        }

        HomeLeagueFragment fragment = (HomeLeagueFragment) getContentFragment();
        if (defaultLeague != null) {
            fragment.setLeague(defaultLeague, true);
        }
        fragment.showFragment(leagueInnerFragment);
    }

    public void showLeagueResults(CalcioCompetition league) {
        // Results keep the existing back stack, so Back returns to the previous screen.
        showLeagueFragment(HomeLeagueResultsFragment.newInstance(league), league, false);
    }

    public void showLeagueStats() {
        gotoSectionId("league_stats");
    }

    public void showLivescore() {
        gotoSectionId("daily_results");
    }

}
