/*
 * Declares the typed view holder for the player picker list item: four public view fields for
 * name, picture, role and team icon, plus a bindable CalcioPlayer that subclasses push into the
 * views through setItem. Callers either inflate the picker layout or bind a view already inflated
 * from it. Every shorter overload supplies DataBindingUtil's default component and funnels into
 * the deprecated overloads that name the layout resource. The cast in those overloads assumes the
 * resource's binding is of this type.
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

import com.evdavia.calciolibrary.R;

public abstract class ListitemMatchPlayerStatPlayerPickerItemBinding extends ViewDataBinding {

    // variable
    @Bindable
    protected com.evdavia.calciolibrary.model.CalcioPlayer mItem;
        public abstract void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayer Item);
        @Nullable
        public com.evdavia.calciolibrary.model.CalcioPlayer getItem() {
            return mItem;
        }
    /**
     * localFieldCount is the number of observable fields the subclass tracks; each view argument
     * is stored once into a final field.
     */
    public ListitemMatchPlayerStatPlayerPickerItemBinding(Object bindingComponent,
            @NonNull View root, int localFieldCount, @NonNull TextView playerName,
            @NonNull cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture, @NonNull TextView playerRole,
            @NonNull ImageView teamIcon) {
        super(bindingComponent, root, localFieldCount);
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.playerRole = playerRole;
        this.teamIcon = teamIcon;
    }

  @NonNull
  public static ListitemMatchPlayerStatPlayerPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component; attachToParent true adds the inflated root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchPlayerStatPlayerPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ListitemMatchPlayerStatPlayerPickerItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

    // fields
    @NonNull
    public final TextView playerName;
    @NonNull
    public final cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture;
    @NonNull
    public final TextView playerRole;
    @NonNull
    public final ImageView teamIcon;
        @Deprecated
        @NonNull
        public static ListitemMatchPlayerStatPlayerPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates the picker layout and returns its binding; the cast expects
        // that binding to be this type.
        return (ListitemMatchPlayerStatPlayerPickerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_player_stat_player_picker_item, root, attachToRoot, bindingComponent);
        }
        @Deprecated
        @NonNull
        public static ListitemMatchPlayerStatPlayerPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ListitemMatchPlayerStatPlayerPickerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_player_stat_player_picker_item, null, false, bindingComponent);
        }
        @Deprecated
        public static ListitemMatchPlayerStatPlayerPickerItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view through the picker layout id and casts it to this
        // type.
        return (ListitemMatchPlayerStatPlayerPickerItemBinding)bind(bindingComponent, view, R.layout.listitem_match_player_stat_player_picker_item);
        }
}
