/*
 * Binds a CalcioVideo into a data-bound list row and then adjusts the badge, date, play icon and
 * thumbnail border by hand. bind picks exactly one of three states in order: scheduled first, then
 * featured, then normal with a live or plain badge. The gold border is set separately and depends
 * only on featured. On click, a scheduled video shows a toast with its date and time, and any
 * other video is handed to VideoUtils to launch.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemNewsVideoBinding;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.VideoUtils;

import java.util.Date;

public class NewsVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ListitemNewsVideoBinding binding = ListitemNewsVideoBinding.inflate(inflater, parent, false);
        return new VideoHolder(binding);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo model, int position) {
        VideoHolder vh = (VideoHolder) holder;
        vh.bind(model);
    }

    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemNewsVideoBinding binding;
        CalcioVideo video;

        /**
         * An ARGB int with full alpha, used only as the stroke color of featured thumbnails.
         */
        private static final int GOLD = 0xFFF9A825;

        public VideoHolder(ListitemNewsVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(CalcioVideo video) {
            this.video = video;
            // The model is given to the binding first, and the manual view settings follow it.
            binding.setVideo(video);

            // Scheduled is tested before featured, so a scheduled featured video gets the
            // scheduled badge but still receives the gold border set further down.
            if (video.isScheduled()) {
                // 📌 Scheduled / upcoming video
                String schedLabel = DateUtils.formatShort(video.scheduledDate) + " · " + DateUtils.formatTime(video.scheduledDate);
                binding.videoBadge.setText(schedLabel);
                binding.videoBadge.setBackgroundResource(R.drawable.bg_scheduled_badge);
                binding.videoDate.setText(DateUtils.prettyDay(video.scheduledDate));
                binding.videoDate.setVisibility(View.VISIBLE);
                binding.videoPlayButton.setImageResource(R.drawable.schedule);
                // Each branch sets the icon, the color filter and the date visibility, so a
                // recycled holder does not keep the previous video's state.
                binding.videoPlayButton.setColorFilter(Color.WHITE);
            } else if (video.featured) {
                // ⭐ Gold featured video — same layout, gold accents
                binding.videoBadge.setText(video.isLive ? "LIVE" : "VIDEO");
                binding.videoBadge.setBackgroundResource(R.drawable.bg_featured_badge);
                // When there is no date, the date view is hidden rather than left with older text.
                if (video.date != null) {
                    binding.videoDate.setText(DateUtils.prettyDay(video.date));
                    binding.videoDate.setVisibility(View.VISIBLE);
                } else {
                    binding.videoDate.setVisibility(View.GONE);
                }
                binding.videoPlayButton.setImageResource(R.drawable.baseline_play_circle_filled_white_white_48dp);
                binding.videoPlayButton.setColorFilter(null);
            } else {
                // Normal video (+ live streams)
                if (video.isLive) {
                    binding.videoBadge.setText("LIVE");
                    binding.videoBadge.setBackgroundResource(R.drawable.bg_live_badge);
                } else {
                    binding.videoBadge.setText("VIDEO");
                    binding.videoBadge.setBackgroundResource(R.drawable.bg_video_badge);
                }
                if (video.date != null) {
                    binding.videoDate.setText(DateUtils.prettyDay(video.date));
                    binding.videoDate.setVisibility(View.VISIBLE);
                } else {
                    binding.videoDate.setVisibility(View.GONE);
                }
                binding.videoPlayButton.setImageResource(R.drawable.baseline_play_circle_filled_white_white_48dp);
                binding.videoPlayButton.setColorFilter(null);
            }
            // Gold border for featured
            if (video.featured) {
                // Featured thumbnails get a stroke of width 4, and all others get a transparent
                // zero-width stroke, which undoes the border on reuse.
                binding.videoThumb.setStrokeColor(android.content.res.ColorStateList.valueOf(GOLD));
                binding.videoThumb.setStrokeWidth(4);
            } else {
                binding.videoThumb.setStrokeColor(android.content.res.ColorStateList.valueOf(Color.TRANSPARENT));
                binding.videoThumb.setStrokeWidth(0);
            }

            // Apply pending data bindings immediately
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            // Uses the video stored by the last bind; the scheduled check matches the one in bind,
            // so the toast appears exactly for rows showing the scheduled badge.
            if (video.isScheduled()) {
                // Show a toast for scheduled videos
                String dateStr = DateUtils.formatShort(video.scheduledDate);
                String timeStr = DateUtils.formatTime(video.scheduledDate);
                Toast.makeText(v.getContext(),
                        v.getContext().getString(R.string.video_scheduled_message, dateStr, timeStr),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Videos that are not scheduled, including live ones, are launched the same way.
                VideoUtils.getInstance().launchVideo(v.getContext(), video, null);
            }
        }
    }
}
