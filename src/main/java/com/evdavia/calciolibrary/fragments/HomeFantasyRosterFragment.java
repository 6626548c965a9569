/*
 * Home screen that shows a FantasyRosterView and refreshes its content each time the fragment
 * resumes.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.roster.FantasyRosterView;

public class HomeFantasyRosterFragment extends HomeFragment {

    FantasyRosterView rosterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rosterView = new FantasyRosterView(getContext());

        return rosterView;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_fantasy_roster);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is null before onCreateView has run, so the refresh is skipped in that case.
        if(rosterView != null) {
            rosterView.updateContentView();
        }
    }
}
