/*
 * Shows a game user's profile (info card, badges, quizzes and poll answers), or a guest login card
 * instead. The constructor picks the mode from the signed-in account and the stored game user.
 * loadData then either shows the guest card or requests the profile and stores it in gameUserData.
 * showData rebuilds every row from gameUserData and the poll filter pollsChoiceList, so switching
 * the filter re-renders without a new request. A successful login from the guest card switches
 * userId to the signed-in game user and loads again. infoHolderDelegate must already exist when
 * the constructor body runs, because it is configured there.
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
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioUser;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.model.game.quiz.GameUserQuiz;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserBadgesHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserGuestHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserInfoHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserPollAnswerHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserQuizViewHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameUserViewModel;

import java.util.ArrayList;
import java.util.List;

public class GameUserView extends BaseViewModelLoadingView<GameUserViewModel> {

    private static final String TAG = "GameUserView";

    private GameUserViewModel.GameUserData gameUserData;

    private String userId;
    /**
     * True only for a visitor who is not signed in and is looking at their own stored game user or
     * at no user. In that case no profile request is made.
     */
    private boolean showGuestProfile;
    private boolean isLoggedIn;

    ListModelAdapter adapter;
    GameUserGuestHolderDelegate guestHolderDelegate;
    GameUserInfoHolderDelegate infoHolderDelegate;
    /**
     * Past/open filter for poll answers. It is null when the response has no open-answers list,
     * and then past answers are shown.
     */
    CalcioChoiceList pollsChoiceList;

    public GameUserView(@NonNull Context context, @Nullable String userId) {
        // userId is also handed to the base class as its extra value.
        super(context, userId);
        this.userId = userId;
        CalcioUser user = AuthUtils.getInstance(context).getCurrentUser();
        isLoggedIn = user != null;
        GameUser currentGameUser = AuthUtils.getInstance(context).getGameUser();
        // compareTo returning zero means the strings are equal. A null game user or a null userId
        // makes this false.
        boolean currentUserMatch = currentGameUser != null && userId != null && currentGameUser.id.compareTo(userId) == 0;
        // Worked cases: not signed in with userId null gives true. Signed in gives false whatever
        // userId is. Not signed in and viewing another user's id gives false, so that profile is
        // fetched.
        showGuestProfile = !isLoggedIn && (currentUserMatch || userId == null);
        // Only the signed-in owner of the profile may edit it, and every update reloads with the
        // cache invalidated.
        if (isLoggedIn && currentUserMatch) {
            infoHolderDelegate.setAllowUserEdit(true);
            infoHolderDelegate.setOnUserUpdated(() -> loadData(true));
        }
        loadData(true);
    }

    /**
     * Row order: the info card if present; the badge header with either the badge block or an
     * empty message; the quiz header and each quiz, only when quizzes exist; then the poll header,
     * which is always added, followed by the filter and the answers of the selected kind. Requires
     * gameUserData, which only handleGameResponse sets.
     */
    private void showData() {
        hideLoader();
        List<Object> data = new ArrayList<>();
        if (gameUserData.info != null && gameUserData.info.gameUser != null) {
            data.add(gameUserData.info);
        }
        if (gameUserData.badgeData != null) {
            data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.award_star, R.string.game_user_profile_badges));
            if (gameUserData.badgeData.data != null && gameUserData.badgeData.data.size() > 0) {
                data.add(gameUserData.badgeData);
            } else {
                data.add(new InfoMessage(R.string.game_user_user_badges_empty));
            }
        }
        if (gameUserData.quizData != null) {
            if (gameUserData.quizData.data != null && gameUserData.quizData.data.size() > 0) {
                data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.quiz, R.string.game_user_profile_quizzes));
                if (gameUserData.quizData.data != null && gameUserData.quizData.data.size() > 0) {
                    for (GameUserQuiz quiz : gameUserData.quizData.data) {
                        data.add(quiz);
                    }
                }
            }
        }
        data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.ballot, R.string.game_user_profile_pollanswers));
        if (pollsChoiceList != null) {
            data.add(pollsChoiceList);
        }
        if (gameUserData.answers != null && gameUserData.answers.past != null) {
            // With no filter, past answers are shown. The choice object is the "past" or "open"
            // string given to the choices in handleGameResponse.
            if (pollsChoiceList == null || ((String) pollsChoiceList.getSelectedChoice().choiceObject).compareTo("past") == 0) {
                if (gameUserData.answers.past.size() > 0) {
                    data.addAll(gameUserData.answers.past);
                } else {
                    data.add(new InfoMessage(R.string.game_user_user_polls_empty));
                }
            } else {
                // open is non-null here. This branch needs a non-null filter, and the filter is
                // only built when answers.open was non-null.
                if (gameUserData.answers.open.size() > 0) {
                    data.addAll(gameUserData.answers.open);
                } else {
                    data.add(new InfoMessage(R.string.game_user_user_polls_empty));
                }
            }
        }
        ListModelAdapter adapter = (ListModelAdapter) getListView().getAdapter();
        adapter.setData(data);
    }

    /**
     * Guest mode replaces the list with the single login card, and nothing is requested.
     */
    private void showGuestProfile() {
        hideLoader();
        List<Object> data = new ArrayList<>();
        data.add(new GameUserGuestHolderDelegate.GuestProfileItem());
        ListModelAdapter adapter = (ListModelAdapter) getListView().getAdapter();
        adapter.setData(data);
    }

    @Override
    public View buildContentView(@NonNull Context context, @Nullable Object extra) {
        adapter = new ListModelAdapter();
        infoHolderDelegate = new GameUserInfoHolderDelegate();
        guestHolderDelegate = new GameUserGuestHolderDelegate();
        guestHolderDelegate.setUserLoginHandler(new UserManager.UserLoginHandler() {
            @Override
            public void userLoginSuccess() {
                // A successful login switches to the logged-in user's own profile and allows
                // editing it. showGuestProfile is cleared here, so loadData fetches the profile.
                isLoggedIn = true;
                GameUser currentUser = AuthUtils.getInstance(context).getGameUser();
                // If no game user is stored after login, userId and showGuestProfile keep their
                // values. loadData may then show the guest card again.
                if (currentUser != null) {
                    userId = currentUser.id;
                    showGuestProfile = false;
                    infoHolderDelegate.setAllowUserEdit(true);
                }
                loadData(true);
            }

            @Override
            public void userLoginFailure() {

            }
        });
        adapter.addDelegate(GameUserGuestHolderDelegate.GuestProfileItem.class, guestHolderDelegate);
        adapter.addDelegate(GameUserViewModel.GamePollAnswer.class, new GameUserPollAnswerHolderDelegate());
        adapter.addDelegate(GameStandingsViewModel.GameUserInfo.class, infoHolderDelegate);
        adapter.addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
        adapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        // The badge block delegate receives the extra value cast to String, so a non-String extra
        // throws here.
        adapter.addDelegate(GameUserViewModel.GameUserBadgeData.class, new GameUserBadgesHolderDelegate((String) extra));
        adapter.addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
        adapter.addDelegate(GameUserQuiz.class, new GameUserQuizViewHolderDelegate());
        return ViewFactory.buildBaseListView(context, adapter);
    }

    @Override
    public void loadData(boolean invalidateCache) {
        // The flag is checked on every load, so a reload after a login that cleared it fetches the
        // profile.
        if (showGuestProfile) {
            showGuestProfile();
        } else {
            new GamesManager.GameRequestLoader<>(
                    getContext(),
                    new GamesManager.GameRequest("game_user",
                            "info",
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
                            // The filter is rebuilt on every response and starts on past answers,
                            // so a reload resets the user's choice to the past list. Selecting a
                            // choice only calls showData and makes no new request.
                            if (gameUserData.answers != null && gameUserData.answers.open != null) {
                                pollsChoiceList = new CalcioChoiceList();
                                CalcioChoiceList.CalcioChoice pastPolls = new CalcioChoiceList.CalcioChoice(R.string.game_user_polls_closed, "past", true);
                                pollsChoiceList.addChoice(pastPolls);
                                pollsChoiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.game_user_polls_open, "open", true));
                                pollsChoiceList.select(pastPolls);
                                pollsChoiceList.setListener(choice -> showData());
                            } else {
                                pollsChoiceList = null;
                            }
                            showData();
                        }
                    }
            ).load();
        }
    }

    @Override
    public GameUserViewModel buildViewModel() {
        // Activity-scoped, so every view in the same activity gets the same GameUserViewModel
        // instance.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(GameUserViewModel.class);
    }
}
