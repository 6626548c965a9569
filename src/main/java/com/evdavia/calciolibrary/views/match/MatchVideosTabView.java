/*
 * Shows a match's news and video feed in a RecyclerView tab. buildJSONLoader supplies a JSONLoader
 * for the match news URL. Its handler parses the JSON object into NewsListData, stores it in
 * newsData and calls newDataLoaded. showData then turns that data into a mixed list of sections,
 * news items, carousels and graphics through buildFeed, and passes the list to the delegate-based
 * adapter. setMatch clears newsData so that mustLoadData asks for a fresh load, while setVideos
 * skips loading and shows a plain video array.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.IDataLoader;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonParser;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchGraphic;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.utils.CallbackAdapter;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.news.MagazineOverlayDialog;
import com.evdavia.calciolibrary.views.news.NewsCarousel;
import com.evdavia.calciolibrary.views.news.NewsSection;
import com.evdavia.calciolibrary.views.news.SectionHeader;
import com.evdavia.calciolibrary.views.news.SocialCarousel;
import com.evdavia.calciolibrary.views.news.SocialSection;
import com.evdavia.calciolibrary.views.news.VideoCarousel;
import com.evdavia.calciolibrary.views.news.VideoSection;
import com.evdavia.calciolibrary.views.news.viewholders.MatchGraphicHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SectionHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SocialCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SocialSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.VideoCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.VideoSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewmodel.NewsListViewModel;
import com.evdavia.calciolibrary.views.video.videoholders.MatchVideoHolderDelegate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchVideosTabView extends BaseMatchLoadingView {

    private static final String TAG = "MatchVideosTabView";
    /**
     * Parsed news payload for the current match; null means nothing is loaded yet, which makes
     * mustLoadData return true and makes showData show the empty message.
     */
    NewsListViewModel.NewsListData newsData = null;
    /**
     * Array last passed to setVideos, which renders it directly without going through buildFeed.
     */
    CalcioVideo[] legacyVideos = null;
    /**
     * Shared by setVideos, showData and clearView, and each of them replaces the adapter's whole
     * list.
     */
    RecyclerModelAdapter modelAdapter = new RecyclerModelAdapter();
    JSONHandler dataHandler;

    public MatchVideosTabView(final Context context) {
        super(context, 60000);
        RecyclerView videosRecycler = findViewById(R.id.match_news_recycler);
        videosRecycler.setLayoutManager(new LinearLayoutManager(context));
        videosRecycler.setNestedScrollingEnabled(false);
        videosRecycler.setAdapter(modelAdapter);

        // Each model class is mapped to one delegate; buildFeed emits sections, headers,
        // carousels, videos and graphics of these registered classes.
        modelAdapter.addDelegate(CalcioNews.class, new NewsItemHolderDelegate(context, true));
        modelAdapter.addDelegate(CalcioVideo.class, new MatchVideoHolderDelegate());
        modelAdapter.addDelegate(VideoCarousel.class, new VideoCarouselHolderDelegate());
        modelAdapter.addDelegate(NewsCarousel.class, new NewsCarouselHolderDelegate());
        modelAdapter.addDelegate(CalcioMatchGraphic.class, new MatchGraphicHolderDelegate());
        modelAdapter.addDelegate(SocialCarousel.class, new SocialCarouselHolderDelegate(new CallbackAdapter(this, context, 5)));
        modelAdapter.addDelegate(VideoSection.class, new VideoSectionHolderDelegate());
        modelAdapter.addDelegate(NewsSection.class, new NewsSectionHolderDelegate());
        modelAdapter.addDelegate(SocialSection.class, new SocialSectionHolderDelegate());
        modelAdapter.addDelegate(SectionHeader.class, new SectionHeaderHolderDelegate());

        // Created once per view and reused by every loader that buildJSONLoader builds, so parsed
        // data always lands in this instance's newsData.
        this.dataHandler = new MatchNewsJSONHandler();
    }

    // Entry point used by the social carousel callback
    public static void openMagazineOverlay(MatchVideosTabView view, Context context, SocialItem item, ArrayList list) {
        view.showMagazineOverlay(context, item, list);
    }

    /**
     * Flattens NewsListData into adapter rows in this order: the non-empty video, news and social
     * sections; all highlights; a videos header with a lead carousel or a single video; an
     * interleaved loop over items and the remaining videos; a social carousel if none was placed;
     * and any graphics left over.
     */
    private ArrayList<Object> buildFeed(NewsListViewModel.NewsListData data) {
        ArrayList<Object> feed = new ArrayList<>();
        // Null videos, graphics or social lists become empty, so the later size checks need no
        // null guard; data.items gets no such fallback.
        ArrayList<CalcioVideo> videos = data.videos != null ? data.videos : new ArrayList<>();
        ArrayList<CalcioMatchGraphic> matchGraphics = data.matchGraphics != null ? data.matchGraphics : new ArrayList<>();
        ArrayList<SocialItem> socialItems = data.socialItems != null ? data.socialItems : new ArrayList<>();

        if (data.videoSections != null) {
            for (VideoSection section : data.videoSections) {
                if (section.videos != null && !section.videos.isEmpty()) {
                    feed.add(section);
                }
            }
        }
        if (data.newsSections != null) {
            for (NewsSection section : data.newsSections) {
                if (section.items != null && !section.items.isEmpty()) {
                    feed.add(section);
                }
            }
        }

        if (data.socialSections != null) {
            for (SocialSection section : data.socialSections) {
                if (section.items != null && !section.items.isEmpty()) {
                    feed.add(section);
                }
            }
        }

        if (data.videoHighlights != null && !data.videoHighlights.isEmpty()) {
            for (CalcioVideo v : data.videoHighlights) {
                feed.add(v);
            }
        }


        // vIdx is shared with the main loop, so the videos used in the lead block are not repeated
        // later.
        int vIdx = 0;
        if (videos.size() > 0) {
            feed.add(new SectionHeader(getResources().getString(R.string.news_section_videos)));
            // With three or more videos the lead block is a carousel of up to four; with one or
            // two, only the first is shown alone and the rest wait for a step-2 slot.
            if (videos.size() >= 3) {
                ArrayList<CalcioVideo> carousel = new ArrayList<>();
                for (int i = 0; i < 4 && vIdx < videos.size(); i++) {
                    carousel.add(videos.get(vIdx++));
                }
                feed.add(new VideoCarousel(carousel));
            } else {
                feed.add(videos.get(vIdx++));
            }
        }

        int dIdx = 0;
        boolean usedSocialCarousel = false;
        int graphicsIdx = 0;
        int step = 0;
        // Example: 10 items, 6 videos, 2 graphics, social present. The lead carousel takes videos
        // 0–3. Step 0 adds items 0–2 plus graphic 0. Step 1 adds items 3–5. Step 2 adds video 4
        // alone, since only 2 videos are left, plus graphic 1. Step 3 adds the social header and
        // carousel. Steps 4–5 add items 6–9. Step 6 adds video 5, and the loop ends.
        while (dIdx < data.items.size() || vIdx < videos.size()) {
            // Steps cycle through four slots: two item batches, a video slot, then a
            // social-or-items slot.
            switch (step % 4) {
                case 0:
                case 1:
                    // The limit clamps each batch to at most three items, and to none once items
                    // run out; the loop keeps going while videos remain, so these slots can add
                    // nothing.
                    for (int i = 0, limit = Math.min(3, data.items.size() - dIdx); i < limit; i++) {
                        feed.add(data.items.get(dIdx++));
                    }
                    break;
                case 2:
                    if (vIdx < videos.size()) {
                        // A carousel needs at least three videos left and takes up to four;
                        // otherwise a single video is added.
                        if (videos.size() - vIdx >= 3) {
                            ArrayList<CalcioVideo> carousel = new ArrayList<>();
                            for (int i = 0; i < 4 && vIdx < videos.size(); i++) {
                                carousel.add(videos.get(vIdx++));
                            }
                            feed.add(new VideoCarousel(carousel));
                        } else {
                            feed.add(videos.get(vIdx++));
                        }
                    } else {
                        // When videos are exhausted, the video slot falls back to an item batch.
                        for (int i = 0, limit = Math.min(3, data.items.size() - dIdx); i < limit; i++) {
                            feed.add(data.items.get(dIdx++));
                        }
                    }
                    break;
                case 3:
                    // The social carousel is placed once, at the first step-3 slot, and gets its
                    // own copy of the social list.
                    if (!usedSocialCarousel && socialItems.size() > 0) {
                        usedSocialCarousel = true;
                        feed.add(new SectionHeader(getResources().getString(R.string.news_section_social)));
                        feed.add(new SocialCarousel(new ArrayList<>(socialItems)));
                    } else {
                        for (int i = 0, limit = Math.min(3, data.items.size() - dIdx); i < limit; i++) {
                            feed.add(data.items.get(dIdx++));
                        }
                    }
            }

            // After every even step, at most one graphic is inserted, so graphics spread out
            // through the loop.
            if (graphicsIdx < matchGraphics.size() && step % 2 == 0) {
                feed.add(matchGraphics.get(graphicsIdx++));
            }
            step++;
        }

        // Covers feeds whose loop ended before reaching a step-3 slot, for example three items and
        // no videos, so social content still appears at the end.
        if (!usedSocialCarousel && socialItems.size() > 0) {
            feed.add(new SectionHeader(getResources().getString(R.string.news_section_social)));
            feed.add(new SocialCarousel(new ArrayList<>(socialItems)));
        }

        for (; graphicsIdx < matchGraphics.size(); graphicsIdx++) {
            feed.add(matchGraphics.get(graphicsIdx));
        }
        return feed;
    }

    /**
     * Needs a FragmentActivity for its fragment manager and does nothing otherwise; if the
     * selected item is not in the list, the dialog opens at index 0.
     */
    private void showMagazineOverlay(Context context, SocialItem selected, ArrayList items) {
        if (!(context instanceof FragmentActivity)) return;
        int index = items.indexOf(selected);
        if (index < 0) index = 0;

        SocialMagazine magazine = null;
        // A competition magazine is built only when both the match and its competition are known;
        // otherwise null is passed to the dialog.
        if (match != null && match.competition != null) {
            magazine = new SocialMagazine("competition", match.competition.id);
        }
        MagazineOverlayDialog.newInstance(magazine, items, index)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "magazine_overlay");
    }

    @Override
    public View buildContentView(Context context, Object args) {
        return LayoutInflater.from(context).inflate(R.layout.match_news_tabview, null);
    }

    @Override
    public IDataLoader buildJSONLoader(CalcioMatch obj) {
        // MODE_OBJECT makes the response reach handleJSONObject; handleJSONArray is left empty.
        return new JSONLoader(URLFactory.getMatchNewsURL(obj), this.dataHandler, JSONLoader.MODE_OBJECT);
    }

    @Override
    public void clearView() {
        if (modelAdapter != null)
            modelAdapter.setData(new ArrayList());
    }

    @Override
    public boolean mustLoadData() {
        return newsData == null;
    }

    @Override
    public void setMatch(CalcioMatch match) {
        super.setMatch(match);
        // Dropping the old payload makes mustLoadData report true for the new match.
        newsData = null;
    }

    /**
     * Shows the given array straight away without loading; a null array yields an empty list.
     * newsData is left untouched.
     */
    public void setVideos(CalcioVideo[] vids) {
        legacyVideos = vids;
        this.showContentView();
        this.hideLoader();
        ArrayList<Object> data = new ArrayList<>();
        if (legacyVideos != null) {
            for (Object vid : legacyVideos) data.add(vid);
        }
        modelAdapter.setData(data);
    }

    @Override
    public void showData() {
        // While a load is still running, this returns before hideLoader, so nothing on screen
        // changes.
        if (this.dataLoader != null && dataLoader.isRunning())
            return;

        hideLoader();

        if (newsData != null) {
            // items is read without a null check by buildFeed, which treats a null videos list as
            // empty; the empty message shows only when the built feed has nothing to render.
            ArrayList<Object> feed = buildFeed(newsData);
            if (!feed.isEmpty()) {
                showContentView();
                Log.d(TAG, "showData: " + feed.size());
                modelAdapter.setData(feed);
            } else {
                showInfo(R.string.match_videos_empty);
            }
        } else {
            // Also reached when the load has not finished or produced no payload.
            showInfo(R.string.match_videos_empty);
        }
    }

    @Override
    public void startingLoadData() {
    }

    public class MatchNewsJSONHandler extends MatchJSONHandler {
        /**
         * Ignored, because the loader is built in MODE_OBJECT.
         */
        @Override
        public void handleJSONArray(JSONArray json) throws Exception {
        }

        @Override
        public void handleJSONObject(JSONObject json) throws Exception {
            JacksonParser<NewsListViewModel.NewsListData> parser = new JacksonParser<>(NewsListViewModel.NewsListData.class);
            // Replaces any earlier payload, and it does so before newDataLoaded runs, so
            // mustLoadData is already false when that runs.
            newsData = parser.parse(json);
            Log.d(TAG, "handleJSONObject: " + newsData.items);
            newDataLoaded();
        }
    }
}
