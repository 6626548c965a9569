/*
 * Shows the game standings screen as one list whose rows are rebuilt from fields each time new
 * data arrives. The constructor registers three observers on an activity-scoped view model, and
 * each handler stores its result and redraws. Goal guru data triggers a config load, and the
 * config builds the standing picker. Picking a standing records it and passes it to the view
 * model, and standing data then fills the item rows. When a game user is logged in, loadData also
 * fetches user info once per refresh before redrawing.
 */
package com.evdavia.calciolibrary.views.game.standings;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegateProxy;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GamesManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.viewholders.ActionButtonHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameFeaturedPollsViewHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingFirstItemHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingGameCardsRowHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingHeroProfileHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingItemHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingLoggedUserHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingLoginHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingTimerHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingUserInfoHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewholders.GameStandingWinnersRowHolderDelegate;
import com.evdavia.calciolibrary.views.game.standings.viewmodel.GameStandingsViewModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Every field below is state that showData reads, so a handler only has to update its field and
 * redraw.
 */
public class GameStandingsView extends BaseViewModelLoadingView<GameStandingsViewModel> {

    private static final String TAG = "GameStandingsView";

    /**
     * Raw rows of the loaded standing, taken as-is from the view model. Null until the first
     * error-free standing data arrives, and loadData uses that null to tell a first load from a
     * redraw.
     */
    ArrayList standingItems;

    GameStandingsViewModel.GameStandingsConfig gameStandingsConfig;
    /**
     * Taken from the config. showData checks its items before adding the past winners row.
     */
    GameStandingsViewModel.GameStanding previousStanding;
    GameStandingsViewModel.GoalGuruData goalGuruData;
    CalcioChoiceList standingChoiceList;
    GameStandingsViewModel.GameUserInfo gameUserInfo;
    /**
     * Id of the standing last picked in the picker, used as the key into gameUserInfo.stats for
     * the user place row.
     */
    String currentStandingId;
    GameStandingsViewModel.GameStanding selectedStanding;

    /**
     * Set before the user-info request starts, so redraws during the request do not start it
     * again. A refresh or refreshUI clears it.
     */
    boolean gameUserInfoLoaded = false;

    /**
     * Observers are registered before loadData so responses it triggers reach the handlers. The
     * index 0, 1 or 2 selects the handler in StandingsObserver, and the context must be an
     * AppCompatActivity or the casts throw.
     */
    public GameStandingsView(Context context) {
        super(context);
        viewModel.standingData.observe(((AppCompatActivity)getContext()), new StandingsObserver(this, 0));
        viewModel.goalGuruData.observe(((AppCompatActivity)getContext()), new StandingsObserver(this, 1));
        viewModel.standingsConfigData.observe(((AppCompatActivity)getContext()), new StandingsObserver(this, 2));
        loadData(false);
    }

    @Override
    public View buildContentView(Context context, Object additionalContentInfo) {
        // The adapter picks a delegate by the row object's class, so every class that showData
        // adds needs a matching entry here.
        ListModelAdapter listModelAdapter = new ListModelAdapter();
        listModelAdapter.addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
        listModelAdapter.addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
        listModelAdapter.addDelegate(GameUser.class, new GameStandingLoggedUserHolderDelegate());
        listModelAdapter.addDelegate(HeroProfileItem.class, new GameStandingHeroProfileHolderDelegate());
        listModelAdapter.addDelegate(GameCardsRowItem.class, new GameStandingGameCardsRowHolderDelegate());
        listModelAdapter.addDelegate(GameStandingsViewModel.GameFeaturedPolls.class, new GameFeaturedPollsViewHolderDelegate());
        listModelAdapter.addDelegate(GameStandingsViewModel.GameStandingItem.class, new GameStandingItemHolderDelegate());
        listModelAdapter.addDelegate(IconTextHeaderHolderDelegate.IconTextHeader.class, new IconTextHeaderHolderDelegate());
        // Date rows are the selected standing's end date, drawn as a timer.
        listModelAdapter.addDelegate(Date.class, new GameStandingTimerHolderDelegate());
        listModelAdapter.addDelegate(CalcioAction.class, new ActionButtonHolderDelegate());
        listModelAdapter.addDelegate(GameStandingsViewModel.GameStandingsWinners.class, new GameStandingWinnersRowHolderDelegate());

        // The login row is the plain string "login". A successful login fetches user info so the
        // hero profile can appear.
        GameStandingLoginHolderDelegate gameStandingLoginHolderDelegate = new GameStandingLoginHolderDelegate();
        gameStandingLoginHolderDelegate.setUserLoginHandler(new UserManager.UserLoginHandler() {
            @Override
            public void userLoginSuccess() {
                callLoadUserInfo(GameStandingsView.this);
            }

            @Override
            public void userLoginFailure() {

            }
        });
        listModelAdapter.addDelegate(String.class, gameStandingLoginHolderDelegate);

        // The wrapper classes let the same GameStandingItem be drawn by different delegates. Each
        // proxy unwraps the item before passing it on.
        listModelAdapter.addDelegate(GameStandingFirstPlaceItem.class, new ModelViewHolderDelegateProxy<GameStandingFirstPlaceItem, GameStandingsViewModel.GameStandingItem>(new GameStandingFirstItemHolderDelegate()) {
            @Override
            public GameStandingsViewModel.GameStandingItem getItem(GameStandingFirstPlaceItem item) {
                return item.standingItem;
            }
        });
        listModelAdapter.addDelegate(GameStandingUserPlaceItem.class, new ModelViewHolderDelegateProxy<GameStandingUserPlaceItem, GameStandingsViewModel.GameStandingItem>(new GameStandingUserInfoHolderDelegate()) {
            @Override
            public GameStandingsViewModel.GameStandingItem getItem(GameStandingUserPlaceItem item) {
                return item.standingItem;
            }
        });

        return ViewFactory.buildBaseListView(context, listModelAdapter);
    }

