/*
 * Shows a web TV page as one vertical list. startLoading fetches the page JSON with a JSONLoader,
 * WebTVPageHandler flattens its sections into the shared data list, and WebTVAdapter renders each
 * element by its class. Section names become title rows and channels become horizontal scrolling
 * rows; channels in "list" display mode are expanded into one row per video, and one ad row may
 * follow the second channel. Once setCurrentVideo has set currentVideo, the adapter prepends a
 * description row at position 0, so every data index is the adapter position minus one.
 * setCurrentVideo also refreshes the visible rows that hold the old or new current video, whose
 * backgrounds are highlighted by reference equality.
 */
package com.evdavia.calciolibrary.views.webtv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.GsonHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.CalcioVideoChannel;
import com.evdavia.calciolibrary.model.CalcioVideoPage;
import com.evdavia.calciolibrary.model.CalcioVideoSection;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;
import com.evdavia.calciolibrary.views.webtv.viewholders.WebTVVideoHolderDelegate;

import java.util.ArrayList;

public class WebTVHomeView extends BaseLoadingView implements LeagueDependentView {

    /**
     * Loader for the request in flight; startLoading stops it before replacing it, so a superseded
     * request is halted before its successor starts.
     */
    JSONLoader loader = null;
    /**
     * Last parsed page, stored by WebTVPageHandler; the list itself is drawn from data, not from
     * this field.
     */
    CalcioVideoPage page = null;

    /**
     * Flattened rows in display order: String section titles, CalcioVideoChannel, CalcioVideo and
     * CalcioAd objects. It stays null until the first page arrives, and getItemCount counts that
     * as empty.
     */
    ArrayList<Object> data = null;

    RecyclerView webtvList = null;

    /**
     * Video whose description row sits at adapter position 0; while it is null there is no
     * description row and adapter positions equal data indexes.
     */
    CalcioVideo currentVideo = null;

    /**
     * Static entry point that builds the inline ad through the given view's context;
     * WebTVPageHandler calls it with WebTVHomeView.this.
     */
    public static CalcioAd getWebTVAd(WebTVHomeView videoHomeView) {
        return videoHomeView.buildWebTVAd();
    }

    /**
     * Asks the app config for the "inline" screen ad, using this view's context.
     */
    private CalcioAd buildWebTVAd() {
        return AppUtils.getInstance().appConfig.getScreenAd(getContext(), "inline", "inline", true);
    }

