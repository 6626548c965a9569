/*
 * Reuses NewsCarouselHolderDelegate's RecyclerView as the row view and
 * VideoSectionHolderDelegate's adapter class for the items. Each bind hands the carousel's videos
 * list to that adapter.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.views.news.VideoCarousel;

/**
 * Delegate that shows a VideoCarousel as one list row holding a horizontal list of video items.
 */
public class VideoCarouselHolderDelegate extends ModelViewHolderDelegate<VideoCarousel> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarouselHolder(parent);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, VideoCarousel model, int position) {
        ((CarouselHolder) holder).adapter.setData(model.videos);
    }

    public static class CarouselHolder extends RecyclerView.ViewHolder {
        VideoSectionHolderDelegate.VideoSectionAdapter adapter;

        public CarouselHolder(ViewGroup parent) {
            super(NewsCarouselHolderDelegate.CarouselHolder.createRecyclerView(parent));
            // One adapter per holder; the cast works because the row view is the RecyclerView
            // itself.
            adapter = new VideoSectionHolderDelegate.VideoSectionAdapter();
            ((RecyclerView) itemView).setAdapter(adapter);
        }
    }
}