    @Override
    public GameStandingsViewModel buildViewModel() {
        // Scoped to the activity, so the view model is shared with anything in the same activity
        // that asks for it.
        return new ViewModelProvider(((AppCompatActivity)getContext())).get(GameStandingsViewModel.class);
    }

    /**
     * Shows the loader and requests user info. On success it stores the result; on failure it
     * keeps any earlier value. Either way it calls loadData(false), which redraws or runs the base
     * loader.
     */
    private void loadUserInfo() {
        showLoader();
        new GamesManager.GameRequestLoader<>(getContext(), new GamesManager.GameRequest("game_standings", "user_info", null, false), GameStandingsViewModel.GameUserInfo.class, new GamesManager.GameResponseHandler<GameStandingsViewModel.GameUserInfo>() {
            @Override
            public void handleGameFailure(Exception e) {
                Log.d(TAG, "handleGameFailure: ");
                loadData(false);
            }

            @Override
            public void handleGameResponse(GameStandingsViewModel.GameUserInfo gameUserInfo) {
                Log.d(TAG, "handleGameResponse: ");
                GameStandingsView.this.gameUserInfo = gameUserInfo;
                loadData(false);
            }
        }).load();
    }

    private void selectStandingPage(GameStandingsViewModel.GameStanding standing) {
        viewModel.setStanding(standing);
    }

    /**
     * A refresh forces a new user-info request and runs the base loader, which also runs on a first
     * load with no items yet. Every other path just redraws from the fields already held.
     */
    @Override
    public void loadData(boolean isRefresh) {
        // Example: a refresh with a game user logged in clears the flag, runs the base loader,
        // then falls into the user-info branch below.
        if (isRefresh) {
            gameUserInfoLoaded = false;
            super.loadData(isRefresh);
        }

        // Only a logged-in game user needs user info. The flag is set before the call so a redraw
        // during the request goes to the other branches.
        if (AuthUtils.getInstance(getContext()).getGameUser() != null && !gameUserInfoLoaded) {
            gameUserInfoLoaded = true;
            loadUserInfo();
        } else if (!isRefresh && standingItems == null) {
            super.loadData(isRefresh);
        } else {
            showData();
        }
    }

    /**
     * An error result is only logged, so the previous standing items stay on screen.
     */
    private void handleStandingData(StatefulData data) {
        Log.d(TAG, "GameStandingsView standing data: " + data + ", " + data.getError());
        if (data.getError() == null) {
            GameStandingsViewModel.GameStanding standingData = (GameStandingsViewModel.GameStanding) data.getData();
            standingItems = standingData.items;
            showData();
        }
    }

    /**
     * Each goal guru update asks for the config again, so the picker is rebuilt after every goal
     * guru change.
     */
    private void handleGoalGuruData(StatefulData data) {
        goalGuruData = (GameStandingsViewModel.GoalGuruData) data.getData();
        viewModel.loadStandingsConfig();
    }

