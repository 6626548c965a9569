/*
 * Shows a SocialCarousel model as a horizontally scrolling list nested inside the outer list.
 * onCreateViewHolder builds a CarouselHolder whose RecyclerView is created in code and owns its
 * own SocialCarouselAdapter. onModelBindViewHolder hands the model's items and the delegate's
 * click listener to that adapter, which replaces its data and redraws. Each SocialItemHolder keeps
 * the item, the whole list and the listener from its last bind, so a tap reports the tapped item
 * together with all items of the carousel.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.views.news.SocialCarousel;

import java.util.ArrayList;

public class SocialCarouselHolderDelegate extends ModelViewHolderDelegate<SocialCarousel> {

    public interface SocialItemClickListener {
        /**
         * allItems is the list the carousel adapter is showing, passed on as the same reference
         * rather than a copy.
         */
        void onSocialItemClick(SocialItem item, ArrayList<SocialItem> allItems);
    }

    public SocialCarouselHolderDelegate(SocialItemClickListener socialItemClickListener) {
        this.clickListener = socialItemClickListener;
    }

    /**
     * With this constructor clickListener stays null, so every holder is bound with a null
     * listener and onClick does nothing.
     */
    public SocialCarouselHolderDelegate() {

    }

    private SocialItemClickListener clickListener;

    public static class SocialItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbView, avatarView, playView;
        TextView authorName;

        public SocialItemHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.social_thumb);
            avatarView = itemView.findViewById(R.id.social_author_avatar);
            authorName = itemView.findViewById(R.id.social_author_name);
            playView = itemView.findViewById(R.id.social_play);
            itemView.setOnClickListener(this);
        }

        SocialItemClickListener listener;
        SocialItem item;
        ArrayList<SocialItem> allItems;

        /**
         * Stores the three arguments for onClick, then sets every view on each call, so a recycled
         * holder keeps nothing of the item it showed before.
         */
        public void bind(SocialItem socialItem, ArrayList<SocialItem> all, SocialItemClickListener listener) {
            this.item = socialItem;
            this.allItems = all;
            this.listener = listener;

            String thumb = null;
            // The thumbnail comes from the first media entry only; a null or empty media list
            // leaves thumb null.
            if (socialItem.media != null && socialItem.media.size() > 0) {
                thumb = socialItem.media.get(0).thumb;
            }
            // With no thumb the image view is cleared, so a recycled holder does not show the
            // previous item's picture.
            if (thumb != null) {
                ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(thumb, thumbView);
            } else {
                thumbView.setImageDrawable(null);
            }
            // The avatar and the name are hidden with GONE, not just emptied, when the author or
            // the field is missing; an empty name counts as missing.
            if (socialItem.author != null && socialItem.author.thumb != null) {
                avatarView.setVisibility(View.VISIBLE);
                ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(socialItem.author.thumb, avatarView);
            } else {
                avatarView.setVisibility(View.GONE);
            }
            if (socialItem.author != null && socialItem.author.name != null && socialItem.author.name.length() > 0) {
                authorName.setVisibility(View.VISIBLE);
                authorName.setText(socialItem.author.name);
            } else {
                authorName.setVisibility(View.GONE);
            }

            // findViewById returns null when the inflated layout has no view with that id, and
            // this check then skips the play badge; otherwise the badge shows only when the first
            // media entry has type "video".
            if (playView != null) {
                boolean isVideo = socialItem.media != null && socialItem.media.size() > 0 && "video".equals(socialItem.media.get(0).type);
                playView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Guards against a tap on a holder that was never bound, or was bound with no
            // listener.
            if (listener != null && item != null) {
                listener.onSocialItemClick(item, allItems);
            }
        }
    }

    public static class SocialCarouselAdapter extends RecyclerView.Adapter<SocialItemHolder> {

        ArrayList<SocialItem> items;
        SocialItemClickListener listener;

        public SocialCarouselAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setData(ArrayList<SocialItem> items, SocialItemClickListener listener) {
            // The list is kept by reference, so later changes to the model's list show through
            // here; notifyDataSetChanged makes every visible child rebind against it.
            this.items = items;
            this.listener = listener;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SocialItemHolder holder, int position) {
            SocialItem item = items.get(position);
            // The full list goes to each holder so that its click can report all items, not just
            // its own.
            holder.bind(item, items, listener);
        }

        @NonNull
        @Override
        public SocialItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_carousel_social_item, parent, false);
            return new SocialItemHolder(view);
        }
    }

    public static class CarouselHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        SocialCarouselAdapter adapter;

        public CarouselHolder(ViewGroup parent) {
            // The RecyclerView must exist before super runs, so a static helper builds it inside
            // the super call; itemView is then that same view, cast back on the next line.
            super(createRecyclerView(parent));
            recyclerView = (RecyclerView) itemView;
            adapter = new SocialCarouselAdapter();
            recyclerView.setAdapter(adapter);
        }

        public void bind(ArrayList<SocialItem> data, SocialItemClickListener listener) {
            this.adapter.setData(data, listener);
        }

        public static RecyclerView createRecyclerView(ViewGroup parent) {
            RecyclerView rv = new RecyclerView(parent.getContext());

            rv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // A horizontal, non-reversed LinearLayoutManager lays the items out in a single row
            // that scrolls sideways.
            rv.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));

            // With clipToPadding off, items scroll into the padding area instead of being cut at
            // its edge.
            rv.setClipToPadding(false);
            // The dp value is converted to pixels for the current screen; at density 2.0 this
            // gives 16 px on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.getResources().getDisplayMetrics()); // 8dp
            rv.setPadding(padding, padding, padding, padding);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return rv;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated here: the holder builds its RecyclerView from the parent's
        // context.
        return new CarouselHolder(parent);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SocialCarousel model, int position) {
        CarouselHolder carouselHolder = (CarouselHolder) holder;
        carouselHolder.bind(model.items, clickListener);
    }


}
