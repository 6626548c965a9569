/*
 * Home screen that inflates the full base layout and places a GameStandingsView inside its content
 * container.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.game.standings.GameStandingsView;

public class HomeGameStandingsFragment extends HomeFragment {
    GameStandingsView standingsView;

    @Override
    public String getTitle() {
       // Returns null as the title.
       return null;
    }

    public static HomeGameStandingsFragment newInstance() {
        return new HomeGameStandingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself. The standings view is then added to the home_view_content container.
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.home_base_view_full, container, false);

        ((ViewGroup)root.findViewById(R.id.home_view_content)).addView((standingsView = new GameStandingsView(getActivity())));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
