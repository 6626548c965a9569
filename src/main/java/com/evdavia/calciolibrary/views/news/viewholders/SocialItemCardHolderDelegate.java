/*
 * Binds a SocialItem to a card row: author name and avatar, a short relative age, the post text, a
 * tinted network logo and a grid of up to four photo or video thumbnails built in code. Taps go
 * three ways. A photo opens an ImagePopup through the hosting activity, a video opens a
 * MagazineOverlayDialog, and a tap elsewhere on the card opens item.url through an ACTION_VIEW
 * intent. The holder is an inner class, so its video taps reach the delegate's entityType and
 * entityId; these are read at tap time, so setEntity also affects cards already on screen.
 */
package com.evdavia.calciolibrary.views.news.viewholders;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialItemMedia;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;
import com.evdavia.calciolibrary.views.news.MagazineOverlayDialog;

import java.util.ArrayList;
import java.util.Date;

public class SocialItemCardHolderDelegate extends ModelViewHolderDelegate<SocialItem> {

    /**
     * Used only when the tapped item has no magazine of its own, to build a fallback
     * SocialMagazine.
     */
    private String entityType;
    private String entityId;

    public void setEntity(String entityType, String entityId) {
        this.entityType = entityType;
        this.entityId   = entityId;
    }

    public SocialItemCardHolderDelegate() { }

    public SocialItemCardHolderDelegate(String entityType, String entityId) {
        this.entityType = entityType;
        this.entityId   = entityId;
    }

    // ── Misc helpers ────────────────────────────────────────────────────────────

    public static String relativeDate(Date date) {
        // Returns "" for null, then buckets the age in whole seconds: 90 s gives "1m", 7,200 s
        // gives "2h", 259,200 s gives "3g", and from 604,800 s (seven days) on the date is
        // formatted by DateUtils.formatShort. A future date yields a negative age, which falls
        // into the first bucket.
        if (date == null) return "";
        long secs = (System.currentTimeMillis() - date.getTime()) / 1000L;
        if (secs < 60)     return "adesso";
        if (secs < 3_600)  return (secs / 60)    + "m";
        if (secs < 86_400) return (secs / 3_600) + "h";
        if (secs < 604_800)return (secs / 86_400)+ "g";
        return DateUtils.formatShort(date);
    }

    // ── Holder ──────────────────────────────────────────────────────────────────

    public class SocialItemCardHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once in the constructor; bind rewrites each of them, so
         * recycling does not carry over the previous item's content.
         */
        ShapeableImageView authorThumb;
        TextView           authorName;
        TextView           dateLabel;
        TextView           tweetText;
        TextView           retweetLabel;
        ImageView          networkIcon;
        FrameLayout        mediaContainer;

        public SocialItemCardHolder(View itemView) {
            super(itemView);
            authorThumb    = itemView.findViewById(R.id.tweet_thumb);
            authorName     = itemView.findViewById(R.id.tweet_user);
            dateLabel      = itemView.findViewById(R.id.tweet_date);
            tweetText      = itemView.findViewById(R.id.tweet_message);
            retweetLabel   = itemView.findViewById(R.id.tweet_user_retweet);
            networkIcon    = itemView.findViewById(R.id.tweet_network_icon);
            mediaContainer = itemView.findViewById(R.id.tweet_media_container);
        }

        // ── helpers ──────────────────────────────────────────────────────────────

        private void addToRow(LinearLayout row, View child, int gap, boolean isFirst) {
            // Width 0 with weight 1 gives each child an equal share of the row. The inner margins
            // of gap/2 add up to the full gap; for example, gap 6 px gives 3 px + 3 px between the
            // two cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (isFirst) lp.setMarginEnd(gap / 2);
            else         lp.setMarginStart(gap / 2);
            row.addView(child, lp);
        }

