/*
 * Binds social posts into RecyclerView rows, each with a message, author, date, avatar and a
 * horizontal pager of media thumbnails. The delegate is the click listener for every thumbnail and
 * play button: web media opens a browser activity, photos open an image popup, and videos play
 * inline in the page's video container. At most one VideoView exists at a time, held in
 * currentVideoView. Starting another video, changing page or opening non-video media first tears
 * it down and restores the thumbnail controls. The paged flag picks the row layout, drops the card
 * wrapper and auto-starts a video on the first media page.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.WebBrowserActivity;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialItemAuthor;
import com.evdavia.calciolibrary.model.SocialItemMedia;
import com.evdavia.calciolibrary.net.HttpRequest;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.popup.ImagePopup;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialItemHolderDelegate extends ModelViewHolderDelegate<SocialItem> implements
        View.OnClickListener
{
    /**
     * Log tag of 23 characters, the length limit older Android releases applied to log tags.
     */
    private static final String TAG = "SocialItemHolderDelegat";

    HttpRequest popupImageLoader = null;

    /**
     * When true, rows use the paged layout without a card wrapper, and a video on the first media
     * page starts playing as soon as that page is built.
     */
    public boolean paged = false;

    /**
     * The one inline video now playing or paused, or null. Its tag is the SocialItemMedia it
     * plays, which startCurrentVideo compares to tell a play/pause toggle from a new video.
     */
    VideoView currentVideoView = null;
    ViewGroup imagePopup = null;
    /**
     * Placeholder bitmap passed to the thumbnail loader; nothing in this class assigns it, so it
     * is null here unless other code sets it.
     */
    Bitmap placeholder = null;

    /**
     * Restores the play button and thumbnail, detaches the VideoView, stops playback and clears
     * the field. It does nothing when no video is open, so callers may invoke it unconditionally.
     */
    private void closeCurrentVideo() {
        if(currentVideoView != null) {
            resetVideoControls(currentVideoView);

            currentVideoView.stopPlayback();
            currentVideoView = null;
        }
    }

    public void newSocialItemDisplayed() {

    }

    /**
     * Static entry point that closes the given delegate's open video by reaching its private
     * closeCurrentVideo.
     */
    public static void closeCurrentVideoOf(SocialItemHolderDelegate delegate) {
        delegate.closeCurrentVideo();
    }

    /**
     * Walks up from the view through its parents until it meets the row root id and returns that
     * view, or null once it runs out of parents.
     */
    private View findItemRoot(View view) {
        do {
            if (view.getId() == R.id.listitem_magazine_root)
                break;
            view = (View) view.getParent();
        } while (view != null);

        return view;
    }

    /**
     * Climbs from the VideoView's parent to the nearest ancestor with the media item root id,
     * which holds the spinner, play button and thumbnail; returns null if no ancestor has that id.
     */
    private View findVideoRootView(VideoView videoView) {
        View root = (View) videoView.getParent();
        while (root != null && root.getId() != R.id.magazine_mediaitem_root)
            root = (View) root.getParent();

        return root;
    }

    /**
     * Puts the media page back into its idle state: spinner hidden, play button and thumbnail
     * shown, video container fully transparent. It also removes the VideoView from its container
     * so a later video is added fresh.
     */
    private void resetVideoControls(VideoView videoView) {
        View root = findVideoRootView(videoView);

        root.findViewById(R.id.thumb_progressbar).setVisibility(View.GONE);
        root.findViewById(R.id.video_play_button).setVisibility(View.VISIBLE);
        root.findViewById(R.id.thumb_image).setVisibility(View.VISIBLE);
        root.findViewById(R.id.video_container).setAlpha(0);

        ((ViewGroup) videoView.getParent()).removeView(videoView);
    }

    /**
     * Reveals the video once its first frame renders. Until then the spinner stays visible and the
     * container stays at the faint alpha set in startCurrentVideo; onPrepared does nothing.
     */
    public class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
        View parentView;

        public VideoViewPreparedListener(View parentView) {
            this.parentView = parentView;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {

        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // Returns true only for the rendering-start event, reporting it to MediaPlayer as
            // handled; every other info code is left unhandled.
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                parentView.findViewById(R.id.thumb_progressbar).setVisibility(View.GONE);
                parentView.findViewById(R.id.video_container).setAlpha(1);
                return true;

            }

            return false;
        }
    }

    /**
     * Handles clicks on the share button and on any view tagged with a SocialItemMedia; other
     * views are ignored.
     */
    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();

        if (view.getId() == R.id.tweet_share) {
            // Hiding the button before the delayed capture keeps it out of the screenshot; after
            // capture it is shown again.
            view.setVisibility(View.GONE);
            final View root = findItemRoot(view);
            if (root != null) {
                // The 100 ms delay gives the row a chance to redraw without the button. The view's
                // context must be a BaseToolbarActivity, or the cast throws ClassCastException.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ((BaseToolbarActivity) view.getContext()).shareScreenshot(root);
                        view.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        } else if(tag != null && tag instanceof SocialItemMedia) {
            SocialItemMedia media = (SocialItemMedia) tag;

            // Type strings are compared exactly and case-sensitively; any type other than web,
            // video or photo only closes the open video.
            if(media.type.compareTo("web") == 0) {
                // Closing the inline video first stops it from playing on behind the browser; the
                // photo branch does the same before the popup.
                closeCurrentVideo();

                Intent web = new Intent(view.getContext(), WebBrowserActivity.class);
                web.putExtra("url", media.link);

                view.getContext().startActivity(web);
            } else if(media.type.compareTo("video") == 0)
                startCurrentVideo(media, view);
            else if(media.type.compareTo("photo") == 0) {
                closeCurrentVideo();

                ((BaseToolbarActivity)view.getContext()).showPopup(new ImagePopup(view.getContext(), media.link, ""));
            } else
                closeCurrentVideo();
        }
    }

    /**
     * Plays media inline in the page of clickedView. If this media is already loaded, a click on
     * the play button resumes it and hides the button, and a click on anything else, such as the
     * thumbnail, pauses it and shows the button. Otherwise any old video is closed and a new
     * VideoView is built, added to the page's video container and started.
     */
    public void startCurrentVideo(SocialItemMedia media, View clickedView) {
        // The clicked view's parent must contain the spinner, play button and video container
        // looked up below.
        final ViewGroup parentView = (ViewGroup) clickedView.getParent();

        if(currentVideoView != null) {
            // Identity comparison: only the same SocialItemMedia object counts as the playing
            // video, so an equal but distinct object starts a new one.
            if(currentVideoView.getTag() == media) {
                if(clickedView.getId() == R.id.video_play_button) {
                    currentVideoView.start();

                    parentView.findViewById(R.id.video_play_button).setVisibility(View.GONE);

                } else {
                    currentVideoView.pause();

                    parentView.findViewById(R.id.video_play_button).setVisibility(View.VISIBLE);
                }

                return;
            }

            closeCurrentVideo();
        }

        // The spinner stays up until the first frame renders, when VideoViewPreparedListener hides
        // it.
        parentView.findViewById(R.id.thumb_progressbar).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.video_play_button).setVisibility(View.GONE);

        VideoViewPreparedListener videoViewPreparedListener = new VideoViewPreparedListener(parentView);

        ViewGroup videoContainer = (ViewGroup)parentView.findViewById(R.id.video_container);

        currentVideoView = new VideoView(clickedView.getContext());

        // The container starts at 20% opacity and goes to full opacity on rendering start.
        videoContainer.setAlpha(0.2f);

        currentVideoView.setOnInfoListener(videoViewPreparedListener);
        // An alpha byte of zero makes this background fully transparent.
        currentVideoView.setBackgroundColor(0x00ff0000);
        // The tag lets a later call recognise this media as the one already loaded.
        currentVideoView.setTag(media);
        currentVideoView.setId(R.id.magazine_videoview);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        currentVideoView.setLayoutParams(layoutParams);

        videoContainer.addView(currentVideoView);

        Uri video = Uri.parse(media.link);

        currentVideoView.setOnPreparedListener(videoViewPreparedListener);
        // setVideoURI begins preparation asynchronously; start() right after it only marks the
        // target state, and VideoView begins playback once the player is prepared.
        currentVideoView.setVideoURI(video);
        currentVideoView.start();
    }

    /**
     * Keeps one row's next and previous arrows in step with its media pager and moves the pager
     * when an arrow is clicked. Any page change closes the open video.
     */
    public class MediaPageChangeListener extends ViewPager.SimpleOnPageChangeListener implements View.OnClickListener {
        ViewPager mediaPanel;
        SocialItem item;
        View rootView;

        public MediaPageChangeListener(ViewPager mediaPanel, SocialItem item, View rootView) {
            this.mediaPanel = mediaPanel;
            this.item = item;
            this.rootView = rootView;
        }

        @Override
        public void onPageSelected(int position) {
            closeCurrentVideo();

            // Example with 3 media: page 0 shows only next, page 1 shows both, page 2 shows only
            // previous.
            rootView.findViewById(R.id.tweet_media_next).setVisibility(position < (item.media.size() - 1) ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.tweet_media_prev).setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            final int currentItem = mediaPanel.getCurrentItem();

            if (view.getId() == R.id.tweet_media_next) {
                // Moves one page at a time and ignores clicks at either end, so the index stays
                // between 0 and the count minus one.
                if (currentItem < (mediaPanel.getAdapter().getCount() - 1))
                    mediaPanel.setCurrentItem(currentItem + 1, true);
            } else if (view.getId() == R.id.tweet_media_prev) {
                if (currentItem > 0)
                    mediaPanel.setCurrentItem(currentItem - 1);
            }
        }
    }

    /**
     * Builds one thumbnail page per media entry of a single item, with the play button and image
     * pointing their clicks back at the delegate.
     */
    public class SocialItemMediaAdapter extends PagerAdapter {
        SocialItem item;

        HashMap<String, HttpRequest> imageLoaders;
        HashMap<String, Bitmap> imageMap;

        Handler imageHandler;

        public SocialItemMediaAdapter(SocialItem item) {
            this.item = item;

            imageLoaders = new HashMap<>();
            imageMap = new HashMap<>();

            // Receives finished HttpRequest messages: it caches the decoded bitmap by URL, or null
            // when no data came back, drops the request from imageLoaders and refreshes the pager.
            imageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    HttpRequest imageRequest = (HttpRequest) msg.obj;

                    if(imageRequest.data != null) {
                        // decodeByteArray returns null for bytes it cannot decode, so a failed
                        // decode is cached the same way as a missing body.
                        imageMap.put(imageRequest.getURL(), BitmapFactory.decodeByteArray(imageRequest.data, 0, imageRequest.data.length));
                    } else {
                        imageMap.put(imageRequest.getURL(), null);
                    }

                    imageLoaders.remove(imageRequest.getURL());

                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getCount() {
            // An item with null media gives an empty pager.
            return item.media != null ? item.media.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own inflated view, as instantiateItem returns the view
            // itself.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a thumbnail page and tags the play button and image with the media, so the
            // delegate's onClick knows what was tapped. It then starts the thumbnail load through
            // ImageRetriever.
            final SocialItemMedia media = item.media.get(position);
            final String imageUrl = media.thumb;

            final View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.magazine_thumb, container, false);
            final View videoPlayButton = itemView.findViewById(R.id.video_play_button);

            videoPlayButton.setTag(media);
            videoPlayButton.setVisibility(media.type.compareTo("video") == 0 ? View.VISIBLE : View.GONE);
            videoPlayButton.setOnClickListener(SocialItemHolderDelegate.this);

            // Sizes the page to the pager's current dimensions, which are 0 if the pager has not
            // been laid out yet.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));

            ImageView image = (ImageView)itemView.findViewById(R.id.thumb_image);

            image.setTag(media);
            image.setOnClickListener(SocialItemHolderDelegate.this);

            container.addView(itemView);

            ImageRetriever.getInstance(container.getContext()).loadCachedImage(imageUrl, image, placeholder, 0);

            // In paged mode a video on the first page starts without a tap. The play button is
            // passed as the clicked view, so its parent's controls are the ones updated.
            if(paged && position == 0 && media.type.compareTo("video") == 0) {
                startCurrentVideo(media, videoPlayButton);
            }

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Wraps the row in a card view when card is true; onCreateViewHolder passes true only for the
     * non-paged layout.
     */
    public class SocialItemHolder extends RecyclerView.ViewHolder {

        public SocialItemHolder(View itemView, boolean card) {
            super(card ? ViewFactory.embedInCardView(itemView, null) : itemView);
        }

        /**
         * Rebinds every view on each call because holders are recycled. A new adapter and a new
         * listener replace those of the previous item. A null author leaves the author name
         * empty.
         */
        public void bind(SocialItem socialItem) {
            Log.d(TAG, "bind SocialItem id=" + socialItem.id);

            final View itemView = this.itemView;
            final ViewGroup root = (ViewGroup) itemView.getParent();
            final Context context = itemView.getContext();

            TextView messageView = (TextView)itemView.findViewById(R.id.tweet_message);
            messageView.setText(socialItem.htmlText);
            // LinkMovementMethod makes the links inside the HTML message clickable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            ((TextView)itemView.findViewById(R.id.tweet_user)).setText(socialItem.author != null ? socialItem.author.name : "");
            ((TextView)itemView.findViewById(R.id.tweet_date)).setText(DateUtils.prettyDate(socialItem.createdDate));

            ImageView thumbView = (ImageView)itemView.findViewById(R.id.tweet_thumb);

            // The avatar view is always made visible, but an image load starts only when the
            // author and its thumb URL are both present.
            thumbView.setVisibility(View.VISIBLE);

            if(socialItem.author != null && socialItem.author.thumb != null) {
                ImageRetriever.getInstance(context).loadCachedImage(socialItem.author.thumb, thumbView);
            }

            ViewPager mediaPanel = (ViewPager)itemView.findViewById(R.id.tweet_media);

            final int mediaCount = socialItem.media != null ? socialItem.media.size() : 0;

            mediaPanel.setVisibility(mediaCount > 0 ? View.VISIBLE : View.GONE);
            mediaPanel.setAdapter(new SocialItemMediaAdapter(socialItem));

            // The arrows start in their page-0 state: next only with two or more media, previous
            // hidden. The listener updates both on later page changes.
            itemView.findViewById(R.id.tweet_media_next).setVisibility(mediaCount > 1 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.tweet_media_prev).setVisibility(View.GONE);

            MediaPageChangeListener mediaPageChangeListener = new MediaPageChangeListener(mediaPanel, socialItem, itemView);

            itemView.findViewById(R.id.tweet_media_next).setOnClickListener(mediaPageChangeListener);
            itemView.findViewById(R.id.tweet_media_prev).setOnClickListener(mediaPageChangeListener);

            mediaPanel.setOnPageChangeListener(mediaPageChangeListener);
        }
    }

    /**
     * Casts to SocialItemHolder, so every holder passed here must come from onCreateViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, SocialItem item, int position) {
        ((SocialItemHolder) viewHolder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Paged mode uses the paged layout and skips the card wrapper; otherwise the magazine
        // layout is embedded in a card.
        return new SocialItemHolder(LayoutInflater.from(parent.getContext()).inflate(paged ? R.layout.listitem_magazine_paged : R.layout.listitem_magazine, parent, false), !paged);
    }
}
