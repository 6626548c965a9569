/*
 * Shows web TV videos as rows in a RecyclerView list. The delegate inflates one row binding for
 * each new holder, and casts the holder back to VideoHolder to bind a CalcioVideo into it. Each
 * holder keeps the bound video and uses its root view both as the click target and as the
 * background. A click launches the video through VideoUtils, and setCurrent tints the row. bind
 * must run before any click, since onClick reads the video field.
 */
package com.evdavia.calciolibrary.views.webtv.viewholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.WebtvRowItemBinding;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.VideoUtils;

public class WebTVVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {

    private static final String TAG = "WebTVVideoHolderDelegat";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent; RecyclerView attaches the row view itself.
        return new VideoHolder(WebtvRowItemBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    /**
     * The cast holds only for holders made by this delegate's onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo model, int position) {
        ((VideoHolder) holder).bind(model);
    }

    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        WebtvRowItemBinding binding;
        public CalcioVideo video;
        public View backgroundView;

        public VideoHolder(WebtvRowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // background
            View v = binding.getRoot();
            v.setOnClickListener(this);
            // The root doubles as the background, so setCurrent tints the whole row.
            backgroundView = v;
        }

        public void bind(CalcioVideo video) {
            this.video = video;
            binding.setVideo(video);
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick: " + video.shareURL);

            VideoUtils.getInstance().launchVideo(v.getContext(), video, null);
        }

        public void setCurrent(boolean current) {
            // true picks the playing-video color and false picks transparent, both resolved as
            // theme attributes for the row's context.
            backgroundView.setBackgroundColor(ThemeManager.getInstance(backgroundView.getContext()).themedColor(current ? R.attr.color_playing_video_bg : R.attr.color_transparent));
        }
    }
}
