/*
 * Shows an HTMLEmbed in a WebView row, optionally inside a card, with the same view types, layout
 * and binding steps as HTMLEmbedHolderDelegate. The difference is that EmbedHolder here is a plain
 * RecyclerView.ViewHolder with no pause or resume hooks. bind themes the HTML with a style block,
 * fills the CMP placeholders, loads the page with the item's base URL, and sends http and https
 * link taps to an outside activity.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.cmp.CMPUtils;

public class HTMLTemplateHolderDelegate  extends ModelViewHolderDelegate<HTMLEmbed> {

    private static final String TAG = "HTMLEmbedHolderDelegate";

    @Override
    public int getViewTypes() {
        // Matches getItemViewType: 0 means the bare layout and 1 means the layout wrapped by
        // ViewFactory.embedInCardView.
        return 2;
    }

    @Override
    public int getItemViewType(HTMLEmbed item) {
        return item.embedInCard ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_webview_embed,parent,false);
        if (viewType == 1) {
            v = ViewFactory.embedInCardView(v, parent);
        }
        return new EmbedHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, HTMLEmbed item, int position) {
        ((EmbedHolder)holder).bind(item);
    }

    public static class EmbedHolder extends RecyclerView.ViewHolder {

        HTMLEmbed item;
        TextView titleView;
        public WebView webView;
        ConstraintLayout constraintLayout;

        public EmbedHolder(View itemView) {
            super(itemView);

            constraintLayout = (ConstraintLayout)itemView;
            webView = itemView.findViewById(R.id.listitem_webview);
            titleView = itemView.findViewById(R.id.listitem_webview_title);
        }

        /**
         * Every [TCF_STRING] and [AD_DEVICE_ID] is replaced; a missing CMPUtils value becomes an
         * empty string, not the word null.
         */
        private String bindCMPValues(String body) {
            CMPUtils cmpUtils = CMPUtils.getInstance(webView.getContext());
            return body
                    .replace("[TCF_STRING]", cmpUtils.getTcfString() != null ? cmpUtils.getTcfString() : "")
                    .replace("[AD_DEVICE_ID]", cmpUtils.getAdvertId() != null ? cmpUtils.getAdvertId() : "");
        }

        /**
         * Fills the two color tokens with ThemeManager's hex values for the primary text and
         * background attributes, so the page follows the current theme.
         */
        private String formatCSSTheme(Context context, String rawHTML) {
            ThemeManager tm = ThemeManager.getInstance(context);
            return rawHTML.replace("%color_text%", tm.themedColorHex(R.attr.color_text_primary)).
                    replace("%color_bg%", tm.themedColorHex(R.attr.color_bg_primary));
        }

        private String getCSS(Context context) {
            String css = "html, body {line-height: 1.6; padding: 0; margin:0;background-color:#%color_bg%;color:#%color_text%;}a {color:#%color_text%}";
            String cssWithFonts = css;
            String formattedCSS = formatCSSTheme(context, cssWithFonts);
            return formattedCSS;
        }

        public void bind(HTMLEmbed item) {
            // The page is reloaded only when the html text changes; an identical html on rebind
            // leaves the WebView untouched, and null html is ignored.
            if (item.html != null && (this.item == null || this.item.html.compareTo(item.html) != 0)) {
                this.item = item;

                Log.d(TAG, "bind: " + item.title);

                if (item.title != null) {
                    titleView.setText(item.title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                webView.getSettings().setJavaScriptEnabled(true);
                String html = item.html;
                // The style block goes before each "<body" when one exists, and otherwise at the
                // start of the markup.
                if (html.indexOf("<body") >= 0) {
                    html = html.replace("<body", "<style>" + getCSS(webView.getContext()) + "</style><body");
                } else {
                    html = "<style>" + getCSS(webView.getContext()) + "</style>" + html;
                }
                // Placeholders are filled after the CSS is inserted, over the whole document.
                html = bindCMPValues(html);
                Log.d(TAG, "bind: " + html);
                webView.loadDataWithBaseURL(item.baseURL, html, "text/html", "UTF-8", "");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Absolute web links open in an external activity through ACTION_VIEW;
                        // true tells the WebView not to navigate itself.
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else {
                            return false;//Other schemes are loaded by the web view itself
                        }
                    }
                });
            }
        }
    }
}
