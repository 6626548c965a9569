/*
 * Keeps a matchday's versioned metadata as observable state for the screen. Setting a different
 * matchday starts a load through the repository. The handler made in loadVersionedMeta parses the
 * response into CalcioMatchdayVersionedMeta and publishes it into versionedMeta.
 */
package com.evdavia.calciolibrary.views.home.matchday;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioMatchdayVersionedMeta;

public class MatchdayViewModel extends BaseRemoteViewModel
{
    public StatefulLiveData<CalcioMatchdayVersionedMeta> versionedMeta = new StatefulLiveData<>();

    MatchdayRepository repository;
    CalcioMatchDay matchday;

    public MatchdayViewModel()
    {
        // Repository used to load the matchday data from the server
        repository = new MatchdayRepository();
    }

    public void setMatchday(CalcioMatchDay matchday)
    {
        // This is a reference check: passing the same instance again does nothing, but an equal
        // yet distinct object triggers a new request.
        if(this.matchday != matchday)
        {
            this.matchday = matchday;
            load();
        }
    }

    @Override
    public void load()
    {
        loadVersionedMeta();
    }

    public void loadVersionedMeta()
    {
        // A matchday must be set before this runs, because the repository reads matchDay.id and a
        // null matchday would throw a NullPointerException there.
        repository.getVersionedMeta(matchday, new LiveDataJacksonHandler<>(CalcioMatchdayVersionedMeta.class,versionedMeta));
    }
}
