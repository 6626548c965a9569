/*
 * Tabbed container for the player screen that creates each tab view on request by its numeric id
 * and keeps them in step. It keeps the current player and passes it to each tab when the tab is
 * built. setPlayer also pushes it to every existing tab. The parsed player details and error
 * messages go only to the stats tab (id 0) and the career tab (id 2). Retry buttons on the stats,
 * career and magazine tabs post message 0 to the handler passed to the constructor. Which tabs
 * exist depends on the features list set through setFeatures.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;

import java.util.ArrayList;

public class PlayerMultiView extends MultiView implements IFacebookShareable {

    Handler reloadButtonHandler;
    CalcioPlayer player = null;
    ArrayList<String> features;

    public PlayerMultiView(Context context, Handler reload) {
        super(context, R.id.multiViewPlayer);
        this.reloadButtonHandler = reload;

        // At this point the features list is still null, so only tabs 0, 1 and 2 are defined until
        // setFeatures is called.
        tabsUpdated();
        setTag("PlayerMultiView");
    }

    @Override
    public View buildViewforId(int id) {
        BaseLoadingView view = null;
        PlayerDependentView depView = null;
        switch (id) {
            case 0:
                // The anonymous subclass sends the retry to the owner's handler instead of
                // reloading the tab itself.
                PlayerStatsTabView ps = new PlayerStatsTabView(getContext()) {
                    @Override
                    public void retryButtonClicked() {
                        // call reload handler
                        PlayerMultiView.this.reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                view = ps;
                depView = ps;
                break;
            case 1:
                PlayerSeasonTabView psv = new PlayerSeasonTabView(getContext());
                view = psv;
                depView = psv;
                break;
            case 2:
                PlayerCareerTabView pc = new PlayerCareerTabView(getContext()) {
                    @Override
                    public void retryButtonClicked() {
                        // call reload handler
                        PlayerMultiView.this.reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                view = pc;
                depView = pc;
                break;
            case 3:
                PlayerMagazineTabView pmv = new PlayerMagazineTabView(getContext()) {
                    @Override
                    public void retryButtonClicked() {
                        // call reload handler
                        PlayerMultiView.this.reloadButtonHandler.sendEmptyMessage(0);
                    }
                };
                view = pmv;
                depView = pmv;
                break;
            case 4:
                PlayerVotesTabView pvv = new PlayerVotesTabView(getContext());
                view = pvv;
                depView = pvv;
                break;
        }
        if (this.player != null)
            depView.setPlayer(this.player);
        return view;
    }

    @Override
    public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
        ArrayList<MultiViewTabDefinition> tabDefs = new ArrayList<MultiViewTabDefinition>();
        tabDefs.add(new MultiViewTabDefinition(0));
        tabDefs.add(new MultiViewTabDefinition(1));
        tabDefs.add(new MultiViewTabDefinition(2));
        if (features != null) {
            if (features.contains("ratings") &&
                    AppUtils.getInstance().appConfig.hasFeature("match_player_ratings"))
                tabDefs.add(new MultiViewTabDefinition(4));
        }
        return tabDefs;
    }

    @Override
    public String getTabName(int id) {
        int stringId;
        switch (id) {
            case 0:
                stringId = R.string.player_tab_stats;
                break;
            case 1:
                stringId = R.string.player_tab_season;
                break;
            case 2:
                stringId = R.string.player_tab_career;
                break;
            case 3:
                stringId = R.string.player_tab_twitter;
                break;
            case 4:
                stringId = R.string.player_tab_votes;
                break;
            default:
                return null;
        }
        return getResources().getString(stringId);
    }

    @Override
    public boolean hasShareablePost() {
        return false;
    }

    @Override
    public FacebookPost getFacebookPost() {
        return null;
    }

    /**
     * The current tab always reloads. Stats (0) and career (2) are filled from the same player
     * details, so reloading one of them also reloads the other; other tabs reload alone.
     */
    public void reload() {
        MultiViewCallback reloadCallback = new MultiViewCallback() {
            @Override
            public void callForView(int id, View currentView) {
                ((BaseLoadingView) currentView).reload();
            }
        };
        callForCurrentView(reloadCallback);

        // reload stats on reload career
        if (this.getCurrentTabId() == 0)
            callForTabId(2, reloadCallback);
        else if (this.getCurrentTabId() == 2)
            callForTabId(0, reloadCallback);
    }

    /**
     * Rebuilds the tab list, so a change to the features list can add or remove the votes tab.
     */
    public void setFeatures(ArrayList<String> features) {
        this.features = features;
        tabsUpdated();
    }

    /**
     * Every tab view must implement PlayerDependentView, which holds for all views built by
     * buildViewforId.
     */
    public void setPlayer(CalcioPlayer player) {
        this.player = player;
        MultiViewCallback playerUpdatedCallback = new MultiViewCallback() {
            @Override
            public void callForView(int id, View currentView) {
                ((PlayerDependentView) currentView).setPlayer(PlayerMultiView.this.player);
            }
        };
        callForAllViews(playerUpdatedCallback);
    }

    /**
     * The id check selects the right cast and overload: tab 0 is treated as a PlayerStatsTabView
     * and tab 2 as a PlayerCareerTabView, both taking the full details object.
     */
    public void setPlayerDetails(final CalcioPlayerData details) {
        MultiViewCallback detailsUpdatedCallback = new MultiViewCallback() {
            @Override
            public void callForView(int id, View currentView) {
                if (id == 0)
                    ((PlayerStatsTabView) currentView).setPlayer(details);
                else if (id == 2)
                    ((PlayerCareerTabView) currentView).setPlayer(details);
            }
        };
        // update first and third tabs
        callForTabId(0, detailsUpdatedCallback);
        callForTabId(2, detailsUpdatedCallback);
    }

    /**
     * Only tabs 0 and 2 show the error, because they are the tabs that depend on the player
     * details.
     */
    public void showError(final int resId) {
        MultiViewCallback errorCallback = new MultiViewCallback() {
            @Override
            public void callForView(int id, View currentView) {
                ((BaseLoadingView) currentView).showError(resId);
            }
        };
        // update first and third tabs
        callForTabId(0, errorCallback);
        callForTabId(2, errorCallback);
    }
}
