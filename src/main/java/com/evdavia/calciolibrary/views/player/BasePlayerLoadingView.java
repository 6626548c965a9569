/*
 * Base for player tab views that load their data lazily, at most once per player. The constructor
 * turns off loading on attach, so no loading starts until the page is reported as the primary
 * page. setPlayer stores the player and clears the shown content. It also resets the loaded flag,
 * so the next time the page becomes primary it loads again for the new player.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.util.Log;

import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;

public abstract class BasePlayerLoadingView extends BaseLoadingView implements IMultiViewPage, PlayerDependentView {
    private static final String TAG = "BasePlayerLoadingView";
    CalcioPlayer player = null;
    boolean dataLoaded = false;
    public BasePlayerLoadingView(Context context) {
        super(context);
        hideLoader();
        loadOnAttach = false;
    }

    public void clearView() {

    }

    @Override
    public void setAsCurrentPage(boolean primaryPage) {
        Log.d(TAG, "setAsCurrentPage: " + getClass().toString());
        // The flag is set before startLoading runs, so being reported as primary again for the
        // same player does not start a second load.
        if (!dataLoaded && primaryPage) {
            dataLoaded = true;
            startLoading();
        }
    }

    @Override
    public void setPlayer(CalcioPlayer player) {
        this.player = player;
        clearView();
        dataLoaded = false;
    }
}
