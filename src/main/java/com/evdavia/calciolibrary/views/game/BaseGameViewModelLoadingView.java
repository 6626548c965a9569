package com.evdavia.calciolibrary.views.game;

import android.content.Context;
import android.util.Log;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;

/**
 * Base class for game loading views that load the game user info first
 */
public abstract class BaseGameViewModelLoadingView<T extends BaseRemoteViewModel> extends BaseViewModelLoadingView<T> {
    private static final String TAG = "BaseGameViewModelLoadin";

    protected GameStandingsViewModel.GameUserInfo gameUserInfo; //only not null if logged to games
    boolean gameUserInfoLoaded = false;
    private boolean pendingRefresh = false;

    public BaseGameViewModelLoadingView(Context c) {
        super(c);
    }

    @Override
    public void loadData(boolean refresh) {
        if (AuthUtils.getInstance(getContext()).getGameUser() != null && !gameUserInfoLoaded) {
            //if logged to games, load the user game info before loading the game data.
            //The game info is then accessible via the protected gameUserInfo property (which is not null if the user is logged.)

            gameUserInfoLoaded = true;
            pendingRefresh = refresh;
            loadUserInfo();
        } else {
            // This branch is taken when no game user exists, and on every call after the user info
            // request has started. In that case gameUserInfo may still be null.
            loadAfterGameUserData(refresh);
        }
    }

    public void loadUserInfo() {
        showLoader();
        // The user-info request runs before any game data is loaded. Either callback re-enters
        // loadData, and because the flag is already set, that call falls through to
        // loadAfterGameUserData.
        GamesManager.GameRequestLoader<GameStandingsViewModel.GameUserInfo> loader = new GamesManager.GameRequestLoader<>(
                getContext(),
                new GamesManager.GameRequest("game_standings", "user_info", null, false),
                GameStandingsViewModel.GameUserInfo.class,
                new GamesManager.GameResponseHandler<GameStandingsViewModel.GameUserInfo>() {
                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.d(TAG, "handleGameFailure: ");
                        loadData(pendingRefresh);
                    }

                    @Override
                    public void handleGameResponse(GameStandingsViewModel.GameUserInfo data) {
                        Log.d(TAG, "handleGameResponse: ");
                        gameUserInfo = data;
                        loadData(pendingRefresh);
                    }
                });
        loader.load();
    }

    /**
     * Called once the user-info step is done or skipped. Implementations must handle a null
     * gameUserInfo.
     */
    public abstract void loadAfterGameUserData(boolean refresh);

}
