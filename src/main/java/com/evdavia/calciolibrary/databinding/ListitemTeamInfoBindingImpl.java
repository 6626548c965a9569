/*
 * Concrete team info binding. From a TeamInfoModel it fills the founded and coach texts, shows or
 * hides each row depending on whether that text is null, and sends the team's id and the country's
 * ISO code to image adapters for the logo and the country icon. setTeamInfo and invalidateAll set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings snapshots and
 * clears the mask, reads the model chain teamInfo, team and country with a null check at each
 * step, and then applies all values together.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;

public class ListitemTeamInfoBindingImpl extends ListitemTeamInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The three shirt views are looked up by id at slots 7, 8 and 9; the other slots are found by
    // view tags.
    sViewsWithIds.put(R.id.shirt_third, 7);
    sViewsWithIds.put(R.id.shirt_away, 8);
    sViewsWithIds.put(R.id.shirt_home, 9);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView6;

  public ListitemTeamInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 10 slots, numbered 0 to 9, which the private constructor indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ListitemTeamInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, so slot 8 becomes shirtAway, slot 9
    // shirtHome and slot 7 shirtThird, then teamCoach from slot 5, teamCountryIcon from slot 2,
    // teamFounded from slot 3 and teamLogo from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mboundView4 and mboundView6 are the unnamed text views that receive the founded and coach
    // strings in executeBindings.
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    // Only tag-mapped views get their tags cleared; the three shirt views, found by id, are left
    // as they are.
    this.teamCoach.setTag(null);
    this.teamCountryIcon.setTag(null);
    this.teamFounded.setTag(null);
    this.teamLogo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, which falls inside the 0x3 mask that executeBindings tests, so every
        // view is refreshed.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any other variable id; a value that is not a TeamInfoModel fails at the
    // cast.
    if (BR.teamInfo == variableId) {
      setTeamInfo((com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamInfoModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTeamInfo(@Nullable com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamInfoModel TeamInfo) {
    this.mTeamInfo = TeamInfo;
    synchronized(this) {
      // Bit 0x1 marks the model as changed, and OR keeps other pending bits.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.teamInfo);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable field exists to report a change, so this always
    // returns false.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Zeroing the mask inside the lock means a setter that runs during this pass marks a bit
      // again for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String teamInfoCoach = null;
    int teamInfoCoachVisibility = 0;
    java.lang.String countryIso = null;
    com.evdavia.calciolibrary.views.team.viewmodel.TeamProfileViewModel.TeamInfoModel teamInfo = mTeamInfo;
    java.lang.String teamInfoFounded = null;
    java.lang.String teamId = null;
    com.evdavia.calciolibrary.model.CalcioCountry country = null;
    com.evdavia.calciolibrary.model.CalcioTeam team = null;
    int teamInfoFoundedVisibility = 0;
    boolean teamInfoCoachBoolean = false;
    boolean teamInfoFoundedBoolean = false;

    if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves coach, founded and team all null, and every later step then
                // takes its null branch.
                if (teamInfo != null) {
                    // read teamInfo.coach
                    teamInfoCoach = teamInfo.coach;
                    // read teamInfo.founded
                    teamInfoFounded = teamInfo.founded;
                    // read teamInfo.team
                    team = teamInfo.team;
                }


                // read teamInfo.coach != null
                teamInfoCoachBoolean = teamInfoCoach != null;
                // read teamInfo.founded != null
                teamInfoFoundedBoolean = teamInfoFounded != null;
        // Records the coach check in the local mask as 0x20 when a coach is present and 0x10 when
        // it is absent, matching the flag mapping below.
        if((dirtyFlags & 0x3L) != 0) {
            if(teamInfoCoachBoolean) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // Records the founded check the same way, as 0x8 when founded is set and 0x4 when it is
        // null.
        if((dirtyFlags & 0x3L) != 0) {
            if(teamInfoFoundedBoolean) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // read IF(teamInfo.coach)
                teamInfoCoachVisibility = (teamInfoCoachBoolean) ? View.VISIBLE : View.GONE;


                // A null team leaves both country and teamId null, so the logo and country
                // adapters receive null.
                if (team != null) {
                    // read team.country
                    country = team.country;
                    // read team.id
                    teamId = team.id;
                }


                // read IF(teamInfo.founded)
                teamInfoFoundedVisibility = (teamInfoFoundedBoolean) ? View.VISIBLE : View.GONE;


                // countryIso stays null when either team or country is null.
                if (country != null) {
                    // read team.country.iso
                    countryIso = country.iso;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The text views receive the raw strings even when they are null; in that case the
        // enclosing row is set to GONE a few lines below.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, teamInfoFounded);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, teamInfoCoach);
        this.teamCoach.setVisibility(teamInfoCoachVisibility);
        com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setCountryIso(this.teamCountryIcon, countryIso);
        this.teamFounded.setVisibility(teamInfoFoundedVisibility);
        // Only the team id reaches the logo adapter; its name argument is null on every call here.
        com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamLogo, teamId, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): teamInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): teamInfo.founded != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): teamInfo.founded != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): teamInfo.coach != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): teamInfo.coach != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
