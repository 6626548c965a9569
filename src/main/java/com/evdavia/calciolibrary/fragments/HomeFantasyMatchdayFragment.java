/*
 * Home screen for a fantasy matchday, showing either the next or the last matchday depending on a
 * boolean argument. newInstance stores the flag in the arguments bundle. isShowNext reads it back,
 * and both the title and the FantasyMatchdayView use it.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.matchday.FantasyMatchdayView;

public class HomeFantasyMatchdayFragment extends HomeFragment {
    private static final String ARG_SHOW_NEXT = "show_next";

    FantasyMatchdayView matchdayView;

    private boolean isShowNext() {
        // Defaults to true, so a fragment with no arguments, or without this key, shows the next
        // matchday.
        return getArguments() == null || getArguments().getBoolean(ARG_SHOW_NEXT, true);
    }

    public static HomeFantasyMatchdayFragment newInstance(boolean showNext) {
        HomeFantasyMatchdayFragment fragment = new HomeFantasyMatchdayFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_NEXT, showNext);
        // The flag is stored in the arguments bundle, which the framework keeps when it recreates
        // the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getResources().getString(isShowNext() ? R.string.fantasy_matchday_tab_next : R.string.fantasy_matchday_tab_last);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        matchdayView = new FantasyMatchdayView(getContext(), isShowNext());

        return matchdayView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing beyond the default behaviour.
        super.onViewCreated(view, savedInstanceState);
    }
}
