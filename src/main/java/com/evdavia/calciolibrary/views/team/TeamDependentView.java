/*
 * A view that can be given the team whose data it shows.
 */
package com.evdavia.calciolibrary.views.team;

import com.evdavia.calciolibrary.model.CalcioTeam;

public interface TeamDependentView {
    void setTeam(CalcioTeam team);
}
