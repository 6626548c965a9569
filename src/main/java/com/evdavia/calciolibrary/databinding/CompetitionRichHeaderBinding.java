/*
 * Abstract data binding for the competition_rich_header layout. It holds the layout's views as
 * final fields, plus a bindable CalcioMatchDay item. Its static factories inflate or bind that
 * layout through ViewDataBinding, using the default binding component unless the deprecated
 * overloads are given one. The concrete CompetitionRichHeaderBindingImpl supplies setItem and the
 * code that copies item values into the views.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatchDay;

public abstract class CompetitionRichHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView competitionHeader;

  @NonNull
  public final ShapedImageView competitionLogo;

  @NonNull
  public final ShapedImageView competitionLogoBg;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final ImageView iconDisclose;

  @NonNull
  public final TextView matchdayName;

  /**
   * Written by the subclass's setItem and read back by getItem. The views change only after the
   * subclass runs its bindings.
   */
  @Bindable
  protected CalcioMatchDay mItem;

  /**
   * View arguments are stored in the order given. The subclass passes them from its bindings
   * array, so that order and the layout must agree.
   */
  public CompetitionRichHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView competitionHeader, ShapedImageView competitionLogo,
      ShapedImageView competitionLogoBg, ImageView countryIcon, ImageView iconDisclose,
      TextView matchdayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.competitionHeader = competitionHeader;
    this.competitionLogo = competitionLogo;
    this.competitionLogoBg = competitionLogoBg;
    this.countryIcon = countryIcon;
    this.iconDisclose = iconDisclose;
    this.matchdayName = matchdayName;
  }

  public abstract void setItem(@Nullable CalcioMatchDay item);

  @Nullable
  public CalcioMatchDay getItem() {
    return mItem;
  }

  @NonNull
  public static CompetitionRichHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated root to root, and false uses
    // root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit binding component in place of the default one.
   */
  @Deprecated
  @NonNull
  public static CompetitionRichHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CompetitionRichHeaderBinding>inflateInternal(inflater, R.layout.competition_rich_header, root, attachToRoot, component);
  }

  @NonNull
  public static CompetitionRichHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the binding's root to
    // a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompetitionRichHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CompetitionRichHeaderBinding>inflateInternal(inflater, R.layout.competition_rich_header, null, false, component);
  }

  /**
   * Expects a view inflated from competition_rich_header. The result is cast to this type.
   */
  public static CompetitionRichHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompetitionRichHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CompetitionRichHeaderBinding)bind(component, view, R.layout.competition_rich_header);
  }
}
