/*
 * Shows a team's Twitter feed but waits to set it up until the page becomes current. setTeam only
 * stores the team. setAsCurrentPage then passes the team's id, or its normalized name when the id
 * is null, to the base view. It clears the stored team afterwards, so later activations do nothing
 * until a new team is set.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseTwitterTabView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;

public class TeamTwitterTabView extends BaseTwitterTabView implements TeamDependentView, IMultiViewPage {
    
    CalcioTeam team = null;

    public TeamTwitterTabView(Context ctx) {
        super(ctx, 0, R.string.team_twitter_empty);
        setTag("TeamTwitterTabView");
    }

    @Override
    public void setAsCurrentPage(boolean isCurrentPage) {
        
        if ( isCurrentPage && (team!=null) ) {
            String id = team.id;
            if ( id==null )
                id = ViewFactory.normalizeTeamName(team.name);
            
            setTwitterEntity("team", id, team.name);
            team = null;

        }
        
    }
    
    @Override
    public void setTeam(CalcioTeam team) {
        this.team = team;
    }

}
