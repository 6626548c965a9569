/*
 * Exposes the four views of the listitem_news_big layout as typed fields and offers factories that
 * inflate or bind that layout. No variable is declared, so the content is set by the code that
 * holds the binding. The Large and Sw600dp subclasses both fill the fields from the same slot
 * numbers. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

/**
 * Binding for the big news row of the sw600dp and large layouts; the holder fills the views.
 */
public abstract class ListitemNewsBigBinding extends ViewDataBinding {

    @NonNull
    public final TextView newsDate;

    @NonNull
    public final ImageView newsSourceThumb;

    @NonNull
    public final ImageView newsThumb;

    @NonNull
    public final TextView newsTitle;

    /**
     * The fields are final and set once here; the argument order is date, source thumb, thumb,
     * title, which both subclasses take from slots 4, 2, 1 and 3.
     */
    public ListitemNewsBigBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView newsDate,
        ImageView newsSourceThumb,
        ImageView newsThumb,
        TextView newsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsDate = newsDate;
        this.newsSourceThumb = newsSourceThumb;
        this.newsThumb = newsThumb;
        this.newsTitle = newsTitle;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ListitemNewsBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemNewsBigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListitemNewsBigBinding>inflateInternal(inflater, R.layout.listitem_news_big, null, false, component);
    }

    /**
     * A parent with attachToRoot false gives the parent's layout params, while the list itself
     * attaches the view.
     */
    @NonNull
    public static ListitemNewsBigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListitemNewsBigBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListitemNewsBigBinding>inflateInternal(inflater, R.layout.listitem_news_big, root, attachToRoot, component);
    }

    /**
     * The view must be a root inflated from listitem_news_big, as the lookup uses that layout id.
     */
    public static ListitemNewsBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListitemNewsBigBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListitemNewsBigBinding)bind(component, view, R.layout.listitem_news_big);
    }
}
