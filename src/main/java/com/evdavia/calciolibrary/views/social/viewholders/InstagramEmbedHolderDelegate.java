/*
 * Creates and binds RecyclerView rows that each show one Instagram social item of the match
 * details in a WebView. onCreateViewHolder inflates the web-embed row layout and wraps it in an
 * EmbedHolder, which hides the row's title. onModelBindViewHolder casts the holder back and passes
 * it the item, and the item itself loads its embed into the holder's WebView. Each holder
 * remembers the last item it was given, so a bind reaches the WebView only when the item object
 * changes.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

/**
 * Renders an Instagram post in a WebView; the item itself writes its embed into the view.
 */
public class InstagramEmbedHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.InstagramSocialItem> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are built for it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_webview_embed, parent, false);
        return new EmbedHolder(v);
    }

    /**
     * The cast holds only for holders made by onCreateViewHolder above.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.InstagramSocialItem item, int position) {
        ((EmbedHolder) holder).bind(item);
    }

    public static class EmbedHolder extends RecyclerView.ViewHolder {

        /**
         * The last item bound, or null before the first bind, so the first bind always loads.
         */
        MatchDetailsViewModel.InstagramSocialItem item;
        public WebView webView;

        public EmbedHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.listitem_webview);
            // The layout's title view is hidden for every embed row, so only the WebView shows.
            itemView.findViewById(R.id.listitem_webview_title).setVisibility(View.GONE);
        }

        /**
         * Compares by reference, not by equals: binding the same object again does nothing, while
         * a different object with equal content still reloads the WebView.
         */
        public void bind(MatchDetailsViewModel.InstagramSocialItem item) {
            // A recycled holder showing the same post is not reloaded.
            if (this.item != item) {
                this.item = item;
                item.embedinWebView(webView);
            }
        }
    }
}
