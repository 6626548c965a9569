/*
 * Screen that shows a GameUserView for the user id passed in the PARAM_USER_ID string extra, under
 * the profile title; if the caller leaves out that extra, the view receives null as the id.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.views.game.user.GameUserView;

/**
 * Shows the game profile of a given user
 */
public class GameUserActivity extends BaseMenuActivity {

    public final static String PARAM_USER_ID = "game_user_id";

    @Override
    public String defaultSectionId() {
        return "game_user";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.game_user_profile_title);

        String userId = getIntent().getStringExtra(PARAM_USER_ID);

        GameUserView userView = new GameUserView(this, userId);
        setContentView(userView);
    }
}
