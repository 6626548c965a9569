/*
 * Drives one match screen: a collapsing header, a tabbed multi-view, a live-action widget WebView,
 * a live-stats WebView and a VAST preroll slot, plus stepping between the matches of the array it
 * is given. setMatch picks a match and builds a JSONLoader whose MatchJSONHandler loads the full
 * match first. Once the response carries a checksum, the loader switches to a light updates URL,
 * and it goes back to the full URL when checksums differ or the updates URL answers not found.
 * Versioned metadata and extra data reach the view through MatchViewModel observers, which refresh
 * the header, the top buttons and the live stats. Preference notifications, autoReload and manual
 * refreshes all go through reload into loadData, while TitleCustomViewHolder draws the custom
 * action-bar title and its story-icon pulse.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.MatchActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.templates.TemplateHandler;
import com.evdavia.calciolibrary.data.templates.TemplateManager;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioAdUnit;
import com.evdavia.calciolibrary.model.CalcioHTMLTemplate;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchFavoriteData;
import com.evdavia.calciolibrary.model.CalcioMatchNewsSection;
import com.evdavia.calciolibrary.model.CalcioMatchPlayer;
import com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioShirt;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.CalcioTemplateValues;
import com.evdavia.calciolibrary.model.CalcioTvChannel;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.FirebaseConfig;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ads.vast.IVastContent;
import com.evdavia.calciolibrary.utils.ads.vast.VastAdManager;
import com.evdavia.calciolibrary.utils.appstatus.AppScreenStatus;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.evdavia.calciolibrary.views.ads.gam.GamUtils;
import com.evdavia.calciolibrary.views.base.BaseAutorefreshLoadingView;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.base.popup.HtmlPopup;
import com.evdavia.calciolibrary.views.dialogs.MatchPlayersExtraDialogView;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchViewModel;
import com.evdavia.calciolibrary.views.news.NewsView;
import com.evdavia.calciolibrary.views.share.MatchShareDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import static java.util.Map.entry;

import org.json.JSONArray;
import org.json.JSONObject;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

/**
 * Also acts as its own click, page-change, segment-selection and VAST callback target, so the
 * listeners registered in the constructor and buildMainView all land on methods of this class.
 */
