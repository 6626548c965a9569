/*
 * Shows an HTMLEmbed in a WebView row, optionally wrapped in a card. getItemViewType picks one of
 * two view types from embedInCard, and onCreateViewHolder inflates the same layout for both,
 * passing type 1 through ViewFactory.embedInCardView. On bind the holder inserts a themed style
 * block into the HTML and fills the [TCF_STRING] and [AD_DEVICE_ID] placeholders from CMPUtils. It
 * then loads the result against the item's base URL and hands taps on http and https links to an
 * ACTION_VIEW activity. As a VisibilityAwareViewHolder it pauses and resumes the WebView through
 * viewHidden and viewShown.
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
import com.evdavia.calciolibrary.adapters.viewholders.VisibilityAwareViewHolder;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.cmp.CMPUtils;

public class HTMLEmbedHolderDelegate extends ModelViewHolderDelegate<HTMLEmbed> {

    private static final String TAG = "HTMLEmbedHolderDelegate";

    @Override
    public int getViewTypes() {
        // Must cover every value getItemViewType returns: 0 for a plain embed and 1 for one inside
        // a card.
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
            // From here on v is the wrapper returned by embedInCardView, and the holder looks up
            // the web view and title through it.
            v = ViewFactory.embedInCardView(v, parent);
        }
        return new EmbedHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, HTMLEmbed item, int position) {
        ((EmbedHolder)holder).bind(item);
    }

    public static class EmbedHolder extends VisibilityAwareViewHolder {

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
         * Replaces every occurrence of each placeholder. A null value from CMPUtils becomes an
         * empty string, so the placeholder text never reaches the page; for example,
         * "id=[AD_DEVICE_ID]" with no advert id becomes "id=".
         */
        private String bindCMPValues(String body) {
            CMPUtils cmpUtils = CMPUtils.getInstance(webView.getContext());
            return body
                    .replace("[TCF_STRING]", cmpUtils.getTcfString() != null ? cmpUtils.getTcfString() : "")
                    .replace("[AD_DEVICE_ID]", cmpUtils.getAdvertId() != null ? cmpUtils.getAdvertId() : "");
        }

        /**
         * Swaps the %color_text% and %color_bg% tokens for the hex strings ThemeManager gives for
         * the primary text and background attributes; getCSS already writes a '#' before each
         * token.
         */
        private String formatCSSTheme(Context context, String rawHTML) {
            ThemeManager tm = ThemeManager.getInstance(context);
            return rawHTML.replace("%color_text%", tm.themedColorHex(R.attr.color_text_primary)).
                    replace("%color_bg%", tm.themedColorHex(R.attr.color_bg_primary));
        }

        private String getCSS(Context context) {
            // Zero padding and margin on html and body let the page fill the row, and links take
            // the text color instead of the default link color.
            String css = "html, body {line-height: 1.6; padding: 0; margin:0;background-color:#%color_bg%;color:#%color_text%;}a {color:#%color_text%}";
            String formattedCSS = formatCSSTheme(context, css);
            return formattedCSS;
        }

        public void bind(HTMLEmbed item) {
            // Loading is skipped when the new html equals the stored html, so rebinding the same
            // content keeps the page as it is; a change to only the title or baseURL is then not
            // shown. An item with null html is ignored and the previous content stays.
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
                // If a <body tag is present, the style block is inserted before it (before every
                // occurrence, since replace acts on all of them). Otherwise the block is put at
                // the very start; for example, "<p>Hi</p>" becomes "<style>...</style><p>Hi</p>".
                if (html.indexOf("<body") >= 0) {
                    html = html.replace("<body", "<style>" + getCSS(webView.getContext()) + "</style><body");
                } else {
                    html = "<style>" + getCSS(webView.getContext()) + "</style>" + html;
                }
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
                        // Only http and https links leave the row. They go to an ACTION_VIEW
                        // activity, and returning true stops the WebView from loading them itself.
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

        @Override
        public void viewHidden() {
            // Paired with viewShown, which resumes the WebView; HTMLVideoEmbedHolderDelegate calls
            // startMonitoringVisibility on these holders.
            webView.onPause();
        }

        @Override
        public void viewShown() {
            webView.onResume();
        }
    }
}