    /**
     * Common base for the five row holder kinds, so that one adapter type can hold all of them.
     */
    public abstract static class WebTVRowHolder extends RecyclerView.ViewHolder {
        public WebTVRowHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter for the vertical list. View types are 0 description, 1 section title, 2 channel, 3
     * single video and 4 ad, and getItemViewType, onCreateViewHolder and onBindViewHolder must
     * agree on these numbers.
     */
    public class WebTVAdapter extends RecyclerView.Adapter<WebTVRowHolder> {
        @Override
        public WebTVRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.webtv_row_video_description, parent, false);
                return new WebTVDescriptionRowHolder(view);
            } else if(viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.webtv_row_section_title, parent, false);
                return new WebTVSectionTitleRowHolder(view);
            } else if(viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.webtv_row, parent, false);
                return new WebTVChannelRowHolder(view);
            } else if(viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_video, parent, false);
                return new WebTVVideoRowHolder(view);
            } else if(viewType == 4) {
                // The ad row wraps the single adView owned by WebTVHomeView instead of inflating a
                // layout; the page handler adds at most one ad to each data list.
                return new WebTVAdRowHolder(adView);
            }

            return null;
        }

        /**
         * Works on adapter positions: with a current video, position 0 is the description row and
         * later positions are shifted down by one before indexing data. Example: with currentVideo
         * set and data ["Highlights", channel], position 2 maps to data index 1 and returns 2.
         */
        @Override
        public int getItemViewType(int position) {
            if(currentVideo != null) {
                if(position == 0)
                    return 0;
                position--;
            }

            Object obj = data.get(position);

            if(obj instanceof String)
                return 1;
            if(obj instanceof CalcioVideoChannel)
                return 2;
            if(obj instanceof CalcioVideo)
                return 3;
            if(obj instanceof CalcioAd)
                return 4;

            return 0;
        }

        /**
         * Resolves the type from the unshifted adapter position first, then shifts position to a
         * data index; the description case ignores position and shows currentVideo.
         */
        @Override
        public void onBindViewHolder(WebTVRowHolder holder, int position) {
            int type = getItemViewType(position);
            CalcioVideo videoToDislpay = currentVideo;
            if(currentVideo != null)
                position--;
            switch(type) {
                case 0:
                    WebTVDescriptionRowHolder descriptionHolder = (WebTVDescriptionRowHolder) holder;
                    descriptionHolder.setVideo(videoToDislpay);
                    break;
                case 1:
                    WebTVSectionTitleRowHolder titleHolder = (WebTVSectionTitleRowHolder) holder;
                    titleHolder.setTitle((String)data.get(position));
                    break;
                case 2:
                    WebTVChannelRowHolder channelHolder = (WebTVChannelRowHolder) holder;
                    channelHolder.setChannel((CalcioVideoChannel)data.get(position));
                    break;
                case 3:
                    WebTVVideoRowHolder videoHolder = (WebTVVideoRowHolder) holder;
                    videoHolder.setVideo((CalcioVideo)data.get(position));
                    break;
                case 4:
                    WebTVAdRowHolder adHolder = (WebTVAdRowHolder) holder;
                    adHolder.setAd((CalcioAd)data.get(position));
                    break;
            }
        }

        /**
         * Counts data plus the description row. Example: 10 flattened objects with a current video
         * give 11 rows; with data still null and a current video set, the count is 1.
         */
        @Override
        public int getItemCount() {
            int count = data != null ? data.size() : 0;
            count = currentVideo != null ? count+1 : count;
            return count;
        }
    }

    /**
     * Row showing one channel's name above a horizontal scroller of that channel's videos.
     */
    public class WebTVChannelRowHolder extends WebTVRowHolder {

        TextView titleView;
        public RecyclerView videoScroller;

        public WebTVChannelRowHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.section_title);
            videoScroller = view.findViewById(R.id.video_scroller);

            videoScroller.setHasFixedSize(true);
            videoScroller.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

            // LinearSnapHelper makes a fling settle with the nearest video centred in the
            // scroller.
            SnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(videoScroller);
        }

        /**
         * Builds a fresh RecyclerModelAdapter on every bind. Its instance-initializer block
         * registers WebTVVideoHolderDelegate for CalcioVideo and hands it channel.videos, so the
         * inner rows match the channel bound last, even after recycling.
         */
        public void setChannel(CalcioVideoChannel channel) {
            titleView.setText(channel.name);

            RecyclerModelAdapter adapter = new RecyclerModelAdapter() {
                {
                    addDelegate(CalcioVideo.class, new WebTVVideoHolderDelegate());
                    setData(channel.videos);
                }
            };

            videoScroller.setAdapter(adapter);
        }
    }

    /**
     * Full-width row for a single video from a "list" channel; tapping it launches that video.
     */
    public class WebTVVideoRowHolder extends WebTVRowHolder implements View.OnClickListener {

        View backgroundView;
        TextView titleView;
        ImageView imageView;
        CalcioVideo video;

        public WebTVVideoRowHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.backgroundView = view;
            imageView = view.findViewById(R.id.item_image);
            titleView = view.findViewById(R.id.item_title);
        }

        @Override
        public void onClick(View v) {
            // Uses the video stored by the latest setVideo call, so a click follows whatever the
            // recycled row currently shows.
            VideoUtils.getInstance().launchVideo(getContext(), video, null);
        }

        public void setVideo(CalcioVideo object) {
            video = object;
            ImageRetriever.getInstance(imageView.getContext()).loadCachedImage(object.imageURL, imageView);
            titleView.setText(object.title);
            // The background is highlighted only when this object is the same reference as
            // currentVideo, so an equal but distinct object stays transparent. setCurrentVideo
            // matches rows by identity for the same reason.
            backgroundView.setBackgroundColor(ThemeManager.getInstance(getContext()).themedColor((object == currentVideo) ? R.attr.color_playing_video_bg : R.attr.color_transparent));
        }
    }

    /**
     * Single ad view created in the constructor and reused as the item view of the ad row holder.
     */
    CalcioAdView adView = null;
    public class WebTVAdRowHolder extends WebTVRowHolder {

        CalcioAdView adView;
        CalcioAd ad;

        public WebTVAdRowHolder(CalcioAdView view) {
            super(view);
            adView = view;
        }

        /**
         * Ignores null ads, ads without an id, and ads whose id matches the one already shown, so
         * rebinding the same ad leaves the ad view untouched. An ad is stored only after its id
         * was checked to be non-null.
         */
        public void setAd(CalcioAd object) {
            if(object == null || object.getAdId() == null)
                return;
            if(ad != null && ad.getAdId().compareTo(object.getAdId()) == 0)
                return;
            ad = object;
            adView.setAd(object);
        }
    }

    public class WebTVSectionTitleRowHolder extends WebTVRowHolder {

        TextView titleView;

        public WebTVSectionTitleRowHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.listitem_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Row at adapter position 0 showing the current video's title and description.
     */
    public class WebTVDescriptionRowHolder extends WebTVRowHolder {

        TextView titleView;
        TextView descriptionView;

        public WebTVDescriptionRowHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.video_title);
            descriptionView = view.findViewById(R.id.video_description);
        }

        public void setVideo(CalcioVideo video) {
            // A null video leaves whatever text the row already had.
            if(video != null) {
                titleView.setText(video.title);
                descriptionView.setText(video.description);
            }
        }
    }

    /**
     * Creates the shared ad view before the adapter, so that type-4 rows can wrap it. It then
     * wires the vertical list with its adapter and, with loadOnAttach turned off, starts loading
     * itself at the end.
     */
    public WebTVHomeView(Context context) {
        super(context);

        adView = new CalcioAdView(context);

        loadOnAttach = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        webtvList = findViewById(R.id.webtv_list);
        webtvList.setHasFixedSize(true);
        webtvList.setLayoutManager(layoutManager);
        webtvList.setAdapter(new WebTVAdapter());

        startLoading();
    }

    @Override
    public View buildContentView(Context context, Object viewInstance) {
        // Inflates the list layout with attachToRoot false, so the inflated root is returned
        // rather than this view.
        return LayoutInflater.from(context).inflate(R.layout.webtv_list, this, false);
    }

    @Override
    public void setLeague(CalcioCompetition selectedLeague) {

    }

    /**
     * Parses the response as a CalcioVideoPage and turns it into the flat data list.
     */
    public class WebTVPageHandler extends GsonHandler<CalcioVideoPage> {
        public WebTVPageHandler() {
            super(CalcioVideoPage.class);
        }

        /**
         * On failure the display message from JSONLoader is shown and the loader is hidden; data
         * keeps its previous value.
         */
        @Override
        public void handleError(Exception e) {
            showError(JSONLoader.getDisplayErrorMessage(e));
            hideLoader();
        }

        /**
         * Builds a new list and assigns it to data only once it is complete, then refreshes the
         * whole adapter. Example: a section "Goals" with a carousel channel and a list channel of
         * three videos, plus an unnamed section with one carousel channel, gives ["Goals",
         * channel1, v1, v2, v3, channel3]. No ad is added, because the second channel counted was
         * in list mode.
         */
        @Override
        public void handleObject(CalcioVideoPage object) throws Exception {
            System.out.println("PAGE: " + object.name);
            page = object;

            ArrayList<Object> displayObjects = new ArrayList<Object>();

            int channelsCount = 0;

            for(CalcioVideoSection section : object.sections) {
                // A null or empty section name adds no title row, so that section's channels
                // follow the previous rows directly.
                if(section.name != null && section.name.length() > 0) {
                    displayObjects.add(section.name);
                }

                for(CalcioVideoChannel channel : section.channels) {
                    // Counts every channel, list mode included. The ad therefore follows the
                    // second channel only when that channel is not in list mode; otherwise no ad
                    // is added at all.
                    channelsCount++;
                    // A null displayMode counts as a carousel; only exactly "list" expands the
                    // channel into individual video rows.
                    if(channel.displayMode == null || channel.displayMode.compareTo("list") != 0) {
                        displayObjects.add(channel);

                        if(channelsCount == 2) {
                            displayObjects.add(getWebTVAd(WebTVHomeView.this));
                        }
                    } else {
                        for(CalcioVideo video : channel.videos) {
                            displayObjects.add(video);
                        }
                    }
                }
            }

            data = displayObjects;

            webtvList.getAdapter().notifyDataSetChanged();

            hideLoader();
        }
    }

    /**
     * Shows the loader and stops any previous loader. It then starts a raw-mode JSONLoader for the
     * web TV page index with a new handler; reload and the retry button both come through here.
     */
    @Override
    public void startLoading() {
        showLoader();

        if (loader != null) {
            loader.stop();
            loader = null;
        }

        loader = new JSONLoader(URLFactory.getWebTVPageIndexURL("webtv"), new WebTVPageHandler(), JSONLoader.MODE_RAW);
        loader.start();
    }

    @Override
    public void reload() {
        startLoading();
    }

    @Override
    public void retryButtonClicked() {
        startLoading();
    }

    /**
     * Makes video the current one and updates the list in place. The first call inserts the
     * description row at position 0, and later calls rebind it. Visible rows whose video, or whose
     * channel, contains the old or new current video are then notified so their highlighting is
     * redrawn.
     */
    public void setCurrentVideo(CalcioVideo video) {

        CalcioVideo oldCurrentVideo = currentVideo;
        // Captured before currentVideo changes; it decides both insert versus change and whether
        // the last layout's positions still lack the description row.
        boolean initialLoad = (currentVideo == null);

        currentVideo = video;

        int position = 0;

        RecyclerView.Adapter adapter = webtvList.getAdapter();

        if(initialLoad) {
            adapter.notifyItemInserted(0);
        } else {
            adapter.notifyItemChanged(0);
        }

        if(data != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) webtvList.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // Visible positions come from the last layout, which lacks the description row on the
            // initial load, so they are first mapped to adapter positions; the description row at 0
            // is skipped and the rest are shifted by one to index data.
            while(firstVisibleItem <= lastVisibleItem) {
                // Example: on the initial load, visible position 0 becomes adapter position 1 and
                // data index 0; on later calls, visible position 0 is the description row and is
                // skipped.
                position = initialLoad ? firstVisibleItem + 1 : firstVisibleItem;
                if(position == 0) {
                    firstVisibleItem++;
                    continue;
                }
                position--;
                Object obj = data.get(position);
                // Identity comparison, matching how WebTVVideoRowHolder picks its highlight; the
                // row sits at data index plus one.
                if(obj instanceof CalcioVideo && (obj == oldCurrentVideo || obj == currentVideo)) {
                    adapter.notifyItemChanged(position + 1);
                }
                else if(obj instanceof CalcioVideoChannel) {
                    CalcioVideoChannel channel = (CalcioVideoChannel)obj;
                    // Inside a channel row, only the inner scroller items for the old and new
                    // current video are notified, at their index in channel.videos. This avoids
                    // rebinding the channel row, which would build a new inner adapter in
                    // setChannel.
                    int idx = channel.videos.indexOf(oldCurrentVideo);
                    if(idx >= 0) {
                        ((WebTVChannelRowHolder)webtvList.findViewHolderForAdapterPosition(position + 1)).videoScroller.getAdapter().notifyItemChanged(idx);
                    }

                    idx = channel.videos.indexOf(currentVideo);
                    if(idx >= 0) {
                        ((WebTVChannelRowHolder)webtvList.findViewHolderForAdapterPosition(position + 1)).videoScroller.getAdapter().notifyItemChanged(idx);
                    }
                }
                firstVisibleItem++;
            }
        }
    }
}
