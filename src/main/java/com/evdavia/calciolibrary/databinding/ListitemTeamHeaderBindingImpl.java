/*
 * Concrete team header binding. It maps the root, icon and name views from the layout and keeps a
 * dirty bit mask. On each rebind it sends the team's id to the image adapter for the icon and the
 * team's name to the name text. setItem and invalidateAll mark bits under the object lock and
 * request a rebind; executeBindings takes and clears them under the same lock before it applies
 * the values.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.BR;

public class ListitemTeamHeaderBindingImpl extends ListitemTeamHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is looked up by id, so all three slots are found by view tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ListitemTeamHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 3 slots: the root, the icon and the name.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ListitemTeamHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.teamIcon.setTag(null);
    this.teamName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the mask with 0x2 alone; because executeBindings checks 0x3, this forces a
        // full refresh.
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
    // Any id other than BR.item returns false, and a non-CalcioTeam value fails at the cast.
    if (BR.item == variableId) {
      setItem((com.evdavia.calciolibrary.model.CalcioTeam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioTeam Item) {
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x1 marks the team as changed without clearing other pending bits.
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
      dirtyFlags = mDirtyFlags;
      // Clearing the mask inside the lock means a setItem that runs mid-pass sets its bit again
      // for the next rebind.
      mDirtyFlags = 0;
    }
    java.lang.String teamId = null;
    java.lang.String teamName = null;
    com.evdavia.calciolibrary.model.CalcioTeam item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {



                // A null team leaves both id and name null, so the icon adapter gets a null id and
                // the text is set to null.
                if (item != null) {
                    // read item.id
                    teamId = item.id;
                    // read item.name
                    teamName = item.name;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Only the team id reaches the adapter; its name argument is null on every call here.
        com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils.setTeamImageIdAndName(this.teamIcon, teamId, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, teamName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
