/*
 * Holds five nullable Boolean filter and display flags in an inner LiveFilters object and exposes
 * them to data binding. Each getter is @Bindable. Each setter calls notifyPropertyChanged with the
 * matching BR id only when the new value differs from the stored one. All flags start as null
 * until they are set.
 */
package com.evdavia.calciolibrary.fragments.live.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evdavia.calciolibrary.BR;

public class LiveFiltersViewModel extends BaseObservable {

    /**
     * A plain container for the flags. Its fields are nullable Booleans, so null means not yet
     * chosen, which is distinct from false.
     */
    public static class LiveFilters{
        public Boolean showRunningMatches;
        public Boolean showPendingMatches;
        public Boolean showEndedMatches;
        public Boolean showAllMatches;
        public Boolean compactStyle;
    }

    /**
     * Created eagerly, so getters never hit a null container. They can still return null flags.
     */
    private LiveFilters data = new LiveFilters();

    @Bindable
    public Boolean getCompactStyle() {
        return data.compactStyle;
    }

    public void setCompactStyle(Boolean compactStyle) {
        // Compares references. Autoboxed true and false map to the cached Boolean.TRUE and
        // Boolean.FALSE, so setting the same value again sends no notification. Going from null to
        // false does count as a change.
        if(data.compactStyle != compactStyle) {
            data.compactStyle = compactStyle;
            notifyPropertyChanged(BR.compactStyle);
        }
    }

    @Bindable
    public Boolean getShowAllMatches() {
        return data.showAllMatches;
    }

    public void setShowAllMatches(Boolean showAllMatches) {
        if(data.showAllMatches != showAllMatches) {
            data.showAllMatches = showAllMatches;
            notifyPropertyChanged(BR.showAllMatches);
        }
    }

    @Bindable
    public Boolean getShowEndedMatches() {
        return data.showEndedMatches;
    }

    public void setShowEndedMatches(Boolean showEndedMatches) {
        if(data.showEndedMatches != showEndedMatches) {
            data.showEndedMatches = showEndedMatches;
            notifyPropertyChanged(BR.showEndedMatches);
        }
    }

    @Bindable
    public Boolean getShowPendingMatches() {
        return data.showPendingMatches;
    }

    public void setShowPendingMatches(Boolean showPendingMatches) {
        if(data.showPendingMatches != showPendingMatches) {
            data.showPendingMatches = showPendingMatches;
            notifyPropertyChanged(BR.showPendingMatches);
        }
    }

    @Bindable
    public Boolean getShowRunningMatches() {
        return data.showRunningMatches;
    }

    public void setShowRunningMatches(Boolean showRunningMatches) {
        if(data.showRunningMatches != showRunningMatches) {
            data.showRunningMatches = showRunningMatches;
            notifyPropertyChanged(BR.showRunningMatches);
        }
    }

}
