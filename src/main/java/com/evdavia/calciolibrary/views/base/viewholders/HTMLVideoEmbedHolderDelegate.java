/*
 * Reuses HTMLEmbedHolderDelegate's view types, layouts and binding, and only adds a call to
 * startMonitoringVisibility on each new holder, whose viewShown and viewHidden resume and pause
 * the WebView.
 */
package com.evdavia.calciolibrary.views.base.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.VisibilityAwareViewHolder;

public class HTMLVideoEmbedHolderDelegate extends HTMLEmbedHolderDelegate {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VisibilityAwareViewHolder holder = (EmbedHolder) super.onCreateViewHolder(parent, viewType);
        holder.startMonitoringVisibility();
        return holder;
    }
}
