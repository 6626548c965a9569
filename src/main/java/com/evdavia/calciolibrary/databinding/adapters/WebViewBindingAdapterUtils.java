/*
 * Registers a binding adapter for a "url" attribute on WebView; its body is empty, so binding the
 * attribute leaves the view unchanged.
 */
package com.evdavia.calciolibrary.databinding.adapters;

import android.webkit.WebView;

import androidx.databinding.BindingAdapter;

public class WebViewBindingAdapterUtils {

    @BindingAdapter(value={"url"})
    public static void setWebviewURL(WebView webView, String url) {
    }

}
