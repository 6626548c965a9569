/*
 * Shows the badges of the game user whose id arrives in the PARAM_USER_ID extra; a missing extra
 * yields a null id, which is passed to GameUserBadgesView unchanged.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.views.game.user.GameUserBadgesView;

/**
 * Shows the badges of a given game user
 */
public class GameUserBadgesActivity extends BaseMenuActivity {

    public final static String PARAM_USER_ID = "game_user_id";

    @Override
    public String defaultSectionId() {
        return "game_user_badges";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.game_user_badges_title);

        String userId = getIntent().getStringExtra(PARAM_USER_ID);

        GameUserBadgesView userBadgesView = new GameUserBadgesView(this, userId);
        setContentView(userBadgesView);
    }
}
