/*
 * Base for the per-league home fragments. It holds the selected competition in `league`, restores
 * it on create and saves it on save. setLeague records the choice in the screen status and event
 * log and then calls the subclass's leagueChanged. reload, share and goBack are further hooks that
 * subclasses fill in.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.utils.EventLogUtils;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;

public abstract class HomeLeagueInnerFragment extends Fragment{

    public abstract void reload();
    public abstract void leagueChanged();
    /**
     * Package-private so subclasses and their inner views can read it directly; it is null until
     * it is restored or set.
     */
    CalcioCompetition league = null;

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        // Arguments win over saved state: a fragment created with a "league" argument gets that
        // league back on recreation even if setLeague changed it later.
        if(getArguments()!=null && getArguments().containsKey("league"))
            this.league = getArguments().getParcelable("league");
        else if(b!=null && b.containsKey("league"))
            this.league = b.getParcelable("league");
    }

    public void onSaveInstanceState(Bundle outState){

        outState.putParcelable("league", league);

        super.onSaveInstanceState(outState);
    }

    public CalcioCompetition getLeague() {
        return league;
    }

    public void setLeague(CalcioCompetition league) {
        this.league = league;

        // A null league skips the logging but still reaches leagueChanged.
        if(league!=null){
            AppStatusManager.getInstance().getScreenStatus(getActivity()).setScreenParameter("league", league.id);

            EventLogUtils.getInstance(getActivity()).selectItem("competition", league.id);
        }

        leagueChanged();
    }

    public void share(){

    }

    /**
     * False means the back press was not handled here.
     */
    public boolean goBack(){ return false; }
}
