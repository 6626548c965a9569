/*
 * Shows probable lineups: the title comes from a string resource, and each onCreateView builds a
 * new ProbableLineupsView as the whole content.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.lineup.ProbableLineupsView;

public class HomeProbableLineupsFragment extends HomeFragment {
    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_fantasy_probable_lineups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProbableLineupsView(getContext());
    }
}
