/*
 * Supplies list rows for featured news items inside a RecyclerView adapter built on
 * ModelViewHolderDelegate. onCreateViewHolder inflates the data-binding layout and wraps it in a
 * VideoHolder. onModelBindViewHolder casts the holder back and hands it the CalcioNews. A tap on
 * the row opens that news item through NavigationUtils.
 */
package com.evdavia.calciolibrary.fragments.live.viewholders.featured;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemLiveFeaturedNewsBinding;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class FeaturedNewsHolderDelegate extends ModelViewHolderDelegate<CalcioNews> {
    private static final String TAG = "FeaturedVideoHolderDele";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the VideoHolder constructor can wrap its
        // root in a card before it becomes the item view.
        return new VideoHolder(ListitemLiveFeaturedNewsBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioNews model, int index) {
        ((VideoHolder) holder).bind(model);
    }

    /**
     * Keeps the binding and the most recently bound news item, so a click always acts on the row's
     * current item after recycling.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemLiveFeaturedNewsBinding binding;
        public CalcioNews news;
        public VideoHolder(ListitemLiveFeaturedNewsBinding binding) {
            // The card view returned by ViewFactory becomes itemView. The click listener is set on
            // the inner bound root, not on the card.
            super(ViewFactory.embedInCardView(binding.getRoot(), null));
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(CalcioNews news) {
            // The item is stored before the binding is updated, so onClick uses the item now shown
            // and not one left from an earlier position.
            this.news = news;
            binding.setVideo(news);
        }

        @Override
        public void onClick(View v) {
            NavigationUtils.showNews(v.getContext(), null, news,  null,  null);
        }
    }
}
