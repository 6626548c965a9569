/*
 * Declares the abstract binding for the labeled-value list item. It exposes the label and value
 * text views, the LinearLayout named listitemSquad, and the LabeledValue item they display. Static
 * inflate and bind overloads create or attach a binding for the listitem_labeled_value layout. The
 * shorter overloads fill in DataBindingUtil's default component and delegate to the longer ones.
 * The concrete subclass implements setItem and later pushes the item's fields into the views
 * during a rebind.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.base.LabeledValue;

public abstract class ListitemLabeledValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView listitemLabel;

  @NonNull
  public final LinearLayout listitemSquad;

  @NonNull
  public final TextView listitemValue;

  /**
   * Read by getItem and by the subclass's rebind; it is written only through setItem, so reading
   * it never triggers a refresh.
   */
  @Bindable
  protected LabeledValue mItem;

  /**
   * The subclass passes views in this order: label, then the LinearLayout, then value. A swapped
   * argument would bind text to the wrong view.
   */
  public ListitemLabeledValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listitemLabel, LinearLayout listitemSquad, TextView listitemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listitemLabel = listitemLabel;
    this.listitemSquad = listitemSquad;
    this.listitemValue = listitemValue;
  }

  /**
   * The concrete subclass stores the item, marks it dirty and requests a rebind; a null item is
   * accepted.
   */
  public abstract void setItem(@Nullable LabeledValue item);

  @Nullable
  public LabeledValue getItem() {
    return mItem;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, which may be null.
   */
  @NonNull
  public static ListitemLabeledValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the parentless variant below, using the
   * listitem_labeled_value layout resource.
   */
  @Deprecated
  @NonNull
  public static ListitemLabeledValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListitemLabeledValueBinding>inflateInternal(inflater, R.layout.listitem_labeled_value, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ListitemLabeledValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemLabeledValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ListitemLabeledValueBinding>inflateInternal(inflater, R.layout.listitem_labeled_value, null, false, bindingComponent);
  }

  /**
   * Takes a view already inflated from this layout and wraps it in a binding.
   */
  public static ListitemLabeledValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLabeledValueBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from listitem_labeled_value; another layout would yield a
    // different binding class.
    return (ListitemLabeledValueBinding)bind(bindingComponent, view, R.layout.listitem_labeled_value);
  }
}
