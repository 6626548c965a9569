/*
 * Forwards three kinds of callback to static dispatch methods on HomeLeagueFragment, passing along
 * the fragment it holds: fragment results by request key, a league picked in the leagues dialog,
 * and a league whose favorite state changed in the competitions adapter. One instance can serve
 * all three listener roles.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.views.league.LeaguesDialogView;

public final class HomeLeagueFragmentCallbacks implements FragmentResultListener,
        LeaguesDialogView.LeagueSelectedListener,
        CalcioCompetitionsAdapter.FavoriteLeaguesChangeListener {

    /**
     * Target of every dispatch, fixed at construction so all three callbacks reach the same
     * fragment.
     */
    public final HomeLeagueFragment fragment;

    public HomeLeagueFragmentCallbacks( HomeLeagueFragment fragment ) {

        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult( String requestKey, Bundle result ) {

        HomeLeagueFragment.dispatchFragmentResult(fragment, requestKey, result);
    }

    @Override
    public void leagueSelected( CalcioCompetition league ) {

        HomeLeagueFragment.dispatchLeagueSelected(fragment, league);
    }

    @Override
    public void favoriteLeagueChanged( CalcioCompetition league ) {

        HomeLeagueFragment.dispatchFavoriteChanged(fragment, league);
    }
}
