/*
 * Holds the views of the web-view embed list row, a WebView and its title, as final fields. Its
 * static factories inflate listitem_webview_embed or bind an existing view. The plain overloads
 * pass the default binding component on to the deprecated ones, which hand the layout resource to
 * ViewDataBinding, and bind casts the result to this type.
 */
package com.evdavia.calciolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.R;

public abstract class ListitemWebviewEmbedBinding extends ViewDataBinding {
  @NonNull
  public final WebView listitemWebview;

  @NonNull
  public final TextView listitemWebviewTitle;

  /**
   * A subclass supplies the WebView and title it has located; _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  public ListitemWebviewEmbedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView listitemWebview, TextView listitemWebviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listitemWebview = listitemWebview;
    this.listitemWebviewTitle = listitemWebviewTitle;
  }

  @NonNull
  public static ListitemWebviewEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemWebviewEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemWebviewEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemWebviewEmbedBinding>inflateInternal(inflater, R.layout.listitem_webview_embed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemWebviewEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned row is detached, so the caller must add
    // it to a container.
    return ViewDataBinding.<ListitemWebviewEmbedBinding>inflateInternal(inflater, R.layout.listitem_webview_embed, null, false, component);
  }

  public static ListitemWebviewEmbedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemWebviewEmbedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view whose layout is listitem_webview_embed.
    return (ListitemWebviewEmbedBinding)bind(component, view, R.layout.listitem_webview_embed);
  }
}
