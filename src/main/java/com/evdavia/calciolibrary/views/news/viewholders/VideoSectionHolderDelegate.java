/*
 * Shows a VideoSection as a bold title above a nested horizontal list of video cards.
 * onCreateViewHolder builds a SectionHolder whose layout is assembled in code, and
 * onModelBindViewHolder hands the model to SectionHolder.bind. That method sets the title and
 * passes the video list to the section's own VideoSectionAdapter. The adapter inflates one card
 * per video and binds it through VideoItemHolder, which chooses the badge, play icon and border
 * from the video's scheduled, featured and live state. Tapping a card shows a toast for a
 * scheduled video and otherwise starts playback through VideoUtils.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.views.news.VideoSection;

import java.util.ArrayList;

/**
 * Delegate che gestisce la visualizzazione di una {@link VideoSection}:
 * un titolo di sezione seguito da una lista orizzontale di miniature video.
 */
public class VideoSectionHolderDelegate extends ModelViewHolderDelegate<VideoSection> {


    /**
     * Every view type gets a new SectionHolder, since this delegate only renders one kind of
     * model.
     */
    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(parent);
    }

    /**
     * The cast holds because onCreateViewHolder above only ever returns a SectionHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, VideoSection model, int position) {
        ((SectionHolder) holder).bind(model);
    }

    // ==================== SectionHolder ====================

    /**
     * ViewHolder del delegate: layout costruito programmaticamente
     * con titolo e recycler orizzontale.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        /**
         * Found by tag in the constructor rather than by resource id, because the layout is built
         * in code.
         */
        TextView titleView;
        RecyclerView recyclerView;
        VideoSectionAdapter adapter;

        public SectionHolder(ViewGroup parent) {
            // createView is static so it can run before super; the tags it sets must match the
            // findViewWithTag lookups below, or these fields end up null.
            super(createView(parent));
            titleView = itemView.findViewWithTag("section_title");
            recyclerView = itemView.findViewWithTag("section_recycler");

            // Each section holder keeps one adapter for its lifetime; bind only swaps the
            // adapter's data.
            adapter = new VideoSectionAdapter();
            recyclerView.setAdapter(adapter);
        }

        public static View createView(ViewGroup parent) {
            Context context = parent.getContext();
            // Converts dp values to pixels; with density 2.0 the 14 dp title padding becomes 28
            // px.
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams are used because this layout is the item view added
            // directly to the parent RecyclerView.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            // titolo sezione
            TextView title = new TextView(context);
            title.setTag("section_title");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            TypedValue tv = new TypedValue();
            // Resolves the theme attribute with references followed, then loads the colour from
            // resourceId, so the theme must define this attribute as a colour resource reference.
            context.getTheme().resolveAttribute(R.attr.color_text_primary, tv, true);
            title.setTextColor(context.getResources().getColor(tv.resourceId));
            int padH = (int) (14 * density);
            int padTop = (int) (12 * density);
            int padBot = (int) (4 * density);
            title.setPadding(padH, padTop, padH, padBot);
            layout.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            // recycler orizzontale
            RecyclerView recycler = new RecyclerView(context);
            recycler.setTag("section_recycler");
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Without clip-to-padding, cards can scroll through the 8 dp padding instead of being
            // cut off at its edge.
            recycler.setClipToPadding(false);
            int recPad = (int) (8 * density);
            recycler.setPadding(recPad, recPad, recPad, recPad);
            // Turns off the overscroll edge effect on the nested horizontal list.
            recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            layout.addView(recycler, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            return layout;
        }

        public void bind(VideoSection section) {
            // The title always gets a fixed leading character and a space; a null title leaves
            // only that prefix.
            titleView.setText("\uD83C\uDFAC " + (section.title != null ? section.title : ""));
            // A null list is turned into an empty one by setData.
            adapter.setData(section.videos);
        }
    }

    // ==================== VideoSectionAdapter ====================

    /**
     * Adapter per la RecyclerView orizzontale delle miniature video.
     */
    public static class VideoSectionAdapter extends RecyclerView.Adapter<VideoItemHolder> {
        /**
         * Starts empty so getItemCount returns 0 before the first setData.
         */
        ArrayList<CalcioVideo> videos = new ArrayList<>();

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public void setData(ArrayList<CalcioVideo> data) {
            // Keeps the caller's list reference itself rather than a copy; null becomes a new
            // empty list.
            videos = data != null ? data : new ArrayList<>();
            // Rebinds every card, since no diff is computed between the old and new lists.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull VideoItemHolder holder, int position) {
            holder.bind(videos.get(position));
        }

        @Override
        public @NonNull VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the card itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_carousel_video_item, parent, false);
            return new VideoItemHolder(v);
        }
    }

    // ==================== VideoItemHolder ====================

    /**
     * ViewHolder per una singola miniatura video nella lista orizzontale.
     * Mostra miniatura, titolo e badge VIDEO/LIVE/programmato.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbView;
        TextView titleView;
        TextView badgeView;
        ImageView playButton;
        /**
         * The video bound most recently; onClick reads it, so it reflects whatever this recycled
         * holder last showed.
         */
        CalcioVideo video;

        private static final int GOLD = 0xFFF9A825;

        public VideoItemHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.video_thumb);
            titleView = itemView.findViewById(R.id.video_title);
            badgeView = itemView.findViewById(R.id.video_badge);
            playButton = itemView.findViewById(R.id.video_play_button);
            itemView.setOnClickListener(this);
        }

        /**
         * Walks down the ContextWrapper chain and returns the first Activity; if there is none, it
         * returns the first context that is not a ContextWrapper.
         */
        private Context getActivityContext(Context c) {
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) return c;
                c = ((ContextWrapper) c).getBaseContext();
            }
            return c;
        }

        /**
         * Every branch below sets the badge text, badge background, play icon and colour filter,
         * so a recycled holder keeps nothing from the video it showed before.
         */
        public void bind(CalcioVideo item) {
            video = item;
            titleView.setText(item.title);

            // miniatura
            ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(item.imageURL, thumbView);

            // stato video: SCHEDULA, FEATURED, LIVE o VIDEO standard
            if (item.isScheduled()) {
                // VIDEO PROGRAMMATO → badge data/ora + icona "schedule"
                String dateStr = DateUtils.formatShort(item.scheduledDate) + " \u00b7 " + DateUtils.formatTime(item.scheduledDate);
                // The badge reads the short date and the time joined by a middle dot.
                badgeView.setText(dateStr);
                badgeView.setBackgroundResource(R.drawable.bg_scheduled_badge);
                playButton.setImageResource(R.drawable.schedule);
                playButton.setColorFilter(Color.WHITE);
            } else if (item.featured) {
                // VIDEO FEATURED → badge oro + bordo oro
                badgeView.setText(item.isLive ? "LIVE" : "VIDEO");
                // Scheduled is tested first, so a scheduled featured video shows the date badge
                // here, but it still gets the featured border below because the border depends
                // only on featured.
                badgeView.setBackgroundResource(R.drawable.bg_featured_badge);
                playButton.setImageResource(R.drawable.baseline_play_circle_filled_white_white_48dp);
                // A null filter clears the white tint that a scheduled binding may have left on
                // this recycled view.
                playButton.setColorFilter(null);
            } else {
                // VIDEO / LIVE standard
                if (item.isLive) {
                    badgeView.setText("LIVE");
                    badgeView.setBackgroundResource(R.drawable.bg_live_badge);
                } else {
                    badgeView.setText("VIDEO");
                    badgeView.setBackgroundResource(R.drawable.bg_video_badge);
                }
                playButton.setImageResource(R.drawable.baseline_play_circle_filled_white_white_48dp);
                playButton.setColorFilter(null);
            }

            // bordo del card
            if (itemView instanceof MaterialCardView) {
                // The border is applied only when the inflated root is a MaterialCardView; any
                // other root gets no border.
                MaterialCardView card = (MaterialCardView) itemView;
                if (item.featured) {
                    card.setStrokeColor(GOLD);
                    // The stroke width is in raw pixels and, unlike the paddings above, is not
                    // scaled by density.
                    card.setStrokeWidth(4);
                } else {
                    // Resets colour and width so a recycled card that was featured loses its
                    // border.
                    card.setStrokeColor(0);
                    card.setStrokeWidth(0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A scheduled video never launches; the toast fills the string resource with the date
            // and the time as two separate arguments.
            if (video.isScheduled()) {
                // video programmato: mostra messaggio informativo
                String dateStr = DateUtils.formatShort(video.scheduledDate);
                String timeStr = DateUtils.formatTime(video.scheduledDate);
                Toast.makeText(v.getContext(),
                        v.getContext().getString(R.string.video_scheduled_message, dateStr, timeStr),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the Activity found on the context chain, and null as the third argument.
            VideoUtils.getInstance().launchVideo(getActivityContext(v.getContext()), video, null);
        }
    }

}