    private void handleConfigData(StatefulData data) {
        Log.d(TAG, "GameStandingsView config data: ");
        gameStandingsConfig = (GameStandingsViewModel.GameStandingsConfig) data.getData();
        // With an error, the picker and previousStanding keep their earlier values.
        if (data.getError() == null) {

            // Without a standings list no picker is built, and showData then has no current
            // standing or season to show.
            if (((GameStandingsViewModel.GameStandingsConfig) data.getData()).standings != null) {
                previousStanding = ((GameStandingsViewModel.GameStandingsConfig) data.getData()).previousStanding;
                standingChoiceList = new CalcioChoiceList();
                // The listener writes selectedStanding and currentStandingId before asking for the
                // page. Any later showData then shows that standing's end date and user place row.
                standingChoiceList.setListener(new CalcioChoiceList.ChoiceListener() {
                    @Override
                    public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {
                        if (choice.choiceObject instanceof GameStandingsViewModel.GameStanding) {
                            GameStandingsViewModel.GameStanding gameStanding = (GameStandingsViewModel.GameStanding) choice.choiceObject;
                            selectedStanding = gameStanding;
                            currentStandingId = gameStanding.id;

                            callSelectStandingPage(GameStandingsView.this, gameStanding);
                        }
                    }
                });
                // This holds the first standing in config order. showData also
                // treats index 0 as the current standing.
                CalcioChoiceList.CalcioChoice firstStanding = null;
                for (GameStandingsViewModel.GameStanding standing : ((GameStandingsViewModel.GameStandingsConfig) data.getData()).standings) {
                    CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(standing.getName(getContext()), standing, true);
                    if (firstStanding == null) {
                        firstStanding = choice;
                    }
                    standingChoiceList.addChoice(choice);
                }
                // Null only when the standings list is empty.
                if (firstStanding != null) {
                    standingChoiceList.select(firstStanding);
                }
            }
        }
    }

    /**
     * Static bridges let StandingsObserver and the anonymous listeners reach the private methods.
     */
    public static void onStandingChanged(GameStandingsView view, StatefulData data) {
        view.handleStandingData(data);
    }

    public static void onGoalGuruChanged(GameStandingsView view, StatefulData data) {
        view.handleGoalGuruData(data);
    }

    public static void onConfigChanged(GameStandingsView view, StatefulData data) {
        view.handleConfigData(data);
    }

    public static void callLoadUserInfo(GameStandingsView view) {
        view.loadUserInfo();
    }

    public static void callSelectStandingPage(GameStandingsView view, GameStandingsViewModel.GameStanding gameStanding) {
        view.selectStandingPage(gameStanding);
    }

    /**
     * Rows are added in a fixed order: profile, login, cards, featured polls, past winners, picker, end-date
     * timer, user place, then standing items. Standing items are added only once they have loaded.
     */
    private void showData() {
        // Replaces the adapter's whole row list with a new one built from the current fields.
        hideLoader();
        ArrayList data = new ArrayList();
        Log.d(TAG, "GameStandingsView: GAME USER " + AuthUtils.getInstance(getContext()).getGameUser());
        // The hero profile row appears only when user info carries a game user.
        if (gameUserInfo != null && gameUserInfo.gameUser != null) {
            GameUser loggedUser = AuthUtils.getInstance(getContext()).getGameUser();
            // Non-null name and avatar from the server overwrite the session's game user, and the
            // session is saved so it holds the latest profile.
            if (loggedUser != null) {
                if (gameUserInfo.gameUser.name != null)
                    loggedUser.name = gameUserInfo.gameUser.name;
                if (gameUserInfo.gameUser.avatarId != null)
                    loggedUser.avatarId = gameUserInfo.gameUser.avatarId;

                AuthUtils.getInstance(getContext()).saveSession();
            }

            String currentSeasonid = null;
            String currentSeasonName = null;
            String standingid = null;
            String standingName = null;
            // Example: standings [weekly "w1", season "s1", season "s2"] give standingid "w1" and
            // currentSeasonid "s1", because the loop stops at the first season. With no "season"
            // entry the season fields stay null.
            if (gameStandingsConfig != null && gameStandingsConfig.standings != null && gameStandingsConfig.standings.size() > 0) {
                GameStandingsViewModel.GameStanding currentStanding = gameStandingsConfig.standings.get(0);
                standingid = currentStanding.id;
                standingName = currentStanding.getName(getContext());
                for (GameStandingsViewModel.GameStanding standing : gameStandingsConfig.standings) {
                    if ("season".equals(standing.type)) {
                        currentSeasonid = standing.id;
                        currentSeasonName = standing.getName(getContext());
                        break;
                    }


                }
            }
            data.add(new HeroProfileItem(gameUserInfo, standingid, standingName, currentSeasonid, currentSeasonName));
        }

        // The login row appears while there is no current user.
        if (AuthUtils.getInstance(getContext()).getCurrentUser() == null || AuthUtils.getInstance(getContext()).getCurrentUser() == null) {
            data.add("login");
        }

        if (goalGuruData != null) {
            data.add(new GameCardsRowItem(goalGuruData));
            // The featured polls row is added only for a non-empty list.
            if (goalGuruData.featuredPolls != null && goalGuruData.featuredPolls.size() > 0) {
                data.add(goalGuruData.featuredPolls);
            }
        }

        // The header needs non-empty past winners, and the winners row also needs previousStanding
        // to have items.
        if (gameStandingsConfig != null && gameStandingsConfig.pastWinners != null && gameStandingsConfig.pastWinners.size() > 0) {
            data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.medal, R.string.game_standings_previous_week_winners));

