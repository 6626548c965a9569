/*
 * Declares the view holder for the player info list item. It holds public fields for the squad
 * container, the birth, country, height, name, picture, role, team icon and weight views and the
 * profile button, plus a bindable CalcioPlayer set through the subclass's setItem. Instances come
 * from inflating the playerinfo layout or from binding a view already inflated from it, and the
 * short overloads supply the default DataBindingUtil component. Each view field is assigned once
 * in the constructor and is final, so callers can hold the references for the life of the binding.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.components.OptionTextView;

public abstract class ListitemMatchPlayerStatPlayerinfoBinding extends ViewDataBinding {

    // variable
    @Bindable
    protected com.evdavia.calciolibrary.model.CalcioPlayer mItem;
        public abstract void setItem(@Nullable com.evdavia.calciolibrary.model.CalcioPlayer Item);
        @Nullable
        public com.evdavia.calciolibrary.model.CalcioPlayer getItem() {
            return mItem;
        }
    /**
     * Twelve views come in, and each is stored into its matching final field; the subclass decides
     * which mapped slot supplies each one.
     */
    public ListitemMatchPlayerStatPlayerinfoBinding(Object bindingComponent,
            @NonNull View root, int localFieldCount, @NonNull LinearLayout listitemSquad,
            @NonNull TextView playerBirthdate, @NonNull TextView playerBirthdateTitle,
            @NonNull TextView playerCountry, @NonNull ImageView playerCountryIcon,
            @NonNull TextView playerHeight, @NonNull TextView playerName,
            @NonNull cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture,
            @NonNull OptionTextView playerRole, @NonNull ImageView playerTeamIcon,
            @NonNull TextView playerWeight,
            @NonNull com.google.android.material.button.MaterialButton profileButton) {
        // Passes localFieldCount up so the base class can size its observable-field tracking
        // before the views are stored.
        super(bindingComponent, root, localFieldCount);
        this.listitemSquad = listitemSquad;
        this.playerBirthdate = playerBirthdate;
        this.playerBirthdateTitle = playerBirthdateTitle;
        this.playerCountry = playerCountry;
        this.playerCountryIcon = playerCountryIcon;
        this.playerHeight = playerHeight;
        this.playerName = playerName;
        this.playerPicture = playerPicture;
        this.playerRole = playerRole;
        this.playerTeamIcon = playerTeamIcon;
        this.playerWeight = playerWeight;
        this.profileButton = profileButton;
    }

  @NonNull
  public static ListitemMatchPlayerStatPlayerinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true makes the inflated root a child of parent; false still uses parent for
    // the root's layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemMatchPlayerStatPlayerinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ListitemMatchPlayerStatPlayerinfoBinding bind(@NonNull View view) {
    // For a view tree that already exists, this wraps it without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

    // fields
    @NonNull
    public final LinearLayout listitemSquad;
    @NonNull
    public final TextView playerBirthdate;
    @NonNull
    public final TextView playerBirthdateTitle;
    @NonNull
    public final TextView playerCountry;
    @NonNull
    public final ImageView playerCountryIcon;
    @NonNull
    public final TextView playerHeight;
    @NonNull
    public final TextView playerName;
    @NonNull
    public final cn.gavinliu.android.lib.shapedimageview.ShapedImageView playerPicture;
    /**
     * playerRole, like profileButton, is found only by id and gets no value from the binding pass.
     */
    @NonNull
    public final OptionTextView playerRole;
    @NonNull
    public final ImageView playerTeamIcon;
    @NonNull
    public final TextView playerWeight;
    @NonNull
    public final com.google.android.material.button.MaterialButton profileButton;
        @Deprecated
        @NonNull
        public static ListitemMatchPlayerStatPlayerinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Inflates the playerinfo layout and casts the binding created for it to this type.
        return (ListitemMatchPlayerStatPlayerinfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_player_stat_playerinfo, root, attachToRoot, bindingComponent);
        }
        @Deprecated
        @NonNull
        public static ListitemMatchPlayerStatPlayerinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the overload above, but with no parent and no attachment.
        return (ListitemMatchPlayerStatPlayerinfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_match_player_stat_playerinfo, null, false, bindingComponent);
        }
        @Deprecated
        public static ListitemMatchPlayerStatPlayerinfoBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for an existing view through the playerinfo layout id.
        return (ListitemMatchPlayerStatPlayerinfoBinding)bind(bindingComponent, view, R.layout.listitem_match_player_stat_playerinfo);
        }
}
