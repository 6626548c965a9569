package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * This class holds all View Bindings to Views that have 'id' in R.layout.listitem_match_details_matchevent_away.xml.
 */
public abstract class ListitemMatchDetailsMatcheventAwayBinding extends ViewDataBinding {
    /**
     * The View is found in the xml under the tag with id event_icon.
     *
     */
    @NonNull
    public final android.widget.ImageView eventIcon;
    /**
     * The View is found in the xml under the tag with id event_label.
     *
     */
    @NonNull
    public final android.widget.TextView eventLabel;
    /**
     * The View is found in the xml under the tag with id event_minute.
     *
     */
    @NonNull
    public final android.widget.TextView eventMinute;
    /**
     * The View is found in the xml under the tag with id event_sublabel.
     *
     */
    @NonNull
    public final android.widget.TextView eventSublabel;
    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsMatcheventAwayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component; pass one explicitly through the deprecated
        // overload to override it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @NonNull
    public static ListitemMatchDetailsMatcheventAwayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the root to a
        // hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view to this class.
     *
     */
    public static ListitemMatchDetailsMatcheventAwayBinding bind(@NonNull View view) {
        // The view must be the root of listitem_match_details_matchevent_away, or binding fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsMatcheventAwayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with root null no layout
        // params come from a parent.
        return ViewDataBinding.<ListitemMatchDetailsMatcheventAwayBinding>inflateInternal(inflater, R.layout.listitem_match_details_matchevent_away, root, attachToRoot, component);
    }

    /**
     * The layout manifestation of this view will be inflated by this class.
     *
     */
    @Deprecated
    @NonNull
    public static ListitemMatchDetailsMatcheventAwayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<ListitemMatchDetailsMatcheventAwayBinding>inflateInternal(inflater, R.layout.listitem_match_details_matchevent_away, null, false, component);
    }

    /**
     * Binds the given view to this class.
     *
     */
    @Deprecated
    public static ListitemMatchDetailsMatcheventAwayBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a binding already attached to the view when one exists instead of building a
        // second.
        return (ListitemMatchDetailsMatcheventAwayBinding)bind(component, view, R.layout.listitem_match_details_matchevent_away);
    }

    /**
     * The four views must come in this order, matching the public fields; subclasses pass them
     * from the mapped bindings array.
     */
    public ListitemMatchDetailsMatcheventAwayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView eventIcon
        , android.widget.TextView eventLabel
        , android.widget.TextView eventMinute
        , android.widget.TextView eventSublabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventIcon = eventIcon;
        this.eventLabel = eventLabel;
        this.eventMinute = eventMinute;
        this.eventSublabel = eventSublabel;
    }
    /**
     * The subclass decides whether setting the item triggers a rebind.
     */
    public abstract void setItem(@Nullable com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent Item);

    @Nullable
    public com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent getItem() {
        return mItem;
    }

    /**
     * Marked bindable so BR.item exists and setVariable can route to setItem.
     */
    @Bindable
    protected com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEvent mItem;
}
