/*
 * Fills the labeled-value row. setItem stores a LabeledValue, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later copies the item's label and value strings into the two text views.
 * invalidateAll sets bit 0x2 to force a full refresh, and either bit leads to the same writes. The
 * dirty flags are read and cleared under the object's lock, so a change that arrives mid-pass is
 * kept for the next pass.
 */
package com.evdavia.calciolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdavia.calciolibrary.BR;
import com.evdavia.calciolibrary.model.base.LabeledValue;

public class ListitemLabeledValueBindingImpl extends ListitemLabeledValueBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public ListitemLabeledValueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListitemLabeledValueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.listitemLabel.setTag(null);
    this.listitemSquad.setTag(null);
    this.listitemValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1, but the 0x3 mask in executeBindings
        // covers both bits, so the item is still read.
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
      setItem((LabeledValue) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable LabeledValue Item) {
    this.mItem = Item;
    synchronized(this) {
      // ORs bit 0x1 so an earlier invalidateAll bit 0x2 stays set until the next pass.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding's item property before the rebind is scheduled.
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
    LabeledValue item = mItem;
    java.lang.String itemLabel = null;

    // For example, after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the item is read. With a
    // null item both strings stay null, and null is passed to both views.
    if ((dirtyFlags & 0x3L) != 0) {
        // read item
        if (item != null) {
          // read item.value
          itemValue = item.value;
          // read item.label
          itemLabel = item.label;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.listitemLabel, itemLabel);
      TextViewBindingAdapter.setText(this.listitemValue, itemValue);
    }
  }
}
