/*
 * Home screen that shows a FantasyPlayersView and keeps a reference to it, with its title taken
 * from a string resource.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.players.FantasyPlayersView;

public class HomeFantasyPlayersFragment extends HomeFragment {

    FantasyPlayersView playersView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on every call, replacing the stored reference.
        playersView = new FantasyPlayersView(getContext());

        return playersView;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_fantasy_players);
    }
}
