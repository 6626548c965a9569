/*
 * Holds typed references to the views of the latest-transfers button list item (two guidelines and
 * the player-name text) and a nullable String item. The static inflate and bind overloads all
 * resolve to the listitem_competition_latest_transfers_button layout through ViewDataBinding, and
 * the overloads without a component supply DataBindingUtil's default one. The object returned is
 * the concrete subclass, which assigns these fields and implements setItem.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemCompetitionLatestTransfersButtonBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineH;

    @NonNull
    public final Guideline guidelineV;

    @NonNull
    public final TextView playerName;

    /**
     * Backing value for getItem; only the subclass's setItem writes it, so it stays null until
     * setItem or setVariable is called.
     */
    @Bindable
    protected String mItem;

    public ListitemCompetitionLatestTransfersButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline guidelineH, Guideline guidelineV, TextView playerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineH = guidelineH;
        this.guidelineV = guidelineV;
        this.playerName = playerName;
    }

    /**
     * Abstract so the concrete binding decides what assigning the item does; setVariable with
     * BR.item routes here.
     */
    public abstract void setItem(@Nullable String item);

    @Nullable
    public String getItem() {
        return mItem;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static ListitemCompetitionLatestTransfersButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionLatestTransfersButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The generic type argument makes inflateInternal return this binding type directly, with
        // no cast at the call site.
        return ViewDataBinding.<ListitemCompetitionLatestTransfersButtonBinding>inflateInternal(inflater, R.layout.listitem_competition_latest_transfers_button, null, false, component);
    }

    @NonNull
    public static ListitemCompetitionLatestTransfersButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemCompetitionLatestTransfersButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the root is used only for layout parameters
        // and the view is not added to it.
        return ViewDataBinding.<ListitemCompetitionLatestTransfersButtonBinding>inflateInternal(inflater, R.layout.listitem_competition_latest_transfers_button, root, attachToRoot, component);
    }

    public static ListitemCompetitionLatestTransfersButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemCompetitionLatestTransfersButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from this same layout; the layout id
        // selects which binding class is created.
        return (ListitemCompetitionLatestTransfersButtonBinding)bind(component, view, R.layout.listitem_competition_latest_transfers_button);
    }
}
