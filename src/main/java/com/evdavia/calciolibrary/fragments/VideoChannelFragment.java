/*
 * Shows the videos of one channel as a list inside a loading view. The channel id comes from the
 * arguments set by newInstance; ChannelLoadingView fetches the channel JSON, parses its data
 * object into the fragment's channel field, then refreshes the list. VideoChannelAdapter reads
 * that shared field on every call, so the list has no rows until a load succeeds, and each row
 * uses one of two layouts depending on whether the video has a match attached. Tapping a row
 * launches that video.
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.CalcioVideoChannel;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.VideoUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoChannelFragment extends HomeFragment {

    /**
     * Shared by the adapter and the loader; replaced whole on each successful load, or read from
     * the bundle passed to onCreateView when it holds a channel entry.
     */
    CalcioVideoChannel channel = null;

    /**
     * The id is stored under channel_id, which startLoading reads back from getArguments() on
     * every load.
     */
    public static VideoChannelFragment newInstance(String channelId) {

        VideoChannelFragment fragment = new VideoChannelFragment();
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle ) {

        // Only a bundle carrying a channel entry changes the field; otherwise it keeps its value
        // and the list fills after loading.
        if(bundle != null)
        {
            if(bundle.containsKey("channel"))
                channel = bundle.getParcelable("channel");
        }

        return new ChannelLoadingView(getActivity());
    }

    public class VideoChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Checking both the channel and its list lets the adapter report zero rows before the
            // first load.
            if(channel != null &&
               channel.videos != null)
                return channel.videos.size();

            return 0;
        }

        @Override
        public Object getItem( int position ) {

            return channel.videos.get(position);
        }

        @Override
        public long getItemId( int position ) {

            return position;
        }

        /**
         * Type 1 marks a video with a match, type 0 a plain video; the list only recycles a row
         * into a position of the same type, which is why getView can reuse a view without checking
         * its layout.
         */
        @Override
        public int getItemViewType(int position) {

            CalcioVideo video = channel.videos.get(position);

            if(video.match != null)
                return 1;

            return 0;
        }

        @Override
        public int getViewTypeCount() {

            // Must equal the number of distinct values getItemViewType returns.
            return 2;
        }

        @Override
        public View getView( int position, View view, ViewGroup viewGroup ) {

            CalcioVideo video = channel.videos.get(position);
            CalcioMatch match = video.match;

            // A fresh row is inflated with the layout for its type; a recycled row already has it,
            // so only its contents are rebound below.
            if(view == null)
            {
                // create a new view

                int layoutId = match != null? R.layout.listitem_video_match : R.layout.listitem_video_small;
                view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
            }

            // Plain videos fill image, title and callout; match videos fill the video image, both
            // team crests and names, both scores, and show the video title as match info.
            if(match == null)
            {
                TextView titleView = view.findViewById(R.id.item_title);
                ImageView imageView = view.findViewById(R.id.item_image);

                ImageRetriever.getInstance(getActivity()).loadCachedImage(video.imageURL, imageView);

                titleView.setText(video.title);

                TextView calloutView = view.findViewById(R.id.item_callout);
                calloutView.setText("Qui va la callout");


            }
            else
            {
                ImageView imageView = view.findViewById(R.id.item_image);
                ImageRetriever.getInstance(getActivity()).loadCachedImage(video.imageURL, imageView);

                imageView = view.findViewById(R.id.icon_home);
                ViewFactory.setTeamImage(getActivity(), imageView, match.homeTeam);

                imageView = view.findViewById(R.id.icon_away);
                ViewFactory.setTeamImage(getActivity(), imageView, match.awayTeam);

                TextView txtView = view.findViewById(R.id.team_home);
                txtView.setText(match.homeTeam.name);

                txtView = view.findViewById(R.id.team_away);
                txtView.setText(match.awayTeam.name);

                txtView = view.findViewById(R.id.score_home);
                txtView.setText(match.homeScore);

                txtView = view.findViewById(R.id.score_away);
                txtView.setText(match.awayScore);

                txtView = view.findViewById(R.id.match_info);
                txtView.setText(video.title);
            }

            return view;
        }
    }

    public class ChannelLoadingView extends BaseLoadingView {

        JSONLoader loader = null;

        public ChannelLoadingView( Context context ) {
            super(context);
        }

        /**
         * Builds a base list view and wires its ListView to a new adapter and a click handler; the
         * adapter reads the fragment's channel field directly, so the data argument is not used
         * here.
         */
        @Override
        public View buildContentView( Context context, Object data ) {

            View root = ViewFactory.buildBaseListView(context);
            ListView listView = getListView(root);

            listView.setAdapter(new VideoChannelAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                   // The position indexes channel.videos directly, matching the adapter's one row
                   // per video.
                   VideoUtils.getInstance().launchVideo(getActivity(), channel.videos.get(position), null);
                }
            });

            return root;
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
         * Shows the loader, stops any request still held from an earlier call, then starts an
         * object-mode request for the channel URL built from the argument id.
         */
        @Override
        public void startLoading() {

            showLoader();

            if(loader != null)
                loader.stop();

            // retrieve channel id
            String channelId = getArguments().getString("channel_id");

            loader = new JSONLoader(URLFactory.getVideoChannelURL(channelId), new BaseLoadingHandler() {

                @Override
                public void handleJSONObject(JSONObject jsonObject) throws Exception {

                    // The channel is stored before refreshListView runs, so the adapter sees the
                    // new videos when the list redraws.
                    VideoChannelFragment.this.channel = JsonUtils.parseVideoChannel(getActivity(), jsonObject.getJSONObject("data"));

                    hideLoader();
                    refreshListView();
                }

                // Empty: this request is made in object mode and only the object handler acts on
                // the result.
                @Override
                public void handleJSONArray( JSONArray jsonArray ) throws Exception {
                }

            }, JSONLoader.MODE_OBJECT);

            loader.start();
        }
    }
}
