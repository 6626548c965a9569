/*
 * Builds request URLs for game-user data through URLFactory and starts each request as a raw-mode
 * JSONLoader via the inherited startLoader. The caller's handler receives the result.
 * getAvatarList uses a fixed key with no substitution.
 */
package com.evdavia.calciolibrary.views.game.user.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.utils.URLFactory;

public class GameUserRepository extends JSONLoaderRepository {

    /**
     * The request URL comes from the "game_user_polls" key, with "[id]" replaced by userId.
     */
    public void getGameUser(String userId, JSONHandler apiHandler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("game_user_polls", "[id]", userId), apiHandler, JSONLoader.MODE_RAW));
    }

    public void getAvatarList(JSONHandler apiHandler) {
        startLoader(new JSONLoader(URLFactory.getBaseURL("game_avatars_list"), apiHandler, JSONLoader.MODE_RAW));
    }

}
