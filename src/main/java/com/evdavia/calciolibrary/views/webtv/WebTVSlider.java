/*
 * Shows a horizontal strip of videos taken from the first channel of the first section of a web TV
 * page, passing REFRESH_INTERVAL to its base view. SliderHandler stores that channel in
 * sliderChannel, reports its videos to WebTVManager and redraws SliderAdapter, which reads
 * sliderChannel directly. The header button opens WebTVActivity, and tapping a thumbnail opens it
 * with that video passed as the "video" extra. firstLoad requests data only while sliderChannel is
 * still null.
 */
package com.evdavia.calciolibrary.views.webtv;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.WebTVActivity;
import com.evdavia.calciolibrary.data.GsonHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.CalcioVideoChannel;
import com.evdavia.calciolibrary.model.CalcioVideoPage;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.WebTVManager;
import com.evdavia.calciolibrary.views.base.BaseAutorefreshLoadingView;

public class WebTVSlider extends BaseAutorefreshLoadingView {
    private static final String TAG = "WebTVSlider";

    JSONLoader loader = null;
    RecyclerView webtvList;

    /**
     * Channel on display; null until the first accepted page, and kept when later refreshes fail.
     */
    CalcioVideoChannel sliderChannel = null;

    static final int REFRESH_INTERVAL = 120000; // 2 minutes

    public WebTVSlider(Context context) {
        super(context, REFRESH_INTERVAL);
        init();
    }

    public WebTVSlider(Context context, AttributeSet attrs) {
        super(context, attrs, REFRESH_INTERVAL);
        init();
    }

    /**
     * Shared by both constructors, so either way of creating the slider gets the same flags,
     * button wiring and horizontal list setup.
     */
    private void init() {

        loadOnAttach = false;
        updateOnHidden = true;

        View webtvButton = findViewById(R.id.webtv_button);
        webtvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), WebTVActivity.class));
            }
        });

        webtvList = findViewById(R.id.slider_list);

        webtvList.setHasFixedSize(true);
        webtvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        webtvList.setAdapter(new SliderAdapter());
    }

    @Override
    public View buildContentView(Context context, Object viewInstance) {
        return LayoutInflater.from(getContext()).inflate(R.layout.webtv_home_slider, this, false);
    }

    public class SliderItemHolder extends RecyclerView.ViewHolder implements OnClickListener {

        TextView titleView;
        ImageView thumbView;
        CalcioVideo video;

        public SliderItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.video_title);
            thumbView = itemView.findViewById(R.id.video_thumb);
        }

        /**
         * Sends the video bound last to WebTVActivity; putExtra with an object requires
         * CalcioVideo to be Serializable or Parcelable.
         */
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick: "+video.shareURL);
            Intent intent = new Intent(getContext(), WebTVActivity.class);
            intent.putExtra("video", video);
            getContext().startActivity(intent);
        }
    }

    public class SliderAdapter extends RecyclerView.Adapter<SliderItemHolder> {

        @NonNull
        @Override
        public SliderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.webtv_slider_item, parent, false);
            return new SliderItemHolder(view);
        }

        /**
         * Reached only when getItemCount is positive, which requires sliderChannel to be non-null.
         */
        @Override
        public void onBindViewHolder(@NonNull SliderItemHolder holder, int position) {
            CalcioVideo video = sliderChannel.videos.get(position);
            System.out.println("BINDING SLIDER ITEM");
            holder.video = video;
            holder.titleView.setText(video.title);
            ImageRetriever.getInstance(holder.thumbView.getContext()).loadCachedImage(video.imageURL, holder.thumbView);
        }

        @Override
        public int getItemCount() {
            return sliderChannel != null ? sliderChannel.videos.size() : 0;
        }
    }

    public class SliderHandler extends GsonHandler<CalcioVideoPage> {
        public SliderHandler() {
            super(CalcioVideoPage.class);
        }

        /**
         * A JSONLoaderNotModifiedException never shows an error. Other failures show one only
         * while nothing has been loaded, so a failed refresh keeps the current videos; the loader
         * is hidden in every case.
         */
        @Override
        public void handleError(Exception e) {

            if (!(e instanceof JSONLoaderNotModifiedException)) {
                if(sliderChannel == null) {
                    showError(JSONLoader.getDisplayErrorMessage(e));
                }
            }
            hideLoader();
        }

        /**
         * Accepts the page only if its first section has at least one channel. A page whose first
         * section is empty is reported through handleError even when later sections have channels;
         * for example, sections [[], [channelA]] show the fixed message.
         */
        @Override
        public void handleObject(CalcioVideoPage object) throws Exception {
            System.out.println("PAGE: " + object.name);

            if(object.sections.size() > 0 && object.sections.get(0).channels.size() > 0) {
                CalcioVideoChannel channel = object.sections.get(0).channels.get(0);
                WebTVManager.getInstance(getContext()).checkNewVideos(channel.videos);
                sliderChannel = channel;

                webtvList.getAdapter().notifyDataSetChanged();
            } else {
                handleError(new Exception("Nessun video disponibile al momento"));
            }

            hideLoader();
        }
    }

    /**
     * Requests data only while no channel has been loaded, so calls after a successful load do
     * nothing.
     */
    public void firstLoad() {
        if(sliderChannel == null)
            startLoading();
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void reload() {
        startLoading();
    }

    @Override
    public void retryButtonClicked() {
        startLoading();
    }
}
