/*
 * Supplies list rows for featured videos inside a RecyclerView adapter built on
 * ModelViewHolderDelegate. onCreateViewHolder inflates the data-binding layout into a VideoHolder,
 * and onModelBindViewHolder casts the holder back and gives it the CalcioVideo. A tap starts
 * playback through the shared VideoUtils instance.
 */
package com.evdavia.calciolibrary.fragments.live.viewholders.featured;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemLiveFeaturedVideoBinding;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class FeaturedVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {
    private static final String TAG = "FeaturedVideoHolderDele";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with no parent because the holder then embeds its root in a card
        // view, which becomes the row.
        return new VideoHolder(ListitemLiveFeaturedVideoBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo model, int index) {
        ((VideoHolder) holder).bind(model);
    }

    /**
     * Keeps the binding and the bound video; the video field is what onClick launches, so it must
     * be set by bind before any tap.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ListitemLiveFeaturedVideoBinding binding;
        public CalcioVideo video;
        public VideoHolder(ListitemLiveFeaturedVideoBinding binding) {
            // itemView is the card from ViewFactory, while clicks are caught on the inner bound
            // root.
            super(ViewFactory.embedInCardView(binding.getRoot(), null));
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(CalcioVideo video) {
            this.video = video;
            binding.setVideo(video);
        }

        @Override
        public void onClick(View v) {
            // Uses whichever video was bound last; if the row was never bound, video is null at
            // this point.
            VideoUtils.getInstance().launchVideo(v.getContext(), video, null);
        }
    }
}
