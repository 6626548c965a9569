/*
 * Ties CalcioStandingTeam items to the listitem_standings row layout by overriding
 * layoutResourceId of the generic ViewModelObject base.
 */
package com.evdavia.calciolibrary.views.viewmodel.standings;

import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;
import com.evdavia.calciolibrary.views.viewmodel.ViewModelObject;

public class TeamStandingViewModel extends ViewModelObject<CalcioStandingTeam> {

    @Override
    public int layoutResourceId() {
        return R.layout.listitem_standings;
    }

    @Override
    public void bindObject(View view, CalcioStandingTeam object) {

    }
}
