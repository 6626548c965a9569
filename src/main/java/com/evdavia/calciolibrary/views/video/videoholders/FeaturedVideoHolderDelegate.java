/*
 * Supplies RecyclerView rows for featured videos. onCreateViewHolder inflates the featured item
 * and wraps its root in a card. onModelBindViewHolder passes each CalcioVideo to the holder, which
 * stores it and sets it on the data binding. Tapping the row launches the stored video through the
 * shared VideoUtils instance.
 */
package com.evdavia.calciolibrary.views.video.videoholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemVideoFeaturedBinding;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

/**
 * ModelViewHolderDelegate per video da mostrare in pagina featured
 */
public class FeaturedVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, and the holder then embeds its root in a card,
        // passing a null parent.
        return new VideoHolder(ListitemVideoFeaturedBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemVideoFeaturedBinding binding;
        public CalcioVideo video;

        public VideoHolder(ListitemVideoFeaturedBinding bind) {
            // The card returned by embedInCardView becomes itemView, while the click listener
            // below goes on the inner binding root.
            super(ViewFactory.embedInCardView(bind.getRoot(), null));
            this.binding = bind;

            bind.getRoot().setOnClickListener(this);
        }

        public void bind(CalcioVideo vid) {
            video = vid;
            binding.setVideo(vid);
        }

        @Override
        public void onClick(View v) {
            // Launches the video stored by the most recent bind; before any bind, null is passed.
            VideoUtils.getInstance().launchVideo(v.getContext(), video, null);
        }
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo elem, int elementPosition) {
        ((VideoHolder)holder).bind(elem);
    }
}
