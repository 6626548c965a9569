/*
 * Builds rows for match videos. Each row is inflated from the match video layout against the
 * parent without attaching, optionally wrapped in a card with an accent color, and bound to one
 * CalcioVideo. Binding sets the item, shows the date formatted by DateUtils.prettyDay or hides the
 * date view when there is no date, and applies pending bindings at once. A tap on the row's root,
 * the card when one is used, launches the bound video.
 */
package com.evdavia.calciolibrary.views.video.videoholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemMatchVideoBinding;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.Date;

/**
 * ModelViewHolderDelegate per video di una partita
 */
public class MatchVideoHolderDelegate extends ModelViewHolderDelegate<CalcioVideo> {

    /**
     * Set once in the constructor; it decides card wrapping for every row this delegate creates.
     */
    private boolean useCard;

    /**
     * The no-argument form produces plain rows without a card.
     */
    public MatchVideoHolderDelegate() {
        this(false);
    }

    public MatchVideoHolderDelegate(boolean useCard) {
        this.useCard = useCard;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListitemMatchVideoBinding bind = ListitemMatchVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        if (useCard) {
            // The card becomes itemView and contains the binding root, so the binding still
            // reaches the inner views.
            View cardView = ViewFactory.embedInCardView(bind.getRoot(), parent);
            ViewFactory.setupCardAccent(cardView, Color.parseColor("#E53935"));
            return new VideoItemHolder(bind, cardView);
        }
        else
            return new VideoItemHolder(bind);
    }

    /**
     * Not static, so each holder keeps a reference to the delegate that created it.
     */
    public class VideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemMatchVideoBinding binding;
        CalcioVideo video;

        public VideoItemHolder(@NonNull ListitemMatchVideoBinding binding) {
            this(binding, binding.getRoot());
        }

        /**
         * The listener goes on rootItemView, so with a card the whole card responds to taps.
         */
        public VideoItemHolder(@NonNull ListitemMatchVideoBinding binding, @NonNull View rootItemView) {
            super(rootItemView);

            rootItemView.setOnClickListener(this);

            this.binding = binding;
        }

        public void bind(CalcioVideo vid) {
            video = vid;
            binding.setItem(vid);

            Date date = vid.date;
            // Without a date, the view is GONE rather than empty, so it takes no space in the row.
            if (date != null) {
                binding.matchVideoDate.setText(DateUtils.prettyDay(date));
                binding.matchVideoDate.setVisibility(View.VISIBLE);
            } else {
                binding.matchVideoDate.setVisibility(View.GONE);
            }

            // Applies the new item immediately instead of on the next frame, so a recycled row
            // does not briefly show its previous video.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            // Uses the video stored by the last bind; before any bind, null is passed.
            VideoUtils.getInstance().launchVideo(v.getContext(), video, null);
        }
    }

    /**
     * The cast holds only for holders made by this delegate's onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioVideo elem, int elementPosition) {
        ((VideoItemHolder)holder).bind(elem);
    }
}
