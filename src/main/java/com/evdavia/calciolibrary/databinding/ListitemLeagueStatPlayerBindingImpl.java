/*
 * Fills a scorer-standing row from a LeagueStatPlayer. setItem stores the item, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings reads the item's name,
 * team, position, value and teamId. It builds a label from the name and team and writes the texts
 * and the team icon. The flags are read and cleared under the object's lock so a change made
 * during a pass waits for the next one.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel.ScorerStandingViewModel;

public class ListitemLeagueStatPlayerBindingImpl extends ListitemLeagueStatPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // standing_position_sizer has an id but no expression, so it is registered at slot 5. Tagged
    // views fill slots 1 to 4 and the root fills slot 0, giving the 6 slots below.
    sViewsWithIds.put(R.id.standing_position_sizer, 5);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ListitemLeagueStatPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListitemLeagueStatPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order is: 1 position, 2 team icon, 3 label, 4 value, 5 sizer. These follow the
    // super constructor's parameter order, not the slot numbers.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[2]
        );
    // The root LinearLayout is kept here because the base class exposes no field for it.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.standingLabel.setTag(null);
    this.standingPosition.setTag(null);
    this.standingValue.setTag(null);
    this.teamIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full refresh; the 0x3 mask in executeBindings treats it the same as an
        // item change.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.item is accepted; any other id returns false and changes nothing.
    if (BR.item == variableId) {
      setItem((ScorerStandingViewModel.LeagueStatPlayer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ScorerStandingViewModel.LeagueStatPlayer Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags together so a concurrent setItem is not lost between the
      // read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemValue = null;
    java.lang.String itemName = null;
    ScorerStandingViewModel.LeagueStatPlayer item = mItem;
    java.lang.String itemPosition = null;
    java.lang.String itemTeamName = null;
    java.lang.String itemTeamId = null;
    java.lang.String standingLabelText = null;

    // For example, after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the item is read and the
    // label rebuilt.
    if ((dirtyFlags & 0x3L) != 0) {
        // read item
        if (item != null) {
          // read item.value
          itemValue = item.value;
          // read item.name
          itemName = item.name;
          // read item.team
          itemTeamName = item.team;
          // read item.position
          itemPosition = item.position;
          // read item.teamId
          itemTeamId = item.teamId;
        }

        // label is "name (team)"
        standingLabelText = (itemName) + (" (");
        // For example, name "Name" and team "Team" give "Name (Team)". With a null item both parts
        // are null, and Java string concatenation yields "null (null)".
        standingLabelText = (standingLabelText) + (itemTeamName);
        standingLabelText = (standingLabelText) + (")");
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.standingLabel, standingLabelText);
      TextViewBindingAdapter.setText(this.standingPosition, itemPosition);
      TextViewBindingAdapter.setText(this.standingValue, itemValue);
      // The icon adapter receives both the team id and the team name, and both may be null when no
      // item is set.
      ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, itemTeamId, itemTeamName);
    }
  }
}
