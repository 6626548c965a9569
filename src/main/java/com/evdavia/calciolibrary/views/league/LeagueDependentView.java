/*
 * Contract for views that must be given a competition to show.
 */
package com.evdavia.calciolibrary.views.league;

import com.evdavia.calciolibrary.model.CalcioCompetition;

public interface LeagueDependentView {
    void setLeague(CalcioCompetition league);
}
