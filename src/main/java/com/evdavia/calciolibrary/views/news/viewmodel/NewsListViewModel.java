/*
 * Keeps the news screen's state: the category list in sectionsData and the accumulated news of the
 * chosen section in newsData. load() fetches the categories first, and only once sectionsData is
 * done does it fetch page newsPage of newsSection through a LiveDataJacksonHandler. setNewsSection
 * and loadMore change the section or page and then call load. A page-0 request flags the current
 * NewsListData with mustReset, so its next merge discards the old lists before appending.
 * NewsListData fills its lists through Jackson setters that append items and drop unusable ones.
 */
package com.evdavia.calciolibrary.views.news.viewmodel;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.IMergeableData;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioMatchGraphic;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.views.news.NewsSection;
import com.evdavia.calciolibrary.views.news.SocialSection;
import com.evdavia.calciolibrary.views.news.VideoSection;

import java.util.ArrayList;

public class NewsListViewModel extends BaseRemoteViewModel {

    private static final String TAG = "NewsListViewModel";

    /**
     * One repository per view model; every load goes through it.
     */
    NewsListRepository newsListRepository = new NewsListRepository();

    StatefulLiveData<NewsSectionsData> sectionsData = new StatefulLiveData<>();
    StatefulLiveData<NewsListData> newsData = new StatefulLiveData<>();

    CalcioNewsSection newsSection;
    /**
     * Zero-based page of newsSection to request next.
     */
    int newsPage;

    @Override
    public void load() {
        // While the categories are not done, every call requests them again and ignores the
        // section and page.
        if (sectionsData.isDone()) {
            // categories loaded

            if (newsSection!=null) {
                if (newsPage==0) {
                    // reset
                    if (newsData.getData()!=null) {
                        // Flags the data already shown, so when merge is next called on it the
                        // twelve lists are replaced rather than extended.
                        newsData.getData().mustReset = true;
                    }
                    // The loading indicator is posted only for page 0; later pages from loadMore
                    // load without it.
                    loadingLiveData.postValue(true);
                }

                newsListRepository.loadNewsList(newsSection, newsPage, new LiveDataJacksonHandler<>(NewsListData.class, newsData));
            }
        }
        else {
            loadingLiveData.postValue(true);

            newsListRepository.loadNewsCategories(new LiveDataJacksonHandler<>(NewsSectionsData.class, sectionsData));
        }
    }

    /**
     * The page is incremented before loading; after setNewsSection leaves page 0, the first
     * loadMore requests page 1.
     */
    public void loadMore() {
        newsPage++;
        load();
    }

    /**
     * Clears only the section and page; it neither clears newsData nor starts a load.
     */
    public void reset() {
        newsSection = null;
        newsPage = 0;
    }

    public StatefulLiveData<NewsSectionsData> getSectionsData() {
        return sectionsData;
    }

    public CalcioNewsSection getNewsSection() {
        return newsSection;
    }

    public void setNewsSection(CalcioNewsSection section) {
        // A null section changes nothing, but load still runs below.
        if (section!=null) {
            // Sections are equal when both id and type match. Choosing the same section again
            // keeps the current data and reloads from page 0, which replaces it on arrival.
            if (newsSection==null || newsSection.id.compareTo(section.id)!=0 || newsSection.type.compareTo(section.type)!=0) {
                Log.d(TAG, "setNewsSection: "+newsSection+", "+newsData.getValue()+", "+(newsData.getValue()!=null ? newsData.getValue().getData() : ""));
                newsSection = section;
                // A new section empties newsData, so the page-0 load finds no data to flag with
                // mustReset.
                newsData.postSuccess(null);
                newsPage = 0;
            }
            else {
                newsPage = 0;
            }
        }

        // Runs for every call, including a null section, so categories are requested if they are
        // not done yet.
        load();
    }

    public StatefulLiveData<NewsListData> getNewsData() {
        return newsData;
    }

    /**
     * Receives one page of news. Each Jackson setter appends to lists that start empty, so a key
     * missing from the response leaves its list empty.
     */
    public static class NewsListData implements IMergeableData<NewsListData> {
        public ArrayList<CalcioNews> items = new ArrayList<>();
        public ArrayList<CalcioVideo> videos = new ArrayList<>();
        public ArrayList<CalcioVideo> videoHighlights = new ArrayList<>();
        public ArrayList<CalcioVideo> featuredVideos = new ArrayList<>();
        public ArrayList<CalcioMatchGraphic> matchGraphics = new ArrayList<>();
        public ArrayList<SocialItem> socialItems = new ArrayList<>();
        public ArrayList<SocialItem> twitterItems = new ArrayList<>();
        public ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> transfers = new ArrayList<>();

