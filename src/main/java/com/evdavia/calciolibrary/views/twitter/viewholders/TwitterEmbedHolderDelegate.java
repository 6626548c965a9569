/*
 * Adapter delegate that gives a RecyclerView its rows for Twitter items: it inflates a row layout
 * holding a WebView, and on bind it passes the item to the holder.
 */
package com.evdavia.calciolibrary.views.twitter.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioSocialTwitterItem;

public class TwitterEmbedHolderDelegate extends ModelViewHolderDelegate<CalcioSocialTwitterItem> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TwitterEmbedHolderDelegate.TweetHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_webview_embed, viewGroup, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, CalcioSocialTwitterItem item, int position) {
        // The cast assumes this holder came from this delegate's onCreateViewHolder; a holder of
        // any other type would throw ClassCastException.
        TwitterEmbedHolderDelegate.TweetHolder holder = (TwitterEmbedHolderDelegate.TweetHolder) viewHolder;
        holder.bind(item);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its enclosing delegate.
     */
    public class TweetHolder extends RecyclerView.ViewHolder {
        WebView webView;

        public TweetHolder(@NonNull View itemView) {
            super(itemView);
            // The WebView is looked up once per holder, so binding does not search the view tree
            // again.
            webView = itemView.findViewById(R.id.listitem_webview);
        }

        public void bind(CalcioSocialTwitterItem item) {
        }
    }
}