public class MatchView extends BaseAutorefreshLoadingView implements IFacebookShareable, Observer,
        View.OnClickListener, 
         ViewPager.OnPageChangeListener,
        OnSegmentSelectedListener, IVastContent {
    private static final String TAG = "MatchView";
    /**
     * Action ids are distinct powers of two so they can be OR-ed into one mask; updateTopButtons
     * walks the bits from 1 up to 64 and creates one button per set bit, in ascending bit order.
     */
    final static int ACTION_NOTIFICATIONS = 1;
    final static int ACTION_SHARE = 2;
    final static int ACTION_REFEREE = 4;
    final static int ACTION_SQUADSINFO = 16;
    final static int ACTION_NEWS = 32;
    final static int ACTION_ADDTOCALENDAR = 64;
    final static int ACTION_STADIUM = 8;
    /**
     * Labels of the two header segments; index 0 holds the live widget title, which
     * updateWidgetContent replaces with the live embed's title, and index 1 holds the scorers
     * label.
     */
    ArrayList<String> headerTabSegments;

    JSONHandler handler = null;

    /**
     * Set when a preroll starts or resumes and cleared by setMatch, so loadPrerollAd requests at
     * most one preroll for each match the user visits.
     */
    boolean prerollDisplayedForMatch = false;
    /**
     * Starts at -1 so the first setMatch call always sees a changed index and runs the full
     * per-match setup.
     */
    int matchIndex = -1;
    JSONLoader matchLoader = null;
    CalcioMatch[] matches;
    CalcioMatch match;
    public CalcioMatchFavoriteData favoriteData = null;
    MatchMultiView multiView = null;
    MatchPlayerPerformanceView performanceView;
    MatchViewModel viewModel;
    MatchExtraDataViewUpdater extraDataViewUpdater;
    /**
     * Set by setMatch and consumed by loadData, which rebuilds the header and reloads the
     * multi-view only for a new match and then clears the flag.
     */
    boolean matchChanged = false;
    MasterResultsView master = null;
    /**
     * Until the first loadData has run, a present master list suppresses the initial
     * showMatchDetails call there.
     */
    boolean firstLoadDone = false;
    /**
     * lawContainer is the live widget container and lawAdContainer the preroll ad container; the
     * app-bar listener keeps the ad's top margin aligned with the widget as the header collapses.
     */
    View lawContainer, lawAdContainer;
    /**
     * Last top margin applied to lawAdContainer, kept so the layout params are only rewritten when
     * the computed value changes.
     */
    int lawTop;

    /**
     * Both values gate pull-to-refresh: it is enabled only while the pager is idle and the app bar
     * is fully expanded at offset 0.
     */
    boolean draggingViewPager = false;
    int appbarVerticalOffset = 0;

    TitleCustomViewHolder titleCustomViewHolder;
    String masterTitle = null;
    UrlConfig masterURL = null;
    /**
     * Checksum of the last full match response; while set, the loader polls the updates URL and
     * each update must carry the same checksum to be accepted.
     */
    String checksum = null;
    /**
     * Checksum that was current when the updates URL answered not found; a later full response
     * with the same checksum keeps the loader on the full URL.
     */
    String last404Checksum = null;
    /**
     * Taken from the full response's "_live" flag; autoReload only polls while this is true and
     * the match is running.
     */
    boolean hasQuickUpdates = false;

    MatchShareDialogView shareDialog = null;
    public ArrayList<CalcioShirt> shareShirts = null;

    SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Selected header segment: 0 shows the live widget, 1 shows the scorers; it is restored from
     * and saved to PreferenceUtils.
     */
    int headerSectionIndex = 0;
    TemplateHandler liveActionWidgetHandler = null;
    WebView liveStatsWebView;
    TemplateHandler liveStatsTemplateHandler;

    VastAdManager vastManager = null;
    /**
     * Tab the multi-view opens on when attached; the constructor sets it to 1 when the remote
     * default section for the match is "lineups".
     */
    private int startupSection = 0;
    int extraContentHeight = 0;

    public String startupStatsPlayerId = null;  //se impostato, mostra le statistiche del giocatore all'apertura di questa partita

    /**
     * matchIndex must be a valid index into matches, since it is read directly for the default
     * section and then passed to setMatch; the context is cast to AppCompatActivity for the
     * observers and to MatchActivity later.
     */
    public MatchView(Context context, CalcioMatch[] matches, int matchIndex,
                     String masterTitle, UrlConfig masterURL) {
        super(context, 10000);

        // The custom title view is only built when the feature is on; elsewhere a null
        // titleCustomViewHolder switches the code to the plain toolbar and the notifications top
        // button.
        if (AppUtils.getInstance().hasConfigFeature("dynamic_match_header", true)) {
            setupTitle();
        }
        // Pauses the preroll while the hosting activity reports something covering the screen and
        // resumes it when that is dismissed.
        if (context instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)context).setScreenObstructionListener(new BaseToolbarActivity.IScreenObstructionListener() {
                @Override
                public void obstructionDisplayed() {
                    Log.d(TAG, "obstructionDisplayed: ");
                    if (vastManager != null)
                        vastManager.pause();
                }

                @Override
                public void obstructionDismissed() {
                    Log.d(TAG, "obstructionDismissed: ");
                    if (vastManager != null)
                        vastManager.resume();
                }
            });
        }

        // The method references bind to the instance handlers that take one StatefulData, so
        // metadata and extra-data changes refresh this view while the activity is alive.
        viewModel = new MatchViewModel();
        viewModel.versionedMeta.observe((AppCompatActivity) context, this::handleVersionedMetaChanged);
        viewModel.extraData.observe((AppCompatActivity) context, this::handleExtraDataChanged);

        this.masterTitle = masterTitle;
        this.masterURL = masterURL;
        handler = new MatchJSONHandler();
        this.matches = matches;

        // The content view is set before the VAST manager is initialised because init and the
        // fallback setup look up ad containers by id inside it.
        setContentView(buildDeferredContentView(context));

        vastManager = VastAdManager.getInstance();
        AppScreenStatus screenStatus = AppStatusManager.getInstance().getScreenStatus(context);
        AppConfig.AppConfigAdScreenSpot screenSpot = screenStatus.getAdSpot("preroll");
        if (screenSpot != null) {
            Log.d(TAG, "MatchView: " + screenSpot);
            // One try block covers all three properties, so a value that does not parse as a
            // base-10 integer skips every setting after it and leaves the manager's previous
            // intervals in place.
            try {
                if (screenSpot.properties.containsKey("unfilled_retry")) {
                    int unfilledRetry = Integer.parseInt(screenSpot.properties.get("unfilled_retry").getValue(), 10);
                    vastManager.setFailedRetryInterval(unfilledRetry);
                }
                if (screenSpot.properties.containsKey("filled_retry")) {
                    int filledRetry = Integer.parseInt(screenSpot.properties.get("filled_retry").getValue(), 10);
                    vastManager.setSuccessRetryInterval(filledRetry);
                }
                if (screenSpot.properties.containsKey("first_try_delay")) {
                    int firstTryDelay = Integer.parseInt(screenSpot.properties.get("first_try_delay").getValue(), 10);
                    vastManager.setFirstTryDelay(firstTryDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        vastManager.increaseStopCountIfNeeded();
        vastManager.setVideoMainContent(false);
        vastManager.setRetryParameter("cnt","1","2");

        vastManager.init(
                context,
                (ViewGroup) findViewById(R.id.match_webview_ad_container),
                null);

        // With the remote flag on, a banner from the screen config and the fallback container and
        // timer bar are handed to the ad manager; with it off no fallback is configured.
        boolean fallbackEnabled = FirebaseConfig.getInstance().getBoolean("feature_preroll_fallback");
        if (fallbackEnabled) {
            CalcioAd ad = AppUtils.getInstance().appConfig.getScreenAd(getContext(), "banner", "preroll_fallback_banner", true);

            vastManager.setFallbackContainer(
                    (ViewGroup) findViewById(R.id.match_webview_fallback_ad_container)
            );
            vastManager.setFallbackBar(findViewById(R.id.fallback_ad_timer_bar));
            vastManager.setFallbackBannerAd(ad);
            Log.d(TAG, "MatchView: PREROLL PASSBACK " + ad);

        } else {
            Log.d(TAG, "MatchView: NO PREROLL PASSBACK TEST");
        }

        // Only the value "lineups" changes the startup tab; null or any other section keeps tab 0.
        String curSection = FirebaseConfig.getInstance().getMatchDefaultSection(matches[matchIndex]);
        Log.d("MatchView", "MatchView: MATCH SECTION " + curSection);
        if (curSection != null && curSection.compareTo("lineups") == 0) {
            startupSection = 1;
        }
        // Runs last because setMatch needs the view model, the loader handler and the content view
        // built above.
        setMatch(matchIndex);
    }

    public boolean hasShareablePost() {
        return false;
    }

    public FacebookPost getFacebookPost() {
        return null;
    }
    
    /**
     * The title switches to its compact form once the toolbar layout is fully scrolled away; e.g.
     * height 200 with offset -200 gives 0, so the scrolled title is shown, while offset -150 gives
     * 50 and keeps the expanded one.
     */
    private void checkTitleView() {
        if (titleCustomViewHolder != null) {
            View widget = findViewById(R.id.toolbar_layout);
            if (widget.getHeight() + appbarVerticalOffset <= 0)
                titleCustomViewHolder.showScrolledTitle(true);
            else
                titleCustomViewHolder.showScrolledTitle(false);
        }
    }

    /**
     * The live widget counts as active only on segment 0 and when the match has a live embed.
     */
    private boolean isWidgetActive() {
        return (headerSectionIndex == 0 && match.getLiveEmbed() != null);
    }

    static void handleVersionedMetaChanged(MatchView view, StatefulData data) {
        view.handleVersionedMetaChanged(data);
    }

    /**
     * Ignores updates that arrive before a match is set or that carry no data; otherwise merges
     * the metadata into the match, then refreshes live stats and the multi-view's details.
     */
    private void handleVersionedMetaChanged(StatefulData<CalcioMatchVersionedMeta> data) {
        if (match != null && data.getData() != null) {
            updateMatchMeta();
            updateLiveStats();
            refreshMatchDetailsData();
        }
    }

    /**
     * Passes whatever the view model holds, including null, to the updater and redraws the
     * extra-data block.
     */
    private void handleExtraDataChanged(StatefulData<MatchViewModel.MatchExtra> data) {
        extraDataViewUpdater.setMatchExtra(data.getData());
        extraDataViewUpdater.refresh();
    }

    /**
     * Starts the picture-in-picture featured video only when versioned metadata with a videos
     * block has been loaded.
     */
    private void loadPipVideo() {
        Log.d(TAG, "loadPipVideo: " + viewModel.versionedMeta.getData() );
        if (viewModel.versionedMeta.getData() != null && viewModel.versionedMeta.getData().videos != null) {
            VideoUtils.loadPipTemplateVideo(getContext(), viewModel.versionedMeta.getData().videos.featured);
        }
    }

    private void logVastEvent(String name) {
        logVastEvent(name, null);
    }

    /**
     * Returns 0 for ACTION_STADIUM or any unknown id; only non-zero ids are mapped through the
     * theme so the icon matches the current theme. The notifications icon reflects whether the
     * match currently has active notifications.
     */
    private int matchButtonResId(int actionType) {
        int icon = 0;
        switch (actionType) {
            case MatchView.ACTION_SHARE:
                icon = R.drawable.ic_share_black_24dp;
                break;
            case MatchView.ACTION_NOTIFICATIONS:
                if (favoriteData != null && favoriteData.hasActiveNotifiations())
                    icon = R.drawable.ic_notifications_black_24dp;
                else
                    icon = R.drawable.ic_notifications_off_black_24dp;
                break;

            case MatchView.ACTION_REFEREE:
                icon = R.drawable.ic_whistle_black;
                break;

            case MatchView.ACTION_SQUADSINFO:
                icon = R.drawable.ic_new_releases_black_24dp;
                break;

            case MatchView.ACTION_NEWS:
                icon = R.drawable.ic_newspaper_black_24dp;
                break;

            case MatchView.ACTION_ADDTOCALENDAR:
                icon = R.drawable.ic_event_black_24dp;
                break;
        }

        if (icon > 0)
            icon = ThemeManager.getInstance(getContext()).themedResourceId(icon);
        return icon;
    }

    private void refreshMatchDetailsData() {
        if (multiView != null)
            multiView.matchDataLoaded();
    }

    /**
     * Per-match state is reset only when the index changes; calling it again with the same index
     * just re-sends the match to the multi-view and refreshes the screen status.
     */
    private void setMatch(int matchIndex) {
        if (matchIndex != this.matchIndex) {
            prerollDisplayedForMatch = false;
            this.matchIndex = matchIndex;
            // Blanks the live-stats page and clears its tag so LiveStatsTemplateHandler does not
            // treat the new match id as already loaded.
            match = matches[matchIndex];
            if (liveStatsWebView != null) {
                liveStatsWebView.loadDataWithBaseURL("", "", "", "", "");
                liveStatsWebView.setTag(null);
            }
            updateLiveStats();
            // extraDataViewUpdater and the match layout must already exist, since they are used
            // here without checks.
            extraDataViewUpdater.setMatch(match);
            viewModel.setMatch(match);

            EventLogUtils.getInstance(getContext()).selectItem("match", match.id);
            MatchActivity activity = (MatchActivity) getContext();
            // A fixed default title is used when the match has no competition.
            String title = "Tutto il Calcio";
            if (match.competition != null)
                title = match.competition.name;
            activity.setTitle(title);

            favoriteData = FavoritesManager.getInstance(activity).getMatchFavoriteData(match);

            String subtitle = match.competition != null && match.competition.categoryName != null ?
                    match.competition.categoryName + "" : "";
            activity.getSupportActionBar().setSubtitle(subtitle);
            if (titleCustomViewHolder != null) {
                titleCustomViewHolder.setTitle(title, subtitle);
                // Status 3 is the ended state (refresh shows the ended label for it), so
                // notification settings are hidden.
                if (match.status == 3)
                    titleCustomViewHolder.matchNotifications.setVisibility(View.GONE);
            }

            // The previous match's loader is stopped before a loader for the new match URL
            // replaces it.
            if (this.matchLoader != null) {
                this.matchLoader.stop();
                this.matchLoader = null;
            }
            this.matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler,
                    JSONLoader.MODE_OBJECT);
            matchLoader.customObject = "match";
            // A fresh loader always starts on the full match URL in "match" mode; the checksum
            // state is cleared so the handler does not compare against the previous match.
            matchLoader.loadIfModified = true;
            this.matchChanged = true;
            this.checksum = null;
            this.last404Checksum = null;
            this.hasQuickUpdates = false;

            // The multi-view is looked up by tag when buildMainView has not assigned it yet.
            if (multiView == null)
                multiView = (MatchMultiView) findViewWithTag("MatchMultiView");
        }

        multiView.setMatch(match);
        refreshScreenStatus();
    }

    /**
     * Installs the custom title layout as the action bar's custom view, filling the bar in both
     * directions; the context must be a BaseToolbarActivity.
     */
    private void setupTitle() {
        BaseToolbarActivity activity = (BaseToolbarActivity) getContext();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.home_match_actionbar_title, null);
        activity.getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));

        titleCustomViewHolder = new TitleCustomViewHolder(v);
    }

    /**
     * Calls setWebViewVisible in the loaded page, so the widget template must define that
     * function; onPageFinished calls this too, so a freshly loaded page gets the current state.
     */
    private void startStopWidget() {
        WebView webView = (WebView) findViewById(R.id.match_webview);
        boolean active = isWidgetActive();
        webView.evaluateJavascript("setWebViewVisible(" + (active ? "true" : "false") + ")", null);
    }

    /**
     * The first metadata is stored as is and later ones are merged into it, so fields absent from
     * a partial update keep their earlier values.
     */
    private void updateMatchMeta() {
        CalcioMatchVersionedMeta meta = viewModel.versionedMeta.getData();
        if (meta != null) {
            if (match.versionedMeta == null)
                match.versionedMeta = meta;
            else
                match.versionedMeta.merge(meta);
        }

        Log.d(TAG, "updateMatchMeta: " + meta + ", " + (match.versionedMeta.features != null && match.versionedMeta.features.hasNews));
        updateMatchHeader();
        updateTopButtons();
    }

    /**
     * Buttons are rebuilt from scratch each time. The mask always holds share and calendar;
     * notifications only without the custom title and when the match has not ended, squads info
     * only with players extra data, news only when the metadata flags it. E.g. no custom title,
     * status 2, no extras, no news gives 1|2|64 = 67, i.e. notifications, share, calendar in that
     * order.
     */
    private void updateTopButtons() {
        if (titleCustomViewHolder != null) {
            titleCustomViewHolder.updateMatchMovie();
        }
        ViewGroup actions = (ViewGroup) findViewById(R.id.match_actions_container);
        actions.removeAllViews();
        boolean hasNews = match.versionedMeta != null && match.versionedMeta.features != null && match.versionedMeta.features.hasNews;
        int actionTypes = ACTION_SHARE | ACTION_ADDTOCALENDAR | (titleCustomViewHolder == null && match.status != 3 ? ACTION_NOTIFICATIONS : 0) |
                (match.playersExtra != null ? ACTION_SQUADSINFO : 0) | (hasNews ? ACTION_NEWS : 0);
        for (int actionType = ACTION_NOTIFICATIONS; actionType <= ACTION_ADDTOCALENDAR; actionType <<= 1) {
            if ((actionTypes & actionType) != 0) {
                ImageView button = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.match_action_button, actions, false);
                button.setImageResource(matchButtonResId(actionType));
                // The action id is stored as the tag; onClick reads it back as an Integer to tell
                // top buttons from header views.
                button.setTag(actionType);
                button.setOnClickListener(this);
                actions.addView(button);
            }
        }
    }

    /**
     * The app version falls back to "ex" when the package lookup fails. The entries are copied
     * into a HashMap because Map.ofEntries is immutable, and logVastEvent adds custom parameters
     * to the returned map.
     */
    private Map<String,String> vastEventLogParams() {
        View vastAdContainer = (View) findViewById(R.id.match_webview_ad_container);
        View vastAdParent = (View) vastAdContainer.getParent();

        String appversion = "ex";
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppUtils.getInstance().getResourcesAssembly(), 0);
            appversion = pi.versionName;
        } catch (Exception e) {}

        return new HashMap<>(Map.ofEntries(
                entry("pos_y", String.valueOf(vastAdParent.getY())),
                entry("status", String.valueOf(match.status)),
                entry("app_version", appversion),
                entry("ad_duration", String.valueOf(vastManager.getAdDuration())),
                entry("preroll_pauses", String.valueOf(vastManager.getPrerollPauseCount())),
                entry("preroll_stops", String.valueOf(vastManager.getPrerollStopCount()))
        ));
    }

    /**
     * Opens the calendar editor through a generic event intent; the end time is kickoff plus 105
     * minutes, i.e. 6,300,000 ms. Without an app to handle the intent, a generic error is shown
     * instead.
     */
    public void addMatchToCalendar() {
        String title = match.homeTeam.name + " - " + match.awayTeam.name;

        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setType("vnd.android.cursor.item/event")
                .putExtra("title", title)
                .putExtra("beginTime", match.date.getTime())
                .putExtra("endTime", match.date.getTime() + (90 + 15) * 60 * 1000)
                .putExtra("allDay", false);

        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            showError(R.string.error_generic);
            return;
        }
    }

    /**
     * Polls only matches that are running and whose last full response set "_live"; the call
     * defers the spinner and does not force the multi-view reload.
     */
    @Override
    public void autoReload() {
        if (match != null) {
            if (hasQuickUpdates && match.isRunning()) {
                reload(false, true);
            }
        }
    }

    /**
     * Sets the screen's matchday and tv_channel parameters before each ad request. An explicit
     * coverage type from the match wins. Otherwise no networks gives "no", and any non-null
     * network outside the four listed ids gives "free". Networks that are all listed or null give
     * "pay": e.g. two listed ids give "pay", while one listed id plus any other id gives "free".
     */
    @Override
    public void beforeVastRequest() {
        String matchdayKeyValue = GamUtils.getMatchdayKeyValue(match);
        AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("matchday", matchdayKeyValue);

        String tvCoverageType = match.tvNetworksType;
        if (tvCoverageType == null || tvCoverageType.isEmpty()) {
            String[] tvNetworks = match.tvNetworks;
            if (tvNetworks == null || tvNetworks.length == 0) {
                tvCoverageType = "no";
            } else {
                tvCoverageType = "pay";
                for (int i = 0; i < tvNetworks.length; i++) {
                    String tvNetwork = tvNetworks[i];
                    if (tvNetwork == null)
                        continue;
                    if (tvNetwork.compareTo("sky") != 0 &&
                            tvNetwork.compareTo("dazn") != 0 &&
                            tvNetwork.compareTo("primevideo") != 0 &&
                            tvNetwork.compareTo("elevensports") != 0) {
                        tvCoverageType = "free";
                        break;
                    }
                }
            }
        }
        AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("tv_channel", tvCoverageType);
    }

    /**
     * The sidebar view builds the match layout as its main view and the master results list as its
     * left view; buildMainView also creates the multi-view, the header segments, the widget
     * WebView and the extra-data updater that later methods rely on.
     */
    public View buildDeferredContentView(final Context context) {
        return new ViewWithSidebar(context) {
            @Override
            public View buildMainView() {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.match, null);
                multiView = new MatchMultiView(getContext());
                multiView.getViewPager().addOnPageChangeListener(MatchView.this);

                ((AppBarLayout) view.findViewById(R.id.app_bar)).addOnOffsetChangedListener(
                        new AppBarLayout.OnOffsetChangedListener() {
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // The swipe layout is looked up lazily on the first offset change,
                                // since it may not be reachable while buildMainView is still
                                // running.
                                if (swipeRefreshLayout == null)
                                    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.match_swipe);

                                appbarVerticalOffset = verticalOffset;
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setEnabled(!draggingViewPager && verticalOffset == 0);
                                }

                                // Keeps the preroll container's top margin at the widget
                                // container's top shifted by the collapse offset, clamped at 0;
                                // e.g. top 300 with offset -120 gives 180, and offset -400 gives
                                // -100, clamped to 0, so the ad pins to the top.
                                int lawTop = 0;
                                if (lawContainer != null) {
                                    lawTop = lawContainer.getTop() + verticalOffset;
                                    if (lawTop < 0)
                                        lawTop = 0;

                                    if (lawTop != MatchView.this.lawTop) {
                                        MatchView.this.lawTop = lawTop;
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                                lawAdContainer.getLayoutParams();
                                        params.topMargin = lawTop;
                                        lawAdContainer.setLayoutParams(params);
                                    }
                                }

                                checkTitleView();
                            }
                        });

                SegmentedControl listControl =
                        (SegmentedControl) view.findViewById(R.id.match_segmented_control);

                // The saved segment index is applied before the listener is added, so restoring it
                // is not saved back through onSegmentSelected.
                headerSectionIndex = PreferenceUtils.getInstance(getContext()).getDefaultMatchHeaderSectionIndex();

                headerTabSegments = new ArrayList();
                headerTabSegments.add(getResources().getString(R.string.match_tab_liveactions));
                headerTabSegments.add(getResources().getString(R.string.match_tab_scorers));
                listControl.addSegments(headerTabSegments);
                listControl.setSelectedSegment(headerSectionIndex);
                listControl.addOnSegmentSelectListener(MatchView.this);

                WebView webView = (WebView) view.findViewById(R.id.match_webview);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        System.out.println("WebView: " + consoleMessage.message());
                        return true;
                    }
                });
                // Every navigation from the widget is sent to NavigationUtils.showURL and then
                // cancelled, so the widget page itself stays loaded.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        startStopWidget();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        NavigationUtils.showURL(getContext(), url);
                        return true;
                    }
                });
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                // Web contents debugging is turned on only when the app is built debuggable.
                WebView.setWebContentsDebuggingEnabled(
                        (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);

                WebSettings settings = webView.getSettings();
                settings.setDefaultFontSize(18);

                ViewGroup multiviewContainer = (ViewGroup) view.findViewById(R.id.match_multi_view);
                multiviewContainer.addView(multiView);

                lawContainer = view.findViewById(R.id.match_webview_container);

                lawAdContainer = view.findViewById(R.id.match_webview_ad_container);
                View adDivider = view.findViewById(R.id.match_webview_ad_container);
                // The updater owns the extra-data container; updateLiveStats later adds the
                // live-stats WebView to that same container.
                extraDataViewUpdater = new MatchExtraDataViewUpdater((ViewGroup) view.findViewById(R.id.match_extradata_container));

                return view;
            }

            @Override
            public View buildLeftView() {
                // The master list receives this view so it can drive match selection and is
                // reloaded and refreshed alongside the match.
                master = new MasterResultsView(getContext(), masterURL, matches, MatchView.this);
                master.showResults();
                return master;
            }
        };
    }

    @Override
    public View buildContentView(Context context, Object data) {
        return null;
    }

    /**
     * Forces a multi-view reload with the spinner and sends a refresh message tagged "manual";
     * update ignores notifications with that tag, so one manual refresh does not cause a second
     * reload.
     */
    public void explicitReload() {
        reload(true, false);

        PreferenceUtils.getInstance(getContext()).sendRefreshMessage("manual");
    }

    public void fallbackAdComplete() {
        updateWidgetVisibility();
    }

    public void fallbackAdStarted() {
        updateWidgetVisibility();
    }

    /**
     * Returns the loader to the full match URL in "match" mode and drops its If-Modified-Since
     * value so the server sends a full body, then loads without showing the spinner.
     */
    public void fallbackToNormalUpdates() {
        matchLoader.setURLConfig(URLFactory.getMatchURL(match));
        matchLoader.ifModifiedSince = null;
        matchLoader.customObject = "match";
        loadData(false, false, true);
    }

    /**
     * Steps by delta and skips entries whose index is -1. The result may be out of range (below 0
     * or at least matches.length), which setMatchIndex rejects. E.g. from 2 with delta 1, if
     * matches[3].index is -1 and matches[4].index is 0, it returns 4. A delta of 0 never advances,
     * so gotoMatch only calls it for a non-zero direction.
     */
    public int getIndexForDelta(int delta) {
        int curIndex = matchIndex;
        while (true) {
            curIndex += delta;
            if (curIndex < 0)
                break;
            if (curIndex >= matches.length || matches[curIndex].index != -1)
                break;
        }
        return curIndex;
    }

    public CalcioMatch getMatch() {
        return match;
    }

    public int getMatchIndex() {
        return matchIndex;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.match_swipe);
    }

    public void gotoMatch(int direction) {
        if (direction != 0) {
            int futureIndex = getIndexForDelta(direction);
            setMatchIndex(futureIndex);
        }
    }

    public void handleSnappedPhoto() {
        if (shareDialog != null)
            shareDialog.setBgFromTakenPicture();
    }

    /**
     * Only startSpinner is logged; deferSpinner decides whether showLoader runs. A match with an
     * empty id skips the network load but still updates the multi-view when needed.
     */
    public void loadData(boolean startSpinner, boolean forceMultiviewReload, boolean deferSpinner) {
        Log.d(TAG, "loadData: " + startSpinner + ", " + forceMultiviewReload + ", " + matchChanged);
        if (matchChanged) {
            setupMatchHeader();
            // On the very first load with a master list present the details are not shown yet;
            // later loads, or screens without a master, show them at once.
            if (master == null || firstLoadDone)
                showMatchDetails(true);
        }
        firstLoadDone = true;
        if (match.id.compareTo("") != 0) {
            if (!deferSpinner)
                showLoader();
            // The loader is rebuilt here only when it is null; setMatch normally creates it.
            if (this.matchLoader == null) {
                this.matchLoader = new JSONLoader(URLFactory.getMatchURL(match), handler,
                        JSONLoader.MODE_OBJECT);
                matchLoader.customObject = "match";
                matchLoader.loadIfModified = true;
            }
            matchLoader.start();
        }
        if (forceMultiviewReload || this.matchChanged)
            this.multiView.reloadCurrentView();
        matchChanged = false;
    }

    /**
     * The screen-level preroll config takes priority; otherwise the match's live-action ad config
     * supplies the id, "tag_android" before "tag", wrapped in a new CalcioAd carrying that
     * config's rules. A request is made only when no ad is showing and the current tag does not
     * start with the id; e.g. current tag "abc?x=1" and id "abc" gives indexOf 0, so no new
     * request.
     */
    public void loadPrerollAd() {
        if (!prerollDisplayedForMatch) {
            String adId = null;

            CalcioAd screenAd = AppUtils.getInstance().appConfig.getScreenAd(getContext(), "vast", "preroll", true);
            if (screenAd != null) {
                adId = screenAd.getAdId();
            } else if (match.getLiveActionAdConfig() != null) {
                adId = match.getLiveActionAdConfig().getAdValue("tag_android");
                if (adId == null)
                    adId = match.getLiveActionAdConfig().getAdValue("tag");

                screenAd = new CalcioAd();
                screenAd.adUnit = new CalcioAdUnit();
                screenAd.adUnit.setAdId(adId);
                screenAd.rules = new ArrayList<>();
                screenAd.rules = match.getLiveActionAdConfig().getRules();
            }

            if (adId != null && !vastManager.isAdDisplayed()) {
                String curPrerollTag = vastManager.getTag();
                if (curPrerollTag == null || curPrerollTag.indexOf(adId) != 0) {
                    vastManager.loadAd(getContext(), screenAd, adId, this);
                }
            }
        }
    }

    /**
     * Opens the multi-view on the startup tab and starts listening to PreferenceUtils
     * notifications; onDetachedFromWindow removes the observer again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.d(TAG, "onAttachedToWindow: ");

        multiView.setCurrentTabId(startupSection, false);
        PreferenceUtils.getInstance(getContext()).addObserver(this);
    }


    @Override
    public void onClick(View view) {
        Object tag = view.getTag();

        // Top-bar buttons carry an Integer action tag; untagged clicks come from the header views,
        // where the view id decides whether the home or the away team page opens.
        if (tag != null && tag instanceof Integer) {
            switch ((int) tag) {

                case MatchView.ACTION_NOTIFICATIONS:
                    MatchNotificationDialogView.buildAndShow(getContext(), favoriteData, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            updateNotificationIcon();
                        }
                    });
                    return;

                case MatchView.ACTION_SQUADSINFO:
                    ViewFactory.buildAlertDialog(getContext(), R.string.info_subtitle,
                            new MatchPlayersExtraDialogView(getContext(), match)).show();
                    return;

                case MatchView.ACTION_SHARE:
                    shareDialog = MatchShareDialogView.buildAndShow(getContext(), getMatch(), shareShirts);
                    return;

                case MatchView.ACTION_NEWS:
                    showRelatedNews();
                    return;

                case MatchView.ACTION_ADDTOCALENDAR:
                    addMatchToCalendar();
                    return;
            }
        } else {
            int viewID = view.getId();
            CalcioTeam team = null;

            if (viewID == R.id.home_icon || viewID == R.id.home_team || viewID == R.id.home_score)
                team = match.homeTeam;
            else if (viewID == R.id.away_icon || viewID == R.id.away_team || viewID == R.id.away_score)
                team = match.awayTeam;

            if (team != null)
                NavigationUtils.showTeam(getContext(), match.competition, team);
        }
    }


    /**
     * Stops the preroll, cancels pending title-pulse callbacks and unregisters the preference
     * observer, balancing onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Log.d(TAG, "onDetachedFromWindow: ");
        vastManager.stop();
        if (titleCustomViewHolder != null)
            titleCustomViewHolder.stopStoryAnimation();
        PreferenceUtils.getInstance(getContext()).deleteObserver(this);
    }
    
    /**
     * Pull-to-refresh is re-evaluated here as well as in the app-bar listener because either a
     * pager drag or an app-bar move can change whether it is allowed.
     */
    public void onPageScrollStateChanged(int state) {
        draggingViewPager = state != ViewPager.SCROLL_STATE_IDLE;

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(!draggingViewPager && appbarVerticalOffset == 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    public void onPageSelected(int position) { }

    public void onRefresh() {
        explicitReload();
    }

    /**
     * Only the selection event is handled; the chosen column is saved as the default header
     * segment for later screens and the widget or scorers panel is toggled.
     */
    public void onSegmentSelected(SegmentViewHolder segmentViewHolder, boolean isSelected, boolean byUser) {
        if (isSelected) {
            headerSectionIndex = segmentViewHolder.getColumn();

            PreferenceUtils.getInstance(getContext()).setDefaultMatchHeaderSectionIndex(headerSectionIndex);
            updateWidgetVisibility();
        }
    }


    public void pause() {
        Log.d(TAG, "pause: ");
        vastManager.pause();
        multiView.pause();
    }

    /**
     * Publishes the match id, both team ids and, when present, the competition id to the screen
     * status and then marks the section refreshed; the JSON handler calls it again whenever the
     * status changes.
     */
    public void refreshScreenStatus() {
        if (match != null) {
            AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("match", match.id);
            AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("team",
                    new String[] { match.homeTeam.id, match.awayTeam.id });
            if (match.competition != null) {
                AppStatusManager.getInstance().getScreenStatus(getContext())
                        .setScreenParameter("league", match.competition.id);
            }
            AppStatusManager.getInstance().getScreenStatus(getContext()).sectionRefreshed();
        }
    }

    public void reload() {
        reload(false, false);
    }

    public void resume() {
        vastManager.resume();
        multiView.resume(match);
    }

    public void retryButtonClicked() {
        startLoading();
    }

    /**
     * Indices outside the array are ignored, which covers the out-of-range results of
     * getIndexForDelta at either end of the list.
     */
    public void setMatchIndex(int newIndex) {
        if (newIndex >= 0 && newIndex < matches.length) {
            setMatch(newIndex);
            reload();
        }
    }

    public void setStartupSection(int sectionIndex) {
        startupSection = sectionIndex;
    }

    public void setupMatchHeader() {
        TextView tv = (TextView) findViewById(R.id.subtitle_label);
        tv.setText(DateUtils.formatLong(match.date));

        updateMatchHeader();
    }

    /**
     * Makes the content visible and hides the info view before spinning the swipe layout, so a
     * retry from an error state shows the content again.
     */
    @Override
    public void showLoader() {
        if (getContentView() != null)
            getContentView().setVisibility(View.VISIBLE);
        infoView.setVisibility(View.GONE);
        SwipeRefreshLayout layout = getSwipeLayout();
        if (layout != null) {
            layout.setRefreshing(true);
        }
    }

    /**
     * start is true only for the first display of a new match; then the top buttons are left to
     * updateMatchMeta, which rebuilds them once metadata arrives.
     */
    public void showMatchDetails(boolean start) {
        hideLoader();

        if (titleCustomViewHolder != null)
            titleCustomViewHolder.refresh();
        if (!start)
            updateTopButtons();

        loadPrerollAd();

        updateWidgetContent();
        View homeView = findViewById(R.id.home_view_content);
        getResources();
        TextView label;

        label = (TextView) homeView.findViewById(R.id.match_referee_label);
        if (label != null) {
            if (match.referee != null && match.referee.length() > 0) {
                label.setText(match.referee);
                label.setVisibility(View.VISIBLE);
            } else
                label.setVisibility(View.GONE);

            homeView.findViewById(R.id.match_referee_info).setVisibility(
                    (match.referee != null && match.referee.length() > 0) ? View.VISIBLE : View.GONE);
        }

        // An empty venue hides the stadium row but leaves the label's previous text in place.
        label = (TextView) homeView.findViewById(R.id.match_stadium_label);
        if (label != null) {
            if (match.venue != null && match.venue.length() > 0)
                label.setText(match.venue);

            homeView.findViewById(R.id.match_stadium_info).setVisibility(
                    (match.venue != null && match.venue.length() > 0) ? View.VISIBLE : View.GONE);
        }

        // Channel names are joined with ", ", e.g. ["A", "B", "C"] gives "A, B, C"; with no
        // channels the row is hidden.
        label = (TextView) homeView.findViewById(R.id.match_tv_channels_label);
        if (label != null) {
            ArrayList<String> channels = new ArrayList<>();
            if (match.versionedMeta != null && match.versionedMeta != null &&
                match.versionedMeta.tv != null && match.versionedMeta.tv.channels != null) {
                for (CalcioTvChannel channel : match.versionedMeta.tv.channels)
                    channels.add(channel.name);
            }
            if (channels.size() > 0) {
                StringBuilder str = new StringBuilder();
                for (Iterator<String> ch = channels.iterator(); ch.hasNext(); ) {
                    str.append(ch.next());
                    if (ch.hasNext())
                        str.append(", ");
                }
                label.setText(str.toString());
            }

            homeView.findViewById(R.id.match_tv_channels_info).setVisibility(
                    (channels.size() > 0) ? View.VISIBLE : View.GONE);
        }

        ViewFactory.addScorersViews(getContext(), (ViewGroup) findViewById(R.id.match_scorers), match);


        // Tab id 1 is the lineups tab; it may be null when that tab has not been created.
        MatchLineupsTabView lineupsView = (MatchLineupsTabView) multiView.getViewForId(1);
        if (lineupsView != null)
            lineupsView.refreshData(start);

        // The requested player is opened once, after both teams' player lists are loaded, by
        // searching the home team first and then the away team; the id is then cleared. If neither
        // list holds the id, a null player is passed on.
        if (startupStatsPlayerId != null) {
            if (match.homeTeamData.players != null && match.awayTeamData.players != null) {
                CalcioPlayer player = null;
                for (CalcioMatchPlayer matchPlayer : match.homeTeamData.players) {
                    if (matchPlayer.player.id.compareTo(startupStatsPlayerId) == 0) {
                        player = matchPlayer.player;
                        break;
                    }
                }
                if (player == null) {
                    for (CalcioMatchPlayer matchPlayer : match.awayTeamData.players) {
                        if (matchPlayer.player.id.compareTo(startupStatsPlayerId) == 0) {
                            player = matchPlayer.player;
                            break;
                        }
                    }
                }
                MatchNavigationManager.getInstance().showMatchPlayer(getContext(), match, player);
                startupStatsPlayerId = null;
            }
        }
    }

    /**
     * The news view is shown in a dialog before its first reload is started.
     */
    public void showRelatedNews() {
        NewsView newsView = new NewsView(getContext(), new CalcioMatchNewsSection(match), false);
        ViewFactory.buildAlertDialog(getContext(), R.string.tab_news, newsView).show();
        newsView.reload();
    }

    public void startLoading() {
        loadData(false, false, false);
    }

    public void startShareDialogCamera() {
        if (shareDialog != null)
            shareDialog.startCamera();
    }

    /**
     * Preference notifications are ignored while the view is hidden and for the "manual" tag. For
     * a running match, "quick" reloads with the spinner deferred and any other value does a normal
     * reload; matches that are not running are not reloaded.
     */
    public void update(Observable observable, Object o) {
        Log.d(TAG, "update: " + this.isShown());
        if (!this.isShown())
            return;

        if (o != null && o instanceof String) {
            String eventType = (String) o;

            if (eventType.compareTo("manual") == 0)
                return;
        }

        if (match.isRunning()) {
            if (o != null && o instanceof String && ((String) o).compareTo("quick") == 0)
                reload(false, true);
            else
                reload();
        } else
            System.out.println("NOT RUNNING");
    }

    /**
     * With live stats off for the match, the container is hidden and only the extra-data block is
     * redrawn. Otherwise the WebView is created once at 90 dp, e.g. 180 px at density 2.0, and the
     * template is requested on each call; the handler skips reloading for a match id it has
     * already shown.
     */
    public void updateLiveStats() {
        ViewGroup container = (ViewGroup) findViewById(R.id.match_extradata_container);

        if (!match.isLiveStatsEnabled()) {
            container.setVisibility(View.GONE);
            extraDataViewUpdater.refresh();
            return;
        }

        container.setVisibility(View.VISIBLE);
        if (liveStatsWebView == null) {
            liveStatsWebView = new WebView(getContext());

            int height = (int) (90f * getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            liveStatsWebView.setLayoutParams(params);
            WebSettings webSettings = liveStatsWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            container.addView(liveStatsWebView);
        }

        if (liveStatsTemplateHandler == null) {
            liveStatsTemplateHandler = new LiveStatsTemplateHandler();
        }
        TemplateManager.getInstance().loadTemplate("match_live_stats_landscape", liveStatsTemplateHandler);
    }

    /**
     * buildMatchBaseView reuses the view with id matchHeader when found. A view without a parent
     * is new: its team and score views get click listeners, it takes the matchHeader id so later
     * calls find it, and it is inserted at child index 4 of collapsing_content, which needs at
     * least four children already there.
     */
    public void updateMatchHeader() {
        View matchHeader = ViewFactory.buildMatchBaseView(getContext(), match,
                findViewById(R.id.matchHeader), true, false, true, false);
        if (matchHeader.getParent() == null) {
            matchHeader.findViewById(R.id.home_icon).setOnClickListener(this);
            matchHeader.findViewById(R.id.away_icon).setOnClickListener(this);
            matchHeader.findViewById(R.id.home_team).setOnClickListener(this);
            matchHeader.findViewById(R.id.away_team).setOnClickListener(this);
            matchHeader.findViewById(R.id.home_score).setOnClickListener(this);
            matchHeader.findViewById(R.id.away_score).setOnClickListener(this);
            matchHeader.setId(R.id.matchHeader);
            ViewGroup headerContainer = findViewById(R.id.collapsing_content);
            headerContainer.addView(matchHeader, 4);
        }
    }

    public void updateNotificationIcon() {
        if (match != null) {
            favoriteData = FavoritesManager.getInstance(getContext()).getMatchFavoriteData(match);
            updateTopButtons();
        }
    }


    /**
     * The segment control is shown only for matches with a live embed. Without one the widget page
     * is blanked and its tag cleared so a later embed loads again; with one the first segment
     * label follows the embed title and the segment selection is re-applied after the rebuild.
     */
    public void updateWidgetContent() {
        SegmentedControl listControl =
                (SegmentedControl) findViewById(R.id.match_segmented_control);
        listControl.setVisibility(match.getLiveEmbed() != null ? View.VISIBLE : View.GONE);
        updateWidgetVisibility();

        WebView webView = (WebView) findViewById(R.id.match_webview);
        if (match.getLiveEmbed() == null) {
            System.out.println("LOADING EMPTY WIDGET");
            webView.setTag(null);
            webView.loadDataWithBaseURL("", "", "", "", "");
            return;
        }

        if (headerTabSegments.get(0).compareTo(match.getLiveEmbed().title) != 0) {
            headerTabSegments.set(0, match.getLiveEmbed().title);
            listControl.removeAllSegments();
            listControl.addSegments(headerTabSegments);
            listControl.setSelectedSegment(headerSectionIndex);
        }

        System.out.println("LOADING WIDGET TEMPLATE");
        if (liveActionWidgetHandler == null) {
            liveActionWidgetHandler = new LiveActionTemplateHandler();
        }
        TemplateManager.getInstance().loadTemplate(match.getLiveEmbed().templateId, liveActionWidgetHandler);
    }

    /**
     * Without a live embed the scorers tab is forced. The widget container also stays visible
     * while a preroll is displayed, because the ad container sits next to the widget in that area.
     */
    public void updateWidgetVisibility() {
        int headerTabIndex = match.getLiveEmbed() == null ? 1 : headerSectionIndex;
        findViewById(R.id.match_webview_container).setVisibility(
                headerTabIndex == 0 || (vastManager != null && vastManager.isAdDisplayed()) ?
                        View.VISIBLE : View.GONE);
        findViewById(R.id.match_scorers_container).setVisibility(
                headerTabIndex == 1 ? View.VISIBLE : View.GONE);
        startStopWidget();
    }


    /**
     * Each ad event is logged and then the widget area is recalculated, since isAdDisplayed
     * changes whether the widget container stays visible.
     */
    public void vastAdComplete() {
        logVastEvent("vast_ad_complete");

        updateWidgetVisibility();
        match.getLiveActionAdConfig();
    }

    public void vastAdPaused() {
        logVastEvent("vast_ad_pause");
        updateWidgetVisibility();
    }

    public void vastAdResumed() {
        logVastEvent("vast_ad_resume");
        prerollDisplayedForMatch = true;
        updateWidgetVisibility();

    }

    public void vastAdStarted() {
        logVastEvent("vast_ad_start");
        prerollDisplayedForMatch = true;
        updateWidgetVisibility();
    }

    public void vastContentPause() {
    }

    public void vastContentResume() {
    }

    public void vastContentStart() {
    }

    public void vastSecondsViewed(int seconds) { }

    /**
     * The viewed seconds are logged as "preroll_seconds" alongside the usual ad parameters.
     */
    public void vastViewabilityComplete(int seconds) {
        Map<String, String> map = Map.of("preroll_seconds", String.valueOf(seconds));

        logVastEvent("vast_ad_viewability_ok", map);
    }




    /**
     * Custom entries overwrite base entries with the same key; the event name is logged with a
     * "v2p_" prefix, e.g. "v2p_vast_ad_start".
     */
    private void logVastEvent(String event, Map<String, String> customParams) {
        View vastAdContainer = (View) findViewById(R.id.match_webview_ad_container);
        View vastAdParent = (View) vastAdContainer.getParent();
        Log.d(TAG, "logVastEvent: POS" + vastAdParent.getY() + ", " + vastAdParent.getX());

        Map<String, String> params = vastEventLogParams();
        if (customParams != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
        }

        EventLogUtils.getInstance(getContext()).logEvent("v2p_" + event, params, true);
    }

    /**
     * explicit becomes the multi-view reload flag and fromUpdatesService defers the spinner, so
     * update-service polls refresh quietly; the master list reloads too.
     */
    public void reload(boolean explicit, boolean fromUpdatesService) {
        loadData(true, explicit, fromUpdatesService);
        if (master != null)
            master.reload();
    }



    /**
     * Binds the live-action widget template to the match's live embed values and loads the result
     * into the header WebView.
     */
    public class LiveActionTemplateHandler implements TemplateHandler {
        public void templateError(Exception e) {
            e.printStackTrace();
        }

        public void templateLoaded(String name, CalcioHTMLTemplate template) {
            if (match.getLiveEmbed() != null && match.getLiveEmbed().values != null &&
                    template != null && template.html != null) {
                WebView webView = (WebView) findViewById(R.id.match_webview);
                int bgColor = Color.BLACK;
                // "bg" is parsed as a hex color; six digits give an opaque color and eight
                // digits carry the alpha channel first.
                if (match.getLiveEmbed().values.containsKey("bg")) {
                    bgColor = Color.parseColor("#" + match.getLiveEmbed().values.get("bg"));
                }
                View webParent = (View) webView.getParent();
                webParent.setBackgroundColor(bgColor);

                // The "mid" value keys the WebView tag: without it nothing loads, and the same mid
                // as the loaded page skips a reload, which would otherwise restart the widget.
                String mid = match.getLiveEmbed().values.get("mid");
                if (mid == null)
                    return;
                if (webView.getTag() != null && ((String) webView.getTag()).compareTo(mid) == 0)
                    return;

                webView.setTag(mid);
                String html = template.bind(match.getLiveEmbed().values);

                // Localisation and theming replacements are applied only when the match has a
                // live-action ad config.
                if (match.getLiveActionAdConfig() != null) {
                    Locale currentLocale = GlobalAppManager.getInstance().getCurrentLocale();
                    if (currentLocale == null) {
                        currentLocale = Locale.getDefault();
                    }
                    String lang = currentLocale.getLanguage();
                    String country = currentLocale.getCountry();
                    String locale = null;
                    // A locale without a country gets one: "en" becomes "en_GB" and any other
                    // language repeats itself upper-cased, e.g. "fr" becomes "fr_FR".
                    if (lang != null) {
                        if (country == null || country.length() == 0) {
                            if (lang.compareTo("en") == 0)
                                country = "GB";
                            else
                                country = lang.toUpperCase();
                        }
                        locale = lang + "_" + country;
                    }
                    Log.d(TAG, "templateLoaded: locale " + currentLocale + ", " +
                            GlobalAppManager.getInstance().getCurrentLocale() + ", " +
                            lang + ", " + country + ", " + locale);
                    if (locale != null) {
                        // Both the template's built-in default locale literal and the [locale]
                        // placeholder are replaced.
                        html = html.replace("it_IT", locale);
                        html = html.replace("[locale]", locale);
                    }

                    // Background and foreground colours are opposites picked from the theme, e.g.
                    // dark gives background #000000 and foreground #ffffff with variant "dark".
                    boolean darkTheme = ThemeManager.getInstance(getContext()).isDarkTheme();
                    html = html.replace("[bgcolor]", darkTheme ? "#000000" : "#ffffff");
                    html = html.replace("[fgcolor]", !darkTheme ? "#000000" : "#ffffff");
                    html = html.replace("[variant]", darkTheme ? "dark" : "light");

                    TimeZone timeZone = TimeZone.getDefault();
                    if (timeZone != null) {
                        Log.d(TAG, "templateLoaded: " + timeZone.getDisplayName(false, TimeZone.SHORT));
                        // The template's built-in time zone literal and the [timezone] placeholder
                        // both become the device zone id.
                        html = html.replace("Europe/Rome", timeZone.getID());
                        html = html.replace("[timezone]", timeZone.getID());
                    }

                    html = html.replace("show_dfp=\"true\"", "show_dfp=\"false\"");
                }

                webView.loadDataWithBaseURL("http://www.footballwidgets.example", html, "text/html", "utf-8", "");
            }
        }
    }

    /**
     * Builds the live-stats page from a template bound with the match id, theme flag, data URL and
     * language; the WebView tag holds the match id so the same match is not loaded twice.
     */
    public class LiveStatsTemplateHandler implements TemplateHandler {
        public void templateError(Exception e) {
            e.printStackTrace();
        }

        public void templateLoaded(String name, CalcioHTMLTemplate template) {
            // liveStatsWebView must already exist; updateLiveStats creates it before requesting
            // this template.
            if (match != null && template != null && template.html != null) {
                if (liveStatsWebView.getTag() != null && ((String) liveStatsWebView.getTag()).compareTo(match.id) == 0)
                    return;

                liveStatsWebView.setTag(match.id);
                String url = URLFactory.getBaseURL("match_live_widget_data", match.competition,
                        new String[] { "[id]", match.id }).getUrl();

                boolean darkTheme = ThemeManager.getInstance(getContext()).isDarkTheme();

                Locale curLanguage = GlobalAppManager.getInstance().getCurrentLocale();
                if (curLanguage == null)
                    curLanguage = Locale.getDefault();
                String language = curLanguage.getLanguage();

                CalcioTemplateValues values = new CalcioTemplateValues();

                // Missing values become empty strings and a missing language falls back to "it",
                // so the template always receives all four keys.
                values.put("MATCH_ID", match.id != null ? match.id : "");
                values.put("LIGHT_THEME", darkTheme ? "false" : "true");
                values.put("DATA_URL", url != null ? url : "");
                values.put("LANG", language != null ? language : "it");

                String html = template.bind(values);

                Log.d(TAG, "liveStats templateLoaded: ");
                liveStatsWebView.loadDataWithBaseURL("http://www.footballwidgets.example", html, "text/html",
                        "utf-8", "");
            }
        }
    }


    /**
     * The loader's customObject selects the mode: "match" parses the full match JSON, "updates"
     * applies a short status payload guarded by the checksum.
     */
    public class MatchJSONHandler extends JSONHandler {

        @Override
        public void handleError(Exception e) {
            // A not-found answer in updates mode records the current checksum as failed and
            // reloads the full match; any other error still shows the details already held and
            // stops the spinner.
            if (e instanceof JSONLoaderNotFoundException) {
                if (matchLoader.customObject != null && ((String) matchLoader.customObject).compareTo("updates") == 0) {
                    last404Checksum = checksum;
                    fallbackToNormalUpdates();
                    return;
                }
            }

            showMatchDetails(false);
            multiView.refreshBaseData();
            hideLoader();
        }

        @Override
        public void handleJSONObject(JSONObject obj) throws Exception {
            // The status before the update is kept so the screen status is republished only when
            // the match status changes.
            int oldStatus = match.status;
            if (matchLoader.customObject != null && ((String) matchLoader.customObject).compareTo("updates") == 0) {
                // In updates mode the keys "m" and "s" are required and the two score keys are
                // optional.
                match.minute = obj.getString("m");
                match.status = obj.getInt("s");
                if (obj.has("g1"))
                    match.homeScore = obj.getString("g1");
                if (obj.has("g2"))
                    match.awayScore = obj.getString("g2");

                // A missing or different checksum means the short payload cannot be trusted: the
                // header is redrawn with the new values and a full reload follows, and the rest of
                // this method is skipped. E.g. checksum X with update "chk" Y triggers the
                // fallback; update X continues below.
                if (checksum == null || obj.isNull("chk") ||
                        obj.getString("chk").compareTo(checksum) != 0) {
                    updateMatchHeader();
                    Log.d(TAG, "handleJSONObject: checksum changed");
                    fallbackToNormalUpdates();
                    return;
                }
            } else {
                JsonUtils.parseJSONMatch(getContext(), match, obj);
                refreshMatchDetailsData();

                // Share shirts are rebuilt from each full response and stay null when the response
                // has no share or shirts entry.
                shareShirts = null;
                if (!obj.isNull("share")) {
                    JSONObject share = obj.getJSONObject("share");
                    if (!share.isNull("shirts")) {
                        shareShirts = new ArrayList<>();
                        JSONArray shirtsJson = share.getJSONArray("shirts");
                        for (int i = 0; i < shirtsJson.length(); i++)
                            shareShirts.add(JsonUtils.parseShirt(getContext(), shirtsJson.getString(i)));
                    }
                }

                // A checksum switches the loader to the updates URL unless it equals
                // last404Checksum, in which case it is cleared and the next load stays full. E.g.
                // updates for X answer not found, so last404Checksum becomes X; a full reply with
                // X stays full, and one with Y switches back to updates.
                if (!obj.isNull("chk")) {
                    checksum = obj.getString("chk");
                    if (last404Checksum != null && last404Checksum.compareTo(checksum) == 0)
                        checksum = null;  //forza il reload di tutta la pagina...
                    else {
                        matchLoader.setURLConfig(URLFactory.getMatchUpdatesURL(match));
                        matchLoader.customObject = "updates";
                    }
                    hasQuickUpdates = obj.optBoolean("_live");
                }
            }

            updateMatchHeader();
            showMatchDetails(false);
            multiView.refreshBaseData();
            if (master != null)
                master.showResults();
            if (oldStatus != match.status) {
                refreshScreenStatus();
            }
        }

        @Override
        public void handleJSONArray(JSONArray arr) throws Exception { }
    }

    /**
     * Holds the custom action-bar title: team icons, score and time, competition title, next and
     * previous buttons, the notifications button and the story icon, with a compact and an
     * expanded layout.
     */
    public class TitleCustomViewHolder implements View.OnClickListener {
        private static final String PREFS_NAME = "match_movie_prefs";
        private static final String PREF_PULSE_SHOWN = "pulse_shown";
        /**
         * With 3 pulses per cycle, 1 second apart, and up to 3 cycles, the story icon pulses at
         * most 9 times per start.
         */
        static final int STORY_MAX_CYCLES = 3;          // ciclo + 2 ripetizioni, poi stop permanente
        static final long STORY_PAUSE_MS = 10_000L;
        static final int STORY_PULSE_REPEATS = 3;

        boolean showingScrolledTitle = false;
        Handler storyAnimHandler = new Handler(Looper.getMainLooper());
        /** conta i pulse (1 ciclo = STORY_PULSE_REPEATS pulse) */
        int storyPulseCount = 0;
        int storyCycleCount = 0;

        public ConstraintLayout root;
        ImageView homeIcon, awayIcon;
        TextView homeTeam, awayTeam, matchInfo, matchScore, matchTitle, matchSubtitle;
        ConstraintLayout scrolledTitle, unscrolledTitle;
        View matchNotifications;
        ImageView matchMovieStory;

        public TitleCustomViewHolder(View view) {
            root = (ConstraintLayout) view;
            homeIcon = (ImageView) view.findViewById(R.id.home_icon);
            awayIcon = (ImageView) view.findViewById(R.id.away_icon);
            homeTeam = (TextView) view.findViewById(R.id.home_team);
            awayTeam = (TextView) view.findViewById(R.id.away_team);
            matchInfo = (TextView) view.findViewById(R.id.match_info);
            matchScore = (TextView) view.findViewById(R.id.match_score);

            matchTitle = (TextView) view.findViewById(R.id.match_title);
            matchSubtitle = (TextView) view.findViewById(R.id.match_subtitle);

            scrolledTitle = (ConstraintLayout) view.findViewById(R.id.match_title_scrolled);
            unscrolledTitle = (ConstraintLayout) view.findViewById(R.id.match_title_unscrolled);

            matchNotifications = view.findViewById(R.id.match_notifications);
            matchMovieStory = view.findViewById(R.id.match_movie_story);
            view.findViewById(R.id.match_next).setOnClickListener(this);
            matchNotifications.setOnClickListener(this);
            matchMovieStory.setOnClickListener(this);
            view.findViewById(R.id.match_prev).setOnClickListener(this);
        }

        static void invokeStoryPulseCycleFirst(TitleCustomViewHolder holder) {
            holder.invokeStoryPulseCycleFirst();
        }

        static void invokeStoryPulseCycleSecond(TitleCustomViewHolder holder) {
            holder.invokeStoryPulseCycleSecond();
        }

        private void invokeStoryPulseCycleFirst() {
            runStoryPulseCycle();
        }

        private void invokeStoryPulseCycleSecond() {
            runStoryPulseCycle();
        }

        /**
         * Stops when the icon is gone or hidden. After each pulse the next one is posted 1 second
         * later until 3 pulses complete a cycle; then the pulse count resets and, while fewer than
         * 3 cycles are done, the next cycle is posted after 3 * 3,600 = 10,800 ms.
         */
        private void runStoryPulseCycle() {
            if (matchMovieStory == null || matchMovieStory.getVisibility() != View.VISIBLE) {
                return;
            }

            // esegue il pulse su matchMovieStory
            Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.story_ring_pulse);
            matchMovieStory.startAnimation(pulse);
            storyPulseCount++;

            if (storyPulseCount < STORY_PULSE_REPEATS) {
                // altri pulse nello stesso ciclo
                storyAnimHandler.postDelayed(this::invokeStoryPulseCycleSecond, 1_000);
            } else {
                // ciclo completato: azzera contatore pulse
                storyPulseCount = 0;
                storyCycleCount++;

                if (storyCycleCount < STORY_MAX_CYCLES) {
                    // prossimo ciclo dopo una pausa
                    storyAnimHandler.postDelayed(this::invokeStoryPulseCycleFirst, 3 * 3_600L);
                }
            }
        }

        public void onClick(View view) {
            if (view.getId() == R.id.match_next) {
                gotoMatch(1);
            } else if (view.getId() == R.id.match_prev) {
                gotoMatch(-1);
            } else if (view.getId() == R.id.match_movie_story) {
                // Opens the match-movie embed in an HTML popup only when the metadata holds a
                // "match_movie" entry; the context must be a BaseToolbarActivity.
                if (match != null && match.versionedMeta != null && match.versionedMeta.liveEmbeds != null) {
                    MatchDetailsViewModel.LiveEmbed embed = match.versionedMeta.liveEmbeds.get("match_movie");
                    if (embed != null) {
                        ((BaseToolbarActivity) getContext()).showPopup(
                                new HtmlPopup(getContext(), embed.pngUrl, embed.htmlUrl,  embed.videoUrl, embed.full, embed.isShareEnabled()));
                    }
                }
            } else if (view.getId() == R.id.match_notifications) {
                MatchNotificationDialogView.buildAndShow(getContext(), favoriteData, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        updateNotificationIcon();
                    }
                });
            }
        }

        /**
         * Status 1 shows the kickoff time in place of a score; the info line shows the short date
         * for status 1, the ended label for status 3 and the current minute for any other status.
         */
        public void refresh() {
            ImageBindingAdapterUtils.setTeamImageIdAndName(homeIcon, match.homeTeam.id, match.homeTeam.name);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayIcon, match.awayTeam.id, match.awayTeam.name);


            CharSequence csMatchScore = match.status == 1 ?
                    DateUtils.formatTime(match.date) :
                    match.homeScore + " - " + match.awayScore;

            matchScore.setText(csMatchScore);
            CharSequence csMatchInfo = match.status == 1 ?
                    DateUtils.formatShort(match.date) : (match.status == 3 ?
                    getResources().getString(R.string.match_state_ended) : match.minute);

            matchInfo.setText(csMatchInfo);

        }

        public void setTitle(String title, String subtitle) {
            matchTitle.setText(title);
            matchSubtitle.setText(subtitle);
        }

        /**
         * Runs only when the state changes. Both title variants swap visibility, and the expanded
         * title is anchored below or above the container's top, so the 100 ms transition slides it
         * out of or into view while the story and notifications views stay put.
         */
        public void showScrolledTitle(boolean scrolled) {
            if (scrolled != showingScrolledTitle) {
                showingScrolledTitle = scrolled;
                scrolledTitle.setVisibility(scrolled ? View.VISIBLE : View.GONE);
                unscrolledTitle.setVisibility(!scrolled ? View.VISIBLE : View.GONE);

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(root);
                constraintSet.clear(R.id.match_title_unscrolled,  ConstraintSet.TOP);
                constraintSet.clear(R.id.match_title_unscrolled,  ConstraintSet.BOTTOM);
                if (scrolled)
                    constraintSet.connect(R.id.match_title_unscrolled, ConstraintSet.BOTTOM, R.id.match_title_container, ConstraintSet.TOP);
                else
                    constraintSet.connect(R.id.match_title_unscrolled, ConstraintSet.TOP, R.id.match_title_container, ConstraintSet.TOP);

                AutoTransition transition = new AutoTransition();
                transition.setDuration(100);
                transition.excludeTarget(R.id.match_movie_story, true);
                transition.excludeTarget(R.id.match_notifications_container, true);
                TransitionManager.beginDelayedTransition(root, transition);
                constraintSet.applyTo(root);
            }
        }

        /**
         * A non-empty match-movie HTML URL shows the story icon in place of notifications. The
         * pulse runs at most once per install, because the shared-preference flag is written
         * before the animation starts; without a video the icon is hidden, any pulse is cancelled
         * and notifications show unless the match has ended.
         */
        public void updateMatchMovie() {
            boolean hasVideo = match != null && match.versionedMeta != null &&
                    match.versionedMeta.liveEmbeds != null && match.versionedMeta.liveEmbeds.get("match_movie") != null;
            if (hasVideo)
                hasVideo = match.versionedMeta.liveEmbeds.get("match_movie").htmlUrl != null &&
                        !match.versionedMeta.liveEmbeds.get("match_movie").htmlUrl.isEmpty();
            if (hasVideo) {
                matchNotifications.setVisibility(View.GONE);
                matchMovieStory.setImageDrawable(new MatchMovieStoryDrawable());
                matchMovieStory.setVisibility(View.VISIBLE);
                SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                boolean pulseShown = prefs.getBoolean(PREF_PULSE_SHOWN, false);
                if (!pulseShown) {
                    prefs.edit().putBoolean(PREF_PULSE_SHOWN, true).apply();
                    startStoryAnimation();
                }
            } else {
                matchMovieStory.setVisibility(View.GONE);
                matchNotifications.setVisibility(match == null || match.status != 3 ? View.VISIBLE : View.GONE);
                stopStoryAnimation();
            }
        }

        /**
         * Pending pulses are cancelled and both counters reset before the first pulse, so a
         * restart always runs the full three cycles from the beginning.
         */
        public void startStoryAnimation() {
            stopStoryAnimation();
            storyPulseCount = 0;
            storyCycleCount = 0;
            runStoryPulseCycle();
        }

        /**
         * Removes every callback posted on this handler, which includes both pulse steps, and
         * clears any running animation on the icon.
         */
        public void stopStoryAnimation() {
            storyAnimHandler.removeCallbacksAndMessages(null);
            if (matchMovieStory != null) matchMovieStory.clearAnimation();
        }
    }
}
