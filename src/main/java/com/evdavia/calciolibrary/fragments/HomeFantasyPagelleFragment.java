/*
 * Home screen that shows a FantasyRatingsView under the "pagelle" title string.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.lineup.FantasyRatingsView;

public class HomeFantasyPagelleFragment extends HomeFragment {

    @Override
    public String getTitle() {
        return getResources().getString(R.string.home_title_pagelle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No reference to the view is kept, so the fragment cannot reach it after this call
        // returns.
        return new FantasyRatingsView(getContext());
    }

}
