/*
 * In-app browser screen. onCreate inflates the layout, enables JavaScript and DOM storage, keeps
 * link navigation inside the WebView through a plain WebViewClient, and loads the "url" extra,
 * which subclasses such as the FAQ screen fill in before calling super.onCreate. The page's title
 * becomes the screen title, and both the menu and the back key step through the WebView history
 * before leaving the screen.
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdavia.calciolibrary.utils.NavigationUtils;

/**
 * In-app browser for the page given in the intent extra "url"; links open inside it.
 */
public class WebBrowserActivity extends BaseMenuActivity {

    WebView webView;

    @Override
    public String defaultSectionId() {
        return "web_browser";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webbrowser);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Each title the page reports replaces the activity title, so a title a subclass sets
        // after super.onCreate holds only until the page reports its own.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back and forward do nothing at the ends of the history but still consume the tap; open
        // externally hands the current URL to NavigationUtils.
        if (item.getItemId() == R.id.action_back) {
            if (webView.canGoBack()) webView.goBack();
            return true;
        } else if (item.getItemId() == R.id.action_forward) {
            if (webView.canGoForward()) webView.goForward();
            return true;
        } else if (item.getItemId() == R.id.action_refresh) {
            webView.reload();
            return true;
        } else if (item.getItemId() == R.id.action_openexternally) {
            NavigationUtils.showURLExternally(this, webView.getUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
