/*
 * Loads the avatar catalogue. load() first marks loading on loadingLiveData, then asks
 * GameUserRepository for the avatar list, passing a handler built with GameAvatarListData and
 * gameAvatarListData. The nested classes give the response shape: a list of named categories, each
 * holding avatars with an id and a name.
 */
package com.evdavia.calciolibrary.views.game.user.viewmodel;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;

import java.util.ArrayList;

public class GameAvatarListViewModel extends BaseRemoteViewModel {

    GameUserRepository repository = new GameUserRepository();

    public StatefulLiveData<GameAvatarListData> gameAvatarListData = new StatefulLiveData<>();

    @Override
    public void load() {
        loadingLiveData.postValue(true);
        repository.getAvatarList(new LiveDataJacksonHandler<>(GameAvatarListData.class, gameAvatarListData));
    }


    public static class GameAvatarListData {
        public ArrayList<GameAvatarCategory> categories;
    }

    public static class GameAvatarCategory {
        public String name;
        public ArrayList<GameAvatar> avatars;
    }

    public static class GameAvatar {
        public String id;
        public String name;
    }

}
