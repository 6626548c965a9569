/*
 * Shows a four-column grid of avatar choices for the game user and submits the one that is tapped.
 * The activity-scoped view model's avatar list feeds avatarObserver, which stores the latest data
 * and rebuilds the grid through showData. The observer is active only while the view is attached
 * to a window. Tapping an avatar sends a change request through GamesManager; on success, the
 * chosen avatar is reported to the listener given to setListener. buildContentView must have
 * created adapter before any data arrives, because showData writes to it.
 */
package com.evdavia.calciolibrary.views.game.user;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameAvatarChoiceHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameAvatarListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GameChangeAvatarUserView extends BaseViewModelLoadingView<GameAvatarListViewModel> {

    private static final String TAG = "GameChangeAvatarUserVie";

    /**
     * Called only when the change request returns without failure, with the avatar that was
     * tapped.
     */
    public interface IAvatarChangeListener {
        void avatarChangeSuccess(GameAvatarListViewModel.GameAvatar newAvatar);
    }

    RecyclerModelAdapter adapter;

    /**
     * Latest list from the view model. While it is null, showData shows an empty grid.
     */
    private GameAvatarListViewModel.GameAvatarListData avatarListData;
    IAvatarChangeListener listener;

    // Removed when the view is detached and observed again when it is attached.
    private final Observer<StatefulData<GameAvatarListViewModel.GameAvatarListData>> avatarObserver = data -> {
        avatarListData = data.getData();
        showData();
    };

    public GameChangeAvatarUserView(@NonNull Context context) {
        super(context);
        // Observing here and again on attach with the same activity does no harm: LiveData ignores
        // a second registration of an observer already bound to that owner.
        viewModel.gameAvatarListData.observe((AppCompatActivity) getContext(), avatarObserver);
        loadData(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.gameAvatarListData.observe((AppCompatActivity) getContext(), avatarObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The observer is removed before the base detach runs, so a detached view no longer
        // rebuilds its grid. It is added back in onAttachedToWindow.
        viewModel.gameAvatarListData.removeObserver(avatarObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Flattens every category's avatars into one list in category order and drops the categories
     * themselves. For example, categories of 3 and 5 avatars give 8 grid cells. Null data or null
     * categories give an empty grid, and the loader is hidden in every case.
     */
    private void showData() {
        hideLoader();
        List<GameAvatarListViewModel.GameAvatar> data = new ArrayList<>();
        if (avatarListData != null) {
            if (avatarListData.categories != null) {
                for (GameAvatarListViewModel.GameAvatarCategory c : avatarListData.categories) {
                    data.addAll(c.avatars);
                }
            }
        }
        adapter.setData(data);
    }

    @Override
    public View buildContentView(@NonNull Context context, @Nullable Object extra) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_recyclerview_vertical, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_vertical);
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerModelAdapter();
        adapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        GameAvatarChoiceHolderDelegate avatarChoiceHolderDelegate = new GameAvatarChoiceHolderDelegate();
        View.OnClickListener avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoader();
                // The cast relies on the avatar holder having stored its avatar as the clicked
                // view's tag, so the avatar comes from the view and not from a list position.
                GameAvatarListViewModel.GameAvatar avatar = (GameAvatarListViewModel.GameAvatar) view.getTag();
                new GamesManager.GameRequestLoader<>(
                        getContext(),
                        new GamesManager.GameRequest("game_user",
                                "change_avatar",
                                new String[] {
                                        "avatar_id", avatar.id
                                }, true),
                        GamesManager.EmptyGameResponse.class,
                        new GamesManager.GameResponseHandler<GamesManager.EmptyGameResponse>() {
                            @Override
                            public void handleGameFailure(Exception e) {
                                Log.d(TAG, "handleGameFailure: ");
                                e.printStackTrace();
                                // On failure the content is replaced by the generic error, and the
                                // listener is not called.
                                showError(R.string.error_generic);
                            }

                            @Override
                            public void handleGameResponse(GamesManager.EmptyGameResponse gameResponse) {
                                Log.d(TAG, "handleGameResponse: ");
                                if (listener != null) {
                                    listener.avatarChangeSuccess(avatar);
                                }
                            }
                        }
                ).load();
            }
        };
        avatarChoiceHolderDelegate.setAvatarClickListener(avatarClickListener);
        adapter.addDelegate(GameAvatarListViewModel.GameAvatar.class, avatarChoiceHolderDelegate);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setListener(IAvatarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public GameAvatarListViewModel buildViewModel() {
        // Scoped to the hosting activity, so views in the same activity share one
        // GameAvatarListViewModel and its loaded list. The context must be an AppCompatActivity,
        // or the cast throws.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(GameAvatarListViewModel.class);
    }
}
