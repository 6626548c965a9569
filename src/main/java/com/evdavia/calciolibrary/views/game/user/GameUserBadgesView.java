/*
 * Lists every badge of one game user, or a message when the user has none. loadData requests the
 * user's badge list through GamesManager and stores the response in gameUserData. It then puts the
 * user's name into the action bar subtitle and calls showData, which turns the stored badge data
 * into adapter rows. The adapter accepts only two row types: badges and the info message.
 */
package com.evdavia.calciolibrary.views.game.user;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.model.game.badge.GameUserBadge;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameBadgeDetailHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameUserViewModel;

import java.util.ArrayList;
import java.util.List;

public class GameUserBadgesView extends BaseViewModelLoadingView<GameUserViewModel> {

    private static final String TAG = "GameUserBadgesView";

    private GameUserViewModel.GameUserData gameUserData;

    /**
     * Sent as-is as the user_id value of the request, even when it is null.
     */
    private String userId;

    ListModelAdapter adapter;

    /**
     * userId is assigned before loadData because the request reads it.
     */
    public GameUserBadgesView(@NonNull Context context, @Nullable String userId) {
        super(context);
        this.userId = userId;
        loadData(true);
    }

    /**
     * Builds the rows: each badge in the order received, or one empty-badges message when the list
     * is null or empty. If badgeData itself is null, the list is cleared and nothing is shown.
     * This method requires gameUserData, which only handleGameResponse sets.
     */
    private void showData() {
        hideLoader();
        List<Object> data = new ArrayList<>();
        if (gameUserData.badgeData != null) {
            if (gameUserData.badgeData.data != null && gameUserData.badgeData.data.size() > 0) {
                data.addAll(gameUserData.badgeData.data);
            } else {
                data.add(new InfoMessage(R.string.game_user_user_badges_empty));
            }
        }
        // Reads back the adapter attached to the list view that buildContentView returned.
        ListModelAdapter adapter = (ListModelAdapter) getListView().getAdapter();
        adapter.setData(data);
    }

    @Override
    public View buildContentView(@NonNull Context context, @Nullable Object extra) {
        adapter = new ListModelAdapter();
        // showData adds only badges and info messages, so these two delegates cover every row.
        adapter.addDelegate(GameUserBadge.class, new GameBadgeDetailHolderDelegate());
        adapter.addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
        return ViewFactory.buildBaseListView(context, adapter);
    }

    @Override
    public void loadData(boolean invalidateCache) {
        new GamesManager.GameRequestLoader<>(
                getContext(),
                new GamesManager.GameRequest("game_user",
                        "badge_list",
                        new String[] {
                                "user_id", userId
                        },
                        false),
                GameUserViewModel.GameUserData.class,
                new GamesManager.GameResponseHandler<GameUserViewModel.GameUserData>() {
                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.d(TAG, "handleGameFailure: ");
                        e.printStackTrace();
                        showError(R.string.error_generic);
                    }

                    @Override
                    public void handleGameResponse(GameUserViewModel.GameUserData gameResponse) {
                        Log.d(TAG, "handleGameResponse: ");
                        gameUserData = gameResponse;
                        // The subtitle is set only when the response carries the user's info and
                        // the activity has a support action bar. Without these, the badges are
                        // still shown and only the subtitle is skipped.
                        if (gameResponse.info != null) {
                            if (gameResponse.info.gameUser != null) {
                                AppCompatActivity activity = ((AppCompatActivity) getContext());
                                if (activity.getSupportActionBar() != null) {
                                    activity.getSupportActionBar().setSubtitle(gameResponse.info.gameUser.name);
                                }
                            }
                        }
                        showData();
                    }
                }
        ).load();
    }

    @Override
    public GameUserViewModel buildViewModel() {
        // Activity-scoped, so every view in the same activity gets the same GameUserViewModel
        // instance.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(GameUserViewModel.class);
    }
}
