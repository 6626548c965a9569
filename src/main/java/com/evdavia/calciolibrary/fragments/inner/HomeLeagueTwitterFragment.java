/*
 * Shows a Twitter tab for the current league. onCreateView inflates a layout and adds a
 * HomeTwitterView into its container. onViewCreated and leagueChanged then point that view at the
 * "competition" entity with the league id and a fixed display title.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.base.BaseTwitterTabView;

public class HomeLeagueTwitterFragment extends HomeLeagueInnerFragment {

    HomeTwitterView contentView = null;

    @Override
    public void leagueChanged() {
        if (this.contentView != null) {
            // Checks for null because the league can change before onCreateView has created the
            // Twitter view.
            this.contentView.setTwitterEntity("competition", league.id, "Tutto il Calcio");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_league_twitter, container, false);
        this.contentView = new HomeTwitterView(this.getActivity());

        ((ViewGroup) rootView.findViewById(R.id.twitter_container_view)).addView(this.contentView);
        return rootView;
    }

    @Override
    public void onViewCreated(View innerView, Bundle bundle) {
        super.onViewCreated(innerView, bundle);
        // The league may not be known yet when the view is created; leagueChanged sets the entity
        // later.
        if (this.league != null) {
            this.contentView.setTwitterEntity("competition", this.league.id, "Tutto il Calcio");
        }
    }

    public void reload() {
        this.contentView.reload();
    }

    public class HomeTwitterView extends BaseTwitterTabView {

        public HomeTwitterView(Context context) {
            // The same empty-state string resource is passed for both message arguments of the
            // base view.
            super(context, R.string.league_twitter_empty, R.string.league_twitter_empty);
        }
    }
}