        private LinearLayout makeHorizontalRow() {
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        /**
         * Builds one cell: a center-cropped thumbnail filling a FrameLayout, plus a centred play
         * badge for videos. startIndex is the media's position in the filtered list and is passed
         * on to onVideoTapped.
         */
        private View makeMediaView(SocialItem item, SocialItemMedia media, int startIndex) {
            Context ctx = itemView.getContext();
            FrameLayout cell = new FrameLayout(ctx);

            ImageView iv = new ImageView(ctx);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0x10000000);
            cell.addView(iv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageRetriever.getInstance(ctx).loadCachedImage(media.thumb, iv);

            if ("video".equals(media.type)) {
                ImageView play = new ImageView(ctx);
                play.setImageResource(R.drawable.baseline_play_circle_filled_white_white_48dp);
                // 40 dp is converted by hand to pixels; at density 3.0 the badge is 120 × 120 px.
                int size = (int)(40 * ctx.getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(size, size);
                plp.gravity = Gravity.CENTER;
                play.setAlpha(0.8f);
                cell.addView(play, plp);
                // Each cell has its own click listener and takes the tap, so the card's listener
                // does not fire for taps on media.
                cell.setOnClickListener(v -> onVideoTapped(ctx, item, startIndex));
            } else {
                cell.setOnClickListener(v -> {
                    // Photos open the full link when there is one, else the thumbnail URL; with no
                    // BaseToolbarActivity behind the context, the tap does nothing.
                    String url = media.link != null ? media.link : media.thumb;
                    BaseToolbarActivity activity = ModelViewHolderDelegate.getActivity(ctx);
                    if (activity != null) {
                        activity.showPopup(new ImagePopup(ctx, url, ""));
                    }
                });
            }

            return cell;
        }

        // ── bind ─────────────────────────────────────────────────────────────────

        public void bind(SocialItem item) {
            // Author
            if (item.author != null) {
                // A missing author name or avatar is cleared rather than skipped, since the holder
                // may still be showing a previous item.
                authorName.setText(item.author.name != null ? item.author.name : "");
                if (item.author.thumb != null)
                    ImageRetriever.getInstance(itemView.getContext()).loadCachedImage(item.author.thumb, authorThumb);
                else
                    authorThumb.setImageDrawable(null);
            } else {
                authorName.setText("");
                authorThumb.setImageDrawable(null);
            }

            // The age is computed at bind time, so the label stays fixed until the row is rebound.
            dateLabel.setText(relativeDate(item.createdDate));

            // htmlText enables link clicks through LinkMovementMethod; the plain branch clears
            // it, so a recycled view does not keep the previous movement method.
            if (item.htmlText != null) {
                tweetText.setText(item.htmlText);
                tweetText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            } else {
                tweetText.setMovementMethod(null);
                tweetText.setText(item.text != null ? item.text : "");
            }

            // The retweet label is always hidden by this bind.
            retweetLabel.setVisibility(View.GONE);

            // Both helpers rebuild their views on each bind.
            bindNetworkIcon(item);
            buildMediaGrid(item);

            // Apri il post originale al tap sull'intera card
            if (item.url != null) {
                // Any exception from parsing the URL or starting the activity, such as no app able
                // to handle it, is caught, and the tap then does nothing.
                itemView.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                        v.getContext().startActivity(intent);
                    } catch (Exception ignored) {}
                });
            } else {
                // Clearing the listener stops a recycled card from opening the previous item's
                // URL.
                itemView.setOnClickListener(null);
            }
        }

        public void bindNetworkIcon(SocialItem item) {
            // Matching ignores case; a null network becomes "" and falls through the switch.
            String network = item.network != null ? item.network.toLowerCase() : "";
            // resId 0 marks an unknown network, which hides the icon instead of leaving a stale
            // one.
            int resId = 0;
            int tint = Color.BLACK;
            switch (network) {
                case "twitter":
                case "x":
                    resId = R.drawable.logo_x;
                    tint  = Color.BLACK;
                    break;
                case "instagram":
                    resId = R.drawable.logo_instagram;
                    tint  = Color.parseColor("#E0306B");
                    break;
                case "facebook":
                    resId = R.drawable.logo_facebook;
                    tint  = Color.parseColor("#0F78F5");
                    break;
            }
            if (resId != 0) {
                networkIcon.setImageResource(resId);
                // Each network gets its own logo and tint; "twitter" and "x" share the same logo
                // and black tint.
                ImageViewCompat.setImageTintList(networkIcon, ColorStateList.valueOf(tint));
                networkIcon.setVisibility(View.VISIBLE);
            } else {
                networkIcon.setVisibility(View.GONE);
            }
        }

        public void buildMediaGrid(SocialItem item) {
            // Old grid views are removed first, since the holder may be recycled.
            mediaContainer.removeAllViews();

            // Only entries with a thumbnail and type "photo" or "video" are kept, so the indices
            // passed to the cells refer to this filtered list, not to item.media.
            ArrayList<SocialItemMedia> media = new ArrayList<>();
            if (item.media != null)
                for (SocialItemMedia m : item.media)
                    if (m.thumb != null && ("photo".equals(m.type) || "video".equals(m.type)))
                        media.add(m);

            if (media.isEmpty()) {
                mediaContainer.setVisibility(View.GONE);
                return;
            }
            mediaContainer.setVisibility(View.VISIBLE);

            // Entries beyond four are dropped: with six qualifying entries only the first four
            // appear, as a 2×2 grid.
            int count  = Math.min(media.size(), 4);
            float dm   = itemView.getResources().getDisplayMetrics().density;
            // The dp values are converted to pixels; at density 2.0 the gap is 6 px and the corner
            // radius 24 px.
            int gap    = (int)(3f  * dm);
            int radius = (int)(12f * dm);

            // Container con clip rounded corners
            LinearLayout container = new LinearLayout(itemView.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            // Clipping to the rounded outline also cuts the children's corners; the outline is
            // built from the view's current size each time it is requested.
            container.setClipToOutline(true);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override public void getOutline(View v, Outline o) {
                    o.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });

            // One item fills the container, two sit side by side, three put item 0 on the left
            // half with items 1 and 2 stacked on the right, and four form a 2×2 grid.
            if (count == 1) {
                View single = makeMediaView(item, media.get(0), 0);
                container.addView(single, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            } else if (count == 2) {
                LinearLayout row = makeHorizontalRow();
                addToRow(row, makeMediaView(item, media.get(0), 0), gap, true);
                addToRow(row, makeMediaView(item, media.get(1), 1), gap, false);
                container.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            } else if (count == 3) {
                LinearLayout outerRow = makeHorizontalRow();

                // Lato sinistro: elemento 0 (50% larghezza)
                LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                leftLp.setMarginEnd(gap / 2);
                outerRow.addView(makeMediaView(item, media.get(0), 0), leftLp);

                // Lato destro: elementi 1 e 2 uno sopra l'altro (50% larghezza)
                LinearLayout right = new LinearLayout(itemView.getContext());
                right.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
                topLp.bottomMargin = gap / 2;
                right.addView(makeMediaView(item, media.get(1), 1), topLp);
                LinearLayout.LayoutParams botLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
                botLp.topMargin = gap / 2;
                right.addView(makeMediaView(item, media.get(2), 2), botLp);
                // The right column gets the same weight as item 0, so the two halves are equal in
                // width.
                LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                rightLp.setMarginStart(gap / 2);
                outerRow.addView(right, rightLp);

                container.addView(outerRow, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            } else { // 4 immagini: griglia 2×2
                // Each row gets weight 1 in the vertical container, so the two rows split the
                // height, with gap/2 margins between them.
                LinearLayout topRow = makeHorizontalRow();
                addToRow(topRow, makeMediaView(item, media.get(0), 0), gap, true);
                addToRow(topRow, makeMediaView(item, media.get(1), 1), gap, false);
                LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
                topLp.bottomMargin = gap / 2;
                container.addView(topRow, topLp);

                LinearLayout botRow = makeHorizontalRow();
                addToRow(botRow, makeMediaView(item, media.get(2), 2), gap, true);
                addToRow(botRow, makeMediaView(item, media.get(3), 3), gap, false);
                LinearLayout.LayoutParams botLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
                botLp.topMargin = gap / 2;
                container.addView(botRow, botLp);
            }

            // The WRAP_CONTENT height is only a starting value; the posted runnable below replaces
            // it.
            mediaContainer.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Aspect ratio 16:9 dopo il layout
            container.post(() -> {
                // Posting defers the read until the container has been laid out and has a width;
                // if the width is still 0, the height is left as it was. For example, a width of
                // 1080 px gives a height of 1080 × 9 / 16 = 607 px after integer division.
                int w = container.getWidth();
                if (w > 0) {
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.height = w * 9 / 16;
                    container.setLayoutParams(lp);
                }
            });
        }
    }

    private void onVideoTapped(Context context, SocialItem item, int startIndex) {
        // The item's own magazine is preferred; otherwise a SocialMagazine is built from the
        // delegate's entity, with the type defaulting to "competition" when none was set.
        SocialMagazine magazine = item.magazine != null
                ? item.magazine
                : new SocialMagazine(entityType != null ? entityType : "competition", entityId);

        // The overlay gets a one-item list holding only the tapped post, and start position 0.
        ArrayList<SocialItem> items = new ArrayList<>();
        items.add(item);

        FragmentActivity activity = ModelViewHolderDelegate.getActivity(context);
        // Without a FragmentActivity behind the context there is no fragment manager to show the
        // dialog, so the tap is ignored.
        if (activity == null) return;
        MagazineOverlayDialog overlay = MagazineOverlayDialog.newInstance(magazine, items, 0);
        overlay.show(activity.getSupportFragmentManager(), "magazine_overlay");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_tweet, parent, false);
        return new SocialItemCardHolder(view);
    }

    /**
     * The holder is assumed to be a SocialItemCardHolder created above; any other holder type
     * would throw ClassCastException.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SocialItem model, int position) {
        ((SocialItemCardHolder) holder).bind(model);
    }
}