            if (previousStanding.items.size() > 0) {
                data.add(gameStandingsConfig.pastWinners);
            }
        }

        // The standings header is always present, even before the config loads.
        data.add(new IconTextHeaderHolderDelegate.IconTextHeader(R.drawable.cup, R.string.game_standings_standings));
        if (standingChoiceList != null) {
            data.add(standingChoiceList);
        }
        Log.d(TAG, "GameStandingsView: " + currentStandingId + ", " + gameUserInfo);
        // The timer row is added only after a standing has been picked and only if that standing
        // has an end date.
        if (selectedStanding != null) {
            if (selectedStanding.endDate != null) {
                data.add(selectedStanding.endDate);
            }
        }
        // The user place row needs user info whose stats hold an entry for the picked standing id.
        if (currentStandingId != null && gameUserInfo != null && gameUserInfo.stats.containsKey(currentStandingId)) {
            data.add(new GameStandingUserPlaceItem(gameUserInfo.stats.get(currentStandingId)));
        }

        // Items go in unwrapped, so each item's class must match a delegate registered in
        // buildContentView.
        if (standingItems != null) {
            data.addAll(standingItems);
        }
        Log.d(TAG, "GameStandingsView: " + data.size());
        ((ListModelAdapter) getListView().getAdapter()).setData(data);
    }

    /**
     * Row model for the profile header, carrying user info plus the current standing and current
     * season as derived in showData.
     */
    public static class HeroProfileItem {
        public GameStandingsViewModel.GameUserInfo userInfo;
        public String standingId;
        public String standingName;
        public String seasonStandingId;
        public String seasonName;

        public HeroProfileItem(GameStandingsViewModel.GameUserInfo userInfo, String standingId, String standingName,
                               String seasonStandingId, String seasonName) {
            this.userInfo = userInfo;
            this.standingId = standingId;
            this.standingName = standingName;
            this.seasonStandingId = seasonStandingId;
            this.seasonName = seasonName;
        }
    }

    /**
     * Wraps goal guru data so the cards row gets its own delegate class.
     */
    public static class GameCardsRowItem {
        public GameStandingsViewModel.GoalGuruData goalGuruData;

        public GameCardsRowItem(GameStandingsViewModel.GoalGuruData goalGuruData) {
            this.goalGuruData = goalGuruData;
        }
    }
    /**
     * Wrappers exist only to give a GameStandingItem a distinct class for delegate lookup. The
     * proxies read their standingItem field.
     */
    public static class GameStandingFirstPlaceItem {
        GameStandingsViewModel.GameStandingItem standingItem;
        public GameStandingFirstPlaceItem(GameStandingsViewModel.GameStandingItem standingItem) {
            this.standingItem = standingItem;
        }
    }

    public static class GameStandingPodiumPlaceItem {
        GameStandingsViewModel.GameStandingItem standingItem;
        public GameStandingPodiumPlaceItem(GameStandingsViewModel.GameStandingItem standingItem) {
            this.standingItem = standingItem;
        }
    }

    public static class GameStandingUserPlaceItem {
        GameStandingsViewModel.GameStandingItem standingItem;
        public GameStandingUserPlaceItem(GameStandingsViewModel.GameStandingItem standingItem) {
            this.standingItem = standingItem;
        }
    }

    /**
     * Clears the flag so a logged-in game user's info is fetched again without running the base
     * loader.
     */
    public void refreshUI() {
        gameUserInfoLoaded = false;
        loadData(false);
    }
}
