/*
 * Lists a web TV page of channels and sub-pages, either as one flat list or as sections shown as
 * grids. The page or channel id comes from the arguments; WebTVListView loads the index JSON, sets
 * the fragment's flatView flag from its type, and flattens the sections into one list of headers
 * plus either items or section objects, which WebTVListAdapter draws with three row types. A tap
 * on a flat row, an item image or a grid cell goes through gotoChannel, which opens the channel
 * screen for type channel and a further page screen for any other type.
 */
package com.evdavia.calciolibrary.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.VideoChannelActivity;
import com.evdavia.calciolibrary.VideoPageActivity;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPageFragment extends HomeFragment {

    /**
     * One entry of a section: type decides in gotoChannel which screen opens, id and name become
     * its extras, and extraInfo is null when the JSON has no extra field.
     */
    public class VideoPageItem extends CalcioObject {

        public String name;
        public String type;
        public String id;
        public String imageURL;
        public String extraInfo;
    }

    /**
     * Groups a section's items for the grid layout; the list starts empty so items can be appended
     * while parsing.
     */
    public class VideoPageSection extends CalcioObject {

        public String name;
        public ArrayList<VideoPageItem> items;

        public VideoPageSection() {
            super();

            items = new ArrayList<VideoPageItem>();
        }
    }

    /**
     * At most one of pageId and channelId is set by onCreateView, and page_id is preferred when
     * both keys exist.
     */
    String pageId;
    String channelId;
    /**
     * Starts true and is overwritten by each response; it decides both how the response is
     * flattened and how non-header rows are drawn and clicked, so it must match the current data
     * list.
     */
    boolean flatView;

    /**
     * The id is stored under page_id, which onCreateView checks before channel_id.
     */
    public static VideoPageFragment newInstance(String pageId) {

        VideoPageFragment fragment = new VideoPageFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The id is stored under channel_id, used only when no page_id is present.
     */
    public static VideoPageFragment newInstanceForChannel(String channelId) {

        VideoPageFragment fragment = new VideoPageFragment();
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        fragment.setArguments(args);

        return fragment;
    }

    public VideoPageFragment() {

        super();

        flatView = true;
        pageId = null;
        channelId = null;
    }

    @Override
    public String getTitle() {

        return "Web TV";
    }

    /**
     * item.type must be non-null since compareTo is called on it; channel opens
     * VideoChannelActivity with channel_id and channel_name extras, and every other type opens
     * VideoPageActivity with page_id and page_name, so pages can nest.
     */
    public void gotoChannel( Activity activity, VideoPageItem item ) {

        if(item.type.compareTo("channel") == 0)
        {
            // fire the correct activity

            Intent intent = new Intent(activity, VideoChannelActivity.class);
            intent.putExtra("channel_id", item.id);
            intent.putExtra("channel_name", item.name);

            activity.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(activity, VideoPageActivity.class);
            intent.putExtra("page_id", item.id);
            intent.putExtra("page_name", item.name);

            activity.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

        // Arguments must have been set by a factory method; if neither key is present both ids
        // stay null.
        Bundle args = getArguments();

        if(args.containsKey("page_id"))
            pageId = args.getString("page_id");

        else if(args.containsKey("channel_id"))
            channelId = args.getString("channel_id");

        return new WebTVListView(getActivity());
    }

    public class WebTVListView extends BaseLoadingView implements AdapterView.OnItemClickListener, View.OnClickListener {

        JSONLoader loader = null;
        /**
         * Flattened rows: a header CalcioObject per section, followed by its VideoPageItems in
         * flat mode or its VideoPageSection in grid mode; null before the first load, when
         * getCount reports zero.
         */
        ArrayList<CalcioObject> data = null;

        public WebTVListView( Context context ) {
            super(context);
        }

        /**
         * The inflated root is the ListView itself, which startLoading later reaches through
         * getContentView to hand over the parsed rows.
         */
        @Override
        public View buildContentView(Context context, Object data) {

            View root = LayoutInflater.from(context).inflate(R.layout.webtv_listview, this, false);
            ListView listView = (ListView) root;

            listView.setAdapter(new WebTVListAdapter());
            listView.setOnItemClickListener(this);

            return root;
        }

        /**
         * Acts only in flat mode on non-header rows, where every such row is a VideoPageItem; in
         * grid mode a row is a whole section and its grid handles clicks.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(!data.get(position).isHeader() && flatView)
            {
                VideoPageItem item = (VideoPageItem)data.get(position);

                gotoChannel(getActivity(), item);
            }
        }

        /**
         * Item images in flat rows carry their VideoPageItem as the view tag; clicks with any
         * other tag do nothing.
         */
        @Override
        public void onClick( View v ) {

            Object data = v.getTag();

            if( data instanceof VideoPageItem )
                gotoChannel(getActivity(), (VideoPageItem) data);
        }

        @Override
        public void reload() {

            startLoading();
        }

        @Override
        public void retryButtonClicked() {

            startLoading();
        }

        @Override
        public void startLoading() {

            showLoader();

            if(loader != null)
            {
                loader.stop();
                loader = null;
            }

            UrlConfig url = null;

            // Both ids are turned into a URL by the same page index builder.
            if(pageId != null)
                url = URLFactory.getVideoPageIndexURL(pageId);

            else if(channelId != null)
                url = URLFactory.getVideoPageIndexURL(channelId);

            loader = new JSONLoader(url, new BaseLoadingHandler() {
                @Override
                public void handleJSONObject( JSONObject jsonObject ) throws Exception {

                    // Any type other than flat, including a missing one, for which optString gives
                    // an empty string, selects the sectioned grid layout.
                    flatView = jsonObject.optString("type").compareTo("flat") == 0;

                    // we will refactor the response into a different array
                    ArrayList<CalcioObject>dest = new ArrayList<CalcioObject>();

                    JSONArray sections = jsonObject.getJSONArray("data");

                    // Example: two sections of three items each give 2 headers + 6 items = 8 rows
                    // in flat mode, and 2 headers + 2 sections = 4 rows in grid mode.
                    for(int i = 0; i < sections.length(); i++)
                    {
                        JSONObject dictSection = sections.getJSONObject(i);

                        // build a header from the dict data

                        CalcioObject header = new CalcioObject();
                        // Every section gets a header row in both modes.
                        header.setHeaderText(dictSection.getString("name"));
                        dest.add(header);

                        VideoPageSection section = new VideoPageSection();
                        section.name = dictSection.getString("name");

                        // In grid mode the section follows its header as one row and collects its
                        // items below; in flat mode it is built but never added.
                        if(!flatView)
                            dest.add(section);

                        JSONArray items = dictSection.getJSONArray("items");

                        for(int j = 0; j < items.length(); j++)
                        {
                            JSONObject dictItem = items.getJSONObject(j);

                            // build a video channel from the dict data

                            VideoPageItem item = new VideoPageItem();
                            item.name = dictItem.getString("name");
                            item.type = dictItem.getString("type");
                            item.id = dictItem.getString("id");
                            item.imageURL = dictItem.getString("image_url");
                            // getString throws JSONException on a missing name, type, id or
                            // image_url, which stops the whole parse; only extra is optional.
                            item.extraInfo = dictItem.optString("extra", null);

                            if(flatView)
                                dest.add(item);

                            else
                                section.items.add(item);
                        }
                    }

                    // The new row list replaces the adapter's data in one step, after the loader
                    // is hidden.
                    hideLoader();
                    ((WebTVListAdapter) ((AbsListView) getContentView()).getAdapter()).setVideos(dest);
                }

                @Override
                public void handleJSONArray(JSONArray jsonArray) throws Exception {
                }
            }, JSONLoader.MODE_OBJECT);

            loader.start();
        }

        /**
         * Draws the flattened rows from the enclosing view's data field, which setVideos replaces.
         */
        public class WebTVListAdapter extends BaseAdapter {

            /**
             * Adapter for one section's grid and also its click listener, so a tapped cell opens
             * the matching item through gotoChannel.
             */
            public class VideoSectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

                VideoPageSection section;

                public VideoSectionAdapter(VideoPageSection section) {
                    this.section = section;
                }

                @Override
                public int getCount() {
                    return section.items.size();
                }

                @Override
                public Object getItem(int position) {
                    return section.items.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View view, ViewGroup parent) {

                    if (view == null)
                        // create a new view
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_video, parent, false);

                    // update title and image

                    VideoPageItem item = section.items.get(position);

                    TextView titleView = view.findViewById(R.id.item_title);
                    ImageView imageView = view.findViewById(R.id.item_image);

                    ImageRetriever.getInstance(getContext()).loadCachedImage(item.imageURL, imageView);

                    titleView.setText(item.name);

                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    gotoChannel(getActivity(), section.items.get(position));
                }
            }

            @Override
            public int getCount() {

                return data != null ? data.size() : 0;
            }

            @Override
            public Object getItem( int position ) {

                return data.get(position);
            }

            @Override
            public long getItemId( int position ) {

                return position;
            }

            /**
             * 0 header, 1 flat item, 2 section grid; keeping these distinct lets getView reuse a
             * recycled row without checking its layout.
             */
            @Override
            public int getItemViewType( int position ) {

                CalcioObject obj = data.get(position);

                if( obj.isHeader() )
                    return 0;

                if( obj instanceof VideoPageItem )
                    return 1;

                return 2;
            }

            @Override
            public int getViewTypeCount() {

                return 3;
            }

            @Override
            public View getView( int position, View view, ViewGroup parent ) {

                CalcioObject obj = data.get(position);

                if(obj.isHeader())
                {
                    if(view == null)
                        // create a new view
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_header, parent, false);

                    // set title

                    TextView txtView = view.findViewById(R.id.listitem_header);
                    txtView.setText(obj.getHeaderText());
                }
                else if(flatView)
                {
                    if(view == null)
                        // create a new view
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video, parent, false);

                    // update title and image

                    VideoPageItem item = (VideoPageItem)obj;

                    TextView titleView = view.findViewById(R.id.item_title);
                    ImageView imageView = view.findViewById(R.id.item_image);
                    // The tag lets onClick recover the item when the image itself is tapped.
                    imageView.setTag(item);
                    imageView.setOnClickListener(WebTVListView.this);

                    ImageRetriever.getInstance(getContext()).loadCachedImage(item.imageURL, imageView);

                    titleView.setText(item.name);
                }
                else
                {
                    if(view == null)
                        // create a new view
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_grid, parent, false);

                    // create grid view

                    VideoPageSection section = (VideoPageSection) obj;

                    // A new section adapter is made on every bind, so a recycled grid row always
                    // shows the section now at its position.
                    GridView gridView = view.findViewById(R.id.content_gridview);
                    VideoSectionAdapter videoAdapter = new VideoSectionAdapter(section);
                    gridView.setOnItemClickListener(videoAdapter);
                    gridView.setAdapter(videoAdapter);
                }

                return view;
            }

            /**
             * Keeps the given list itself, without copying, and notifies the ListView so it
             * redraws with the new row count and types.
             */
            public void setVideos(ArrayList<CalcioObject> list) {

                data = list;
                notifyDataSetChanged();
            }
        }
    }
}