        public ArrayList<VideoSection> videoSections = new ArrayList<>();
        public ArrayList<NewsSection> newsSections = new ArrayList<>();
        public ArrayList<SocialSection> socialSections = new ArrayList<>();
        public ArrayList<CalcioNavigationAction> navigationActions = new ArrayList<>();

        /**
         * Set by load before a page-0 request and cleared by merge once it has been used.
         */
        public boolean mustReset;

        @JsonProperty("data")
        public void setItems(ArrayList<CalcioNews> list) {
            if (list != null) {
                for (CalcioNews item : list) {
                    // ignora item senza displayFormat
                    if (item.displayFormat != null) {
                        this.items.add(item);
                    }
                }
            }
        }

        @JsonProperty("videos")
        public void setVideos(ArrayList<CalcioVideo> videos) {
            if (videos != null) {
                // A null array in the response is ignored; the list stays empty rather than
                // becoming null.
                this.videos.addAll(videos);
            }
        }

        @JsonProperty("video_highlights")
        public void setVideoHighlights(ArrayList<CalcioVideo> videos) {
            if (videos != null) {
                this.videoHighlights.addAll(videos);
            }
        }

        @JsonProperty("featured_videos")
        public void setFeaturedVideos(ArrayList<CalcioVideo> videos) {
            if (videos != null) {
                this.featuredVideos.addAll(videos);
            }
        }

        @JsonProperty("match_graphics")
        public void setMatchGraphics(ArrayList<CalcioMatchGraphic> matchGraphics) {
            if (matchGraphics != null) {
                this.matchGraphics.addAll(matchGraphics);
            }
        }

        @JsonProperty("social")
        public void setSocialItems(ArrayList<SocialItem> items) {
            if (items != null) {
                this.socialItems.addAll(items);
            }
        }

        @JsonProperty("twitter")
        public void setTwitterItems(ArrayList<SocialItem> items) {
            if (items != null) {
                this.twitterItems.addAll(items);
            }
        }

        @JsonProperty("transfers")
        public void setTransfers(ArrayList<CalcioPlayerData.CalcioPlayerTransfers.Transfer> items) {
            if (items != null) {
                this.transfers.addAll(items);
            }
        }

        @JsonProperty("video_sections")
        public void setVideoSections(ArrayList<VideoSection> sections) {
            if (sections != null) {
                this.videoSections.addAll(sections);
            }
        }

        @JsonProperty("news_sections")
        public void setNewsSections(ArrayList<NewsSection> sections) {
            if (sections != null) {
                this.newsSections.addAll(sections);
            }
        }

        @JsonProperty("social_sections")
        public void setSocialSections(ArrayList<SocialSection> sections) {
            if (sections != null) {
                this.socialSections.addAll(sections);
            }
        }

        @JsonProperty("navigation")
        public void setNavigationActions(ArrayList<CalcioNavigationAction> actions) {
            if (actions != null) {
                for (CalcioNavigationAction action : actions) {
                    // Only actions whose type and value pass isActionTypeSupported are kept.
                    if (CalcioNavigationAction.isActionTypeSupported(action.actionType, action.actionValue)) {
                        this.navigationActions.add(action);
                    }
                }
            }
        }

        @Override
        public void merge(NewsListData mergeable) {
            // With the flag set, each list is replaced by a new empty one before appending;
            // otherwise the new page is added after the existing items.
            if (mustReset) {
                items = new ArrayList<>();
                videos = new ArrayList<>();
                videoHighlights = new ArrayList<>();
                featuredVideos = new ArrayList<>();
                matchGraphics = new ArrayList<>();
                socialItems = new ArrayList<>();
                twitterItems = new ArrayList<>();
                transfers = new ArrayList<>();
                videoSections = new ArrayList<>();
                newsSections = new ArrayList<>();
                socialSections = new ArrayList<>();
                navigationActions = new ArrayList<>();
            }
            // Cleared on every merge, so only one merge discards the old data.
            mustReset = false;

            // Appends in response order, keeping earlier pages ahead of later ones.
            items.addAll(mergeable.items);
            videos.addAll(mergeable.videos);
            videoHighlights.addAll(mergeable.videoHighlights);
            featuredVideos.addAll(mergeable.featuredVideos);
            matchGraphics.addAll(mergeable.matchGraphics);
            socialItems.addAll(mergeable.socialItems);
            twitterItems.addAll(mergeable.twitterItems);
            transfers.addAll(mergeable.transfers);
            videoSections.addAll(mergeable.videoSections);
            newsSections.addAll(mergeable.newsSections);
            socialSections.addAll(mergeable.socialSections);
            navigationActions.addAll(mergeable.navigationActions);
        }
    }

    public static class NewsSectionsData  {
        /**
         * Filled by Jackson through the public field; it stays null if the response has no
         * sections key.
         */
        public ArrayList<NewsSectionData> sections;
    }

    public static class NewsSectionData  {
        public CalcioNewsSection section;
    }

}
