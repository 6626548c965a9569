/*
 * Home screen that shows a FantasyMarketView and takes its title from a string resource.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.fantasy.market.FantasyMarketView;

public class HomeFantasyMarketFragment extends HomeFragment {

    FantasyMarketView marketView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on every call. The container and the saved state are not used.
        marketView = new FantasyMarketView(getContext());

        return marketView;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.drawer_item_fantasy_market);
    }
}
