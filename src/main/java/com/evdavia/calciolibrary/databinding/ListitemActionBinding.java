/*
 * Abstract data binding for the listitem_action layout. It exposes the layout's action button
 * container and title as final fields and holds a bindable CalcioNavigationAction item. The static
 * inflate and bind factories delegate to ViewDataBinding with the listitem_action layout id. They
 * use the default binding component unless the deprecated overloads are given one. The
 * implementing subclass supplies setItem and the code that updates the views.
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
import com.evdavia.calciolibrary.model.CalcioNavigationAction;

public abstract class ListitemActionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView actionTitle;

  /**
   * Set through the subclass's setItem. getItem returns whatever was last set, including null.
   */
  @Bindable
  protected CalcioNavigationAction mItem;

  /**
   * actionButton and actionTitle must be passed in this order, matching the fields they fill.
   */
  public ListitemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButton, TextView actionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionTitle = actionTitle;
  }

  public abstract void setItem(@Nullable CalcioNavigationAction item);

  @Nullable
  public CalcioNavigationAction getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root, while false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit binding component in place of the default one.
   */
  @Deprecated
  @NonNull
  public static ListitemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemActionBinding>inflateInternal(inflater, R.layout.listitem_action, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must add the returned root to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemActionBinding>inflateInternal(inflater, R.layout.listitem_action, null, false, component);
  }

  /**
   * Expects a view inflated from listitem_action. The result is cast to this type.
   */
  public static ListitemActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemActionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListitemActionBinding)bind(component, view, R.layout.listitem_action);
  }
}
