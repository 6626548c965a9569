/*
 * Builds a paged news feed in a RecyclerView from an activity-scoped NewsListViewModel. The
 * constructor subscribes to two data streams. Sections data builds an optional choice list of news
 * sections and then calls viewModel.load(). News data runs buildNewsList, which mixes news,
 * videos, social items, match graphics, transfers and ads in a repeating six-block pattern and
 * hands the result to the adapter. Scrolling near the end requests the next page. When a page adds
 * news items, the build resumes from a saved FeedBuildState, and changing the section discards
 * that state.
 */
package com.evdavia.calciolibrary.views.news;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionNewsSection;
import com.evdavia.calciolibrary.model.CalcioMatchGraphic;
import com.evdavia.calciolibrary.model.CalcioMatchNewsSection;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.ICalcioAppSection;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.ads.viewholders.CalcioAdHolderDelegate;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.HeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.NavigationActionHolderDelegate;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;
import com.evdavia.calciolibrary.views.news.viewholders.MatchGraphicHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsItemHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.NewsVideoHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SectionHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SocialCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SocialItemCardHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.SocialSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.TransferCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.VideoCarouselHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewholders.VideoSectionHolderDelegate;
import com.evdavia.calciolibrary.views.news.viewmodel.NewsListViewModel;

import java.util.ArrayList;

public class NewsView extends BaseViewModelLoadingView<NewsListViewModel> implements AbsListView.OnScrollListener, LeagueDependentView,
		ICalcioAppSection, IMultiViewPage {

	/**
	 * Log tag used by setNewsSection.
	 */
	static final private String TAG = "NewsView";

	/**
	 * When true, onSectionsDataChanged builds a choice list of sections that buildNewsList keeps
	 * at the top of the feed.
	 */
	boolean useChoiceList;
	/**
	 * Section reapplied by setAsCurrentPage each time the page becomes visible; setLeague replaces
	 * it.
	 */
	CalcioNewsSection newsSection;
	/**
	 * Total item count at which the last page was requested, so repeated scroll events at the same
	 * count request only once.
	 */
	int autoloadLastIndex = 0;
	/**
	 * Read when buildContentView creates NewsItemHolderDelegate, so it must be set before the
	 * adapter is built to have any effect.
	 */
	public boolean isLeftView = false;

	/**
	 * Null means the next buildNewsList starts from scratch; it is replaced after every build and
	 * cleared whenever the news section changes.
	 */
	private FeedBuildState savedState;

	/**
	 * Snapshot of feed-building iteration state for incremental reconstruction
	 */
	public static class FeedBuildState {
		ArrayList<Object> coreFeed;   // feed built so far, before the trailing videos and match graphics
		/**
		 * Positions already consumed in the news, video, match graphic, social and twitter lists
		 * when the snapshot was taken.
		 */
		int newsIdx, videoIdx, graphicIdx, socialIdx, twitterIdx;
		/**
		 * Pattern block counter, ad-spacing counter and the number of news items since the last
		 * inline video.
		 */
		int blockNum, contentCount, newsSinceLastVideo;
		boolean socialInserted, transfersInserted, highlightsInserted;
		boolean firstVideoCarouselInserted, newsCarouselInserted;
		int totalItemsAtBuild;  // newsData.items.size() when saved

		/**
		 * Private so that only NewsView creates snapshots, and only at the end of buildNewsList.
		 */
		private FeedBuildState() {}
	}

	public NewsView(Context context) {
		this(context, null, true);
	}

	public NewsView(Context context, CalcioNewsSection section) {
		this(context, section, true);
	}

	public NewsView(Context context, CalcioNewsSection section, boolean useChoiceList) {
		super(context);
		// The choice list is used unless the section is a match news section; a null section also
		// enables it.
		this.useChoiceList = (section == null ? true : !(section instanceof CalcioMatchNewsSection));

		// The view model comes from the activity's ViewModelProvider (see buildViewModel), so it
		// is shared by every NewsView in that activity; it is reset before the observers below are
		// registered.
		viewModel.reset();
		// Both observers are bound to the activity's lifecycle, and the cast requires the context
		// to be an AppCompatActivity.
		viewModel.getSectionsData().observe((AppCompatActivity)getContext(), resource -> onSectionsDataChanged(resource));
		viewModel.getNewsData().observe((AppCompatActivity)getContext(), resource -> onNewsDataChanged(resource));
		// Loading is started from onSectionsDataChanged, which calls viewModel.load() once the
		// sections resource is done.
		this.loadOnAttach = false;
		// choiceList is still null here, so setNewsSection passes the section straight to the view
		// model.
		this.setNewsSection(section);
	}

	@Override
	public View buildContentView(Context context, Object title) {
		// Maps each item class that buildNewsList can place in the feed to the delegate that
		// renders it; a feed item of an unmapped class has no delegate here.
		RecyclerModelAdapter adapter = new RecyclerModelAdapter() {
			{
				addDelegate(CalcioNews.class, new NewsItemHolderDelegate(getContext(), isLeftView));
				addDelegate(CalcioVideo.class, new NewsVideoHolderDelegate());
				addDelegate(VideoCarousel.class, new VideoCarouselHolderDelegate());
				addDelegate(NewsCarousel.class, new NewsCarouselHolderDelegate());
				addDelegate(CalcioMatchGraphic.class, new MatchGraphicHolderDelegate());
				addDelegate(SocialItem.class, new SocialItemCardHolderDelegate());
				// A tap on a social carousel opens the magazine overlay at the tapped item's
				// position in that carousel's list, falling back to the first item when indexOf
				// returns -1.
				addDelegate(SocialCarousel.class, new SocialCarouselHolderDelegate((item, feed) -> {
					Context ctx = getContext();
					if (ctx instanceof FragmentActivity) {
						FragmentActivity activity = (FragmentActivity) ctx;
						int startIndex = feed.indexOf(item);
						if (startIndex < 0) startIndex = 0;
						MagazineOverlayDialog
								.newInstance(new SocialMagazine("competition", "sa183"), feed, startIndex)
								.show(activity.getSupportFragmentManager(), "magazine_overlay");
					}
				}));
				addDelegate(TransferCarousel.class, new TransferCarouselHolderDelegate());
				addDelegate(VideoSection.class, new VideoSectionHolderDelegate());
				addDelegate(NewsSection.class, new NewsSectionHolderDelegate());
				addDelegate(SocialSection.class, new SocialSectionHolderDelegate());
				addDelegate(SectionHeader.class, new SectionHeaderHolderDelegate());
				// Plain String items are rendered as headers.
				addDelegate(String.class, new HeaderHolderDelegate());
				addDelegate(CalcioNavigationAction.class, new NavigationActionHolderDelegate());
				addDelegate(CalcioAd.class, new CalcioAdHolderDelegate());
				addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
				addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
			}
		};

		// getRecyclerView later looks up R.id.content_recyclerview inside this view, and in the
		// NewsView itself, to reach the adapter.
		View contentView = ViewFactory.buildBaseRecyclerView(context, adapter, true);
		// Add scroll listener for RecyclerView
		RecyclerView recyclerView = getRecyclerView(contentView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				int visibleItemCount = recyclerView.getChildCount();
				int totalItemCount = recyclerView.getLayoutManager().getItemCount();
				// The cast assumes the recycler view uses a LinearLayoutManager, since
				// findFirstVisibleItemPosition is needed.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				
				// Same paging rule as the AbsListView onScroll callback below.
				checkAndLoadMoreItems(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});

		return contentView;
	}

	// Unified method to check and load more items
	private void checkAndLoadMoreItems(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Lists of two or fewer items never page. Example: with 20 items, first visible 14 and 3
		// visible, 17 >= 17 requests a page and stores 20, so later scrolls do nothing until the
		// count changes.
		if (totalItemCount > 2) {
			// when we get to the last four items
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
				// if we haven't already requested paging at this exact list position
				if (autoloadLastIndex != totalItemCount) {
					// Recorded before the request so that a scroll event arriving before the new
					// page does not request it again.
					autoloadLastIndex = totalItemCount;
					loadNextPage();
				}
			}
		}
	}

	private RecyclerView getRecyclerView(View view) {
		return view.findViewById(R.id.content_recyclerview);
	}

	private void loadNextPage() {
		// The next page arrives through the getNewsData observer, which rebuilds the feed.
		viewModel.loadMore();
	}

	/**
	 * Identifier this view reports as its app section.
	 */
	@Override
	public String getSectionId() {return "news_list";}


	// choice list
	CalcioChoiceList choiceList = null;

	/**
	 * Builds the section choice list once sections are loaded, then starts the news load. A
	 * resource that is still pending returns early and waits for the next change.
	 */
	private void onSectionsDataChanged(StatefulData resource) {
		if (resource == null) return;

		if (resource.getError() != null) {
			// An errored resource is marked complete before the isDone check, so a failed sections
			// load can still reach viewModel.load() below.
			resource.complete();
		}
		if (!resource.isDone()) return;
		if (resource.getData() != null) {
			if (useChoiceList) {
				choiceList = new CalcioChoiceList();
				choiceList.setListener(new CalcioChoiceList.ChoiceListener() {

					@Override
					public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {
						Object choiceObject = choice.choiceObject;
						if (choiceObject != null) {
							CalcioNewsSection section = (CalcioNewsSection) choiceObject;
							// The chosen section is stored as a screen parameter. The snapshot is
							// dropped because it was built from another section's items.
							AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("news_section", section.getTypedId());
							savedState = null;
							viewModel.setNewsSection(section);
						}
					}
				});
				// With no current section, the first choice gets an empty label and a null choice
				// object.
				CalcioNewsSection chosen = viewModel.getNewsSection();
				// the first choice holds the current section, also when it is not among the listed ones
				choiceList.addChoice(new CalcioChoiceList.CalcioChoice(chosen != null ? chosen.name : "", chosen != null ? chosen : null, true));
				CalcioChoiceList.CalcioChoice choiceSelected = null;

				ArrayList<NewsListViewModel.NewsSectionData> sections = ((NewsListViewModel.NewsSectionsData) resource.getData()).sections;
				for (NewsListViewModel.NewsSectionData sectionData : sections) {
					CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(sectionData.section.name, sectionData.section, true);
					// Remembers the listed choice that matches the current section, or the last
					// such choice if several match.
					if (chosen != null && chosen.isSameSection(sectionData.section)) choiceSelected = choice;
					choiceList.addChoice(choice);
				}
				// The list is shown only when at least one listed section exists besides the first
				// choice, and it briefly becomes the whole adapter data until news arrives.
				if (choiceList.choices.size() > 1) {
					ArrayList<Object> data = new ArrayList<>();
					data.add(choiceList);
					((RecyclerModelAdapter) getRecyclerView(this).getAdapter()).setData(data);
				}

				// Selects the matching listed choice when there is one; otherwise it selects the
				// first choice, which holds the current section.
				if (choiceList.choices.size() > 0)
					choiceList.select(choiceSelected == null ? choiceList.getChoice(0) : choiceSelected);
			}
		}
		// Runs for every completed resource, with or without section data.
		viewModel.load();

	}

	private void onNewsDataChanged(StatefulData resource) {
		buildNewsList(resource);
	}

	/**
	 * Static entry points that reach the same handlers as the two view model observers.
	 */
	static void onPrimaryDataChanged(NewsView view, StatefulData resource) {
		view.onSectionsDataChanged(resource);
	}

	static void onSecondaryDataChanged(NewsView view, StatefulData resource) {
		view.onNewsDataChanged(resource);
	}

	/**
	 * Builds the full adapter list from the news resource: header sections first, then the
	 * six-block loop over news items, then leftover videos and match graphics. The choice list
	 * goes at the top, or an error message is shown when there is no content.
	 */
	private void buildNewsList(StatefulData resource) {
		ArrayList<Object> feed = new ArrayList<>();

		NewsListViewModel.NewsListData newsData = ((NewsListViewModel.NewsListData) resource.getData());

		if (newsData != null) {
			// A single ad object is fetched per build and reused at every ad slot; when it is
			// null, no ads are inserted.
			CalcioAd ad = AppUtils.getInstance().appConfig.getScreenAd(getContext(), "inline", "inline", true);

			// --- Pre-compute all data sources (shared between incremental and full rebuild) ---

			ArrayList<CalcioVideo> allVideos = newsData.videos != null ? newsData.videos : new ArrayList<CalcioVideo>();
			// Missing source lists become empty lists so that every index check in the loop below
			// is false rather than failing on null.
			ArrayList<CalcioVideo> allVideoHighlights = newsData.videoHighlights != null ? newsData.videoHighlights : new ArrayList<CalcioVideo>();
			ArrayList<CalcioVideo> allFeaturedVideos = newsData.featuredVideos != null ? newsData.featuredVideos : new ArrayList<CalcioVideo>();
			ArrayList<CalcioMatchGraphic> allMatchGraphics = newsData.matchGraphics != null ? newsData.matchGraphics : new ArrayList<CalcioMatchGraphic>();
			ArrayList<SocialItem> allSocialItems = newsData.socialItems != null ? newsData.socialItems : new ArrayList<SocialItem>();
			ArrayList<SocialItem> allTwitterItems = newsData.twitterItems != null ? newsData.twitterItems : new ArrayList<SocialItem>();
			ArrayList allTransfers = newsData.transfers != null ? newsData.transfers : new ArrayList();

			int newsIdx = 0, videoIdx = 0, graphicIdx = 0, socialIdx = 0, twitterIdx = 0;
			int blockNum = 0, contentCount = 0, newsSinceLastVideo = 0;
			boolean socialInserted = false;
			boolean highlightsInserted = false;
			boolean transfersInserted = false;
			boolean firstVideoCarouselInserted = false;
			boolean newsCarouselInserted = false;
			// Set when the build resumes from savedState instead of starting over.
			boolean reconstructed = false;

			// --- Path A: Incremental rebuild ---

			if (savedState != null && newsData.items.size() > savedState.totalItemsAtBuild && savedState.totalItemsAtBuild > 0) {
				// Resumes only when the item list grew past a non-empty previous build. Example: a
				// saved count of 20 and 40 items now continues at newsIdx 20. An equal or smaller
				// count (a refresh or new section) falls through to a full rebuild.
				reconstructed = true;
				// coreFeed excludes the trailing video and graphic blocks, so those are appended
				// again after the loop from the restored indices.
				feed.addAll(savedState.coreFeed);
				newsIdx = savedState.newsIdx;
				videoIdx = savedState.videoIdx;
				graphicIdx = savedState.graphicIdx;
				socialIdx = savedState.socialIdx;
				twitterIdx = savedState.twitterIdx;
				blockNum = savedState.blockNum;
				contentCount = savedState.contentCount;
				newsSinceLastVideo = savedState.newsSinceLastVideo;
				socialInserted = savedState.socialInserted;
				transfersInserted = savedState.transfersInserted;
				highlightsInserted = savedState.highlightsInserted;
				firstVideoCarouselInserted = savedState.firstVideoCarouselInserted;
				newsCarouselInserted = savedState.newsCarouselInserted;
			}

			// --- Path B: Full rebuild ---

			if (!reconstructed) {
				feed.addAll(newsData.navigationActions);
				// make the featured carousel
				if (allFeaturedVideos.size() > 0) {
					for (CalcioVideo v : allFeaturedVideos) {
						// Marks the featured video objects themselves, so the flag stays set on
						// those instances.
						v.featured = true;
					}
					feed.add(new SectionHeader(getResources().getString(R.string.news_section_featured)));
					// One featured video is shown on its own, and two or more go in a carousel.
					if (allFeaturedVideos.size() == 1) {
						feed.add(allFeaturedVideos.get(0));
					} else {
						VideoCarousel vc = new VideoCarousel(new ArrayList<>(allFeaturedVideos));
						feed.add(vc);
					}
				}
				// Add video sections
				if (newsData.videoSections != null) {
					// Only video sections with at least one video are added; the news and social
					// sections below follow the same rule.
					for (VideoSection section : newsData.videoSections) {
						if (section.videos != null && !section.videos.isEmpty()) {
							feed.add(section);
						}
					}
				}
				if (newsData.newsSections != null) {
					for (NewsSection section : newsData.newsSections) {
						if (section.items != null && !section.items.isEmpty()) {
							feed.add(section);
						}
					}
				}
				// Add social sections
				if (newsData.socialSections != null) {
					for (SocialSection section : newsData.socialSections) {
						if (section.items != null && !section.items.isEmpty()) {
							feed.add(section);
						}
					}
				}
			}

			// Main news loop — works for both paths (incremental starts with restored indices, full starts at 0)
			while (newsIdx < newsData.items.size()) {
				// Cycle through pattern: 0=news(3), 1=videoCarousel(4), 2=news(3), 3=social/highlights/transfers, 4=newsCarousel(4 or remaining), 5=news(3)+video

				int pattern = blockNum % 6;
				// Used by the ad rule to skip an ad when this block added no content.
				int contentCountAtBlockStart = contentCount;

				if (pattern == 0) {
					// Block of 3 news, the first one big
					int i = 0;
					while (i < 3 && newsIdx < newsData.items.size()) {
						CalcioNews news = newsData.items.get(newsIdx);
						// The first item of every pattern-0 block is marked big on the news object
						// itself.
						if (i == 0) news.displayFormat = "big";
						feed.add(news);
						newsIdx++;
						i++;
						contentCount++;
						newsSinceLastVideo++;
					}
				} else if (pattern == 1) {
					// Block of up to 4 videos
					if (videoIdx < allVideos.size()) {
						int remaining = allVideos.size() - videoIdx;
						// Three or more unused videos form a carousel of up to four, and fewer are
						// shown one per block. Example: 6 videos give a carousel of 4 in the first
						// cycle, then single videos in later cycles.
						if (remaining >= 3) {
							// Carousel for 3+ videos
							ArrayList<CalcioVideo> carouselVideos = new ArrayList<>();
							int count = 0;
							while (count < 4 && videoIdx < allVideos.size()) {
								carouselVideos.add(allVideos.get(videoIdx));
								videoIdx++;
								count++;
							}
							// The videos header precedes only the first inline carousel.
							if (!firstVideoCarouselInserted) {
								feed.add(new SectionHeader(getResources().getString(R.string.news_section_videos)));
								firstVideoCarouselInserted = true;
							}
							feed.add(new VideoCarousel(carouselVideos));
						} else {
							// Single video
							feed.add(allVideos.get(videoIdx));
							videoIdx++;
						}
						contentCount++;
						// Any video block resets the count that pattern 5 uses to space its single
						// video.
						newsSinceLastVideo = 0;
					}
				} else if (pattern == 2) {
					// Block of 3 news
					int i = 0;
					while (i < 3 && newsIdx < newsData.items.size()) {
						feed.add(newsData.items.get(newsIdx));
						newsIdx++;
						i++;
						contentCount++;
						newsSinceLastVideo++;
					}
				} else if (pattern == 3) {
					// Social carousel + highlights + transfers sections
					if (socialIdx < allSocialItems.size()) {
						ArrayList<SocialItem> socialCarouselItems = new ArrayList<>();
						// Takes every unused social item into one carousel. On a resumed build
						// only items beyond the restored socialIdx can form a later carousel, and
						// that carousel gets no header.
						while (socialIdx < allSocialItems.size()) {
							socialCarouselItems.add(allSocialItems.get(socialIdx));
							socialIdx++;
						}
						if (!socialInserted) {
							feed.add(new SectionHeader(getResources().getString(R.string.news_section_social)));
						}
						feed.add(new SocialCarousel(socialCarouselItems));
						contentCount++;
						socialInserted = true;
					}
					// Highlights and transfers each appear at most once across a page sequence,
					// because their flags are carried in the snapshot.
					if (!highlightsInserted && allVideoHighlights.size() > 0) {
						feed.add(new SectionHeader(getResources().getString(R.string.news_section_highlights)));
						if (allVideoHighlights.size() > 1) {
							feed.add(new VideoCarousel(new ArrayList<>(allVideoHighlights)));
						} else {
							feed.add(allVideoHighlights.get(0));
						}
						contentCount++;
						highlightsInserted = true;
					}
					if (!transfersInserted && allTransfers.size() > 0) {
						feed.add(new SectionHeader(getResources().getString(R.string.news_section_transfers)));
						feed.add(new TransferCarousel(new ArrayList<>(allTransfers)));
						contentCount++;
						transfersInserted = true;
					}
				} else if (pattern == 4) {
					// News carousel of up to 4 items, or the remaining news one by one
					int remaining = newsData.items.size() - newsIdx;
					// Three or more remaining news items form a carousel of up to four. One or two
					// remaining items are added singly, which ends the loop. Example: 5 remaining
					// gives a carousel of 4, and the next block takes the last one.
					if (remaining >= 3) {
						ArrayList<CalcioNews> newsCarouselItems = new ArrayList<>();
						int count = 0;
						while (count < 4 && newsIdx < newsData.items.size()) {
							newsCarouselItems.add(newsData.items.get(newsIdx));
							newsIdx++;
							count++;
						}
						if (!newsCarouselInserted) {
							feed.add(new SectionHeader(getResources().getString(R.string.news_section_top_news)));
							newsCarouselInserted = true;
						}
						feed.add(new NewsCarousel(newsCarouselItems));
						contentCount++;
					} else {
						int i = 0;
						// Only these single items count toward newsSinceLastVideo; carousel items
						// do not.
						while (i < remaining) {
							feed.add(newsData.items.get(newsIdx));
							newsIdx++;
							i++;
							contentCount++;
							newsSinceLastVideo++;
						}
					}
				} else if (pattern == 5) {
					// Block of 3 news + 1 video (if 3+ news since last video)
					int i = 0;
					while (i < 3 && newsIdx < newsData.items.size()) {
							feed.add(newsData.items.get(newsIdx));
						newsIdx++;
						i++;
						contentCount++;
						newsSinceLastVideo++;
					}
					// The trailing video needs at least 3 news items since the last video, a count
					// that can include items from earlier blocks.
					if (videoIdx < allVideos.size() && newsSinceLastVideo >= 3) {
						feed.add(allVideos.get(videoIdx));
						videoIdx++;
						contentCount++;
						newsSinceLastVideo = 0;
					}
				}

				// Insert match graphic if available (every other block)
				if (graphicIdx < allMatchGraphics.size() && (blockNum % 2 == 0)) {
					// Match graphics go after even-numbered blocks, which in a six-block cycle are
					// patterns 0, 2 and 4.
					feed.add(allMatchGraphics.get(graphicIdx));
					graphicIdx++;
					contentCount++;
				}

				// tWeet if available
				if (blockNum % 4 == 3 && twitterIdx < allTwitterItems.size()) {
					// Tweets follow blocks 3, 7, 11 and so on, so they rotate through patterns 3,
					// 1 and 5. They do not count toward contentCount or ad spacing.
					feed.add(allTwitterItems.get(twitterIdx));
					twitterIdx++;
				}

				// Insert ad after sequence
				if (contentCount > 0 && contentCount % 20 == 0 && contentCount != contentCountAtBlockStart && ad != null) {
					// An ad is added only when the count lands exactly on a multiple of 20 in this
					// block. Example: a block that moves the count from 19 to 22 adds no ad.
					feed.add(ad);
				}

				blockNum++;
			}

			// --- Save incremental state for next pagination ---

			savedState = new FeedBuildState();
			// Taken before the trailing videos and graphics are appended, so a resumed build can
			// still place those items inside the pattern.
			savedState.coreFeed = new ArrayList<>(feed);
			savedState.newsIdx = newsIdx;
			savedState.videoIdx = videoIdx;
			savedState.graphicIdx = graphicIdx;
			savedState.socialIdx = socialIdx;
			savedState.twitterIdx = twitterIdx;
			savedState.blockNum = blockNum;
			savedState.contentCount = contentCount;
			savedState.newsSinceLastVideo = newsSinceLastVideo;
			savedState.socialInserted = socialInserted;
			savedState.highlightsInserted = highlightsInserted;
			savedState.transfersInserted = transfersInserted;
			savedState.firstVideoCarouselInserted = firstVideoCarouselInserted;
			savedState.newsCarouselInserted = newsCarouselInserted;
			// Compared with the next page's item count to decide whether to resume.
			savedState.totalItemsAtBuild = newsData.items.size();

			// Add remaining videos with #videos title
			if (videoIdx < allVideos.size()) {
				// Unused videos follow the news under a videos header, as a carousel when there is
				// more than one.
				ArrayList<CalcioVideo> remainingVideos = new ArrayList<>();
				while (videoIdx < allVideos.size()) {
					remainingVideos.add(allVideos.get(videoIdx));
					videoIdx++;
				}
				feed.add(new SectionHeader(getResources().getString(R.string.news_section_videos)));
				if (remainingVideos.size() > 1) {
					feed.add(new VideoCarousel(remainingVideos));
				} else {
					feed.add(remainingVideos.get(0));
				}
			}

			// add remaining match graphics if they didn't fit in the pattern
			while (graphicIdx < allMatchGraphics.size()) {
				// Match graphics that no even block reached are appended at the very end.
				feed.add(allMatchGraphics.get(graphicIdx));
				graphicIdx++;
			}
		}

		// render the error to the user if there is no content and loading failed
		if (feed.size() == 0 && resource.getError() != null) {
			// The error message replaces the feed only when nothing was built, including the case
			// where the resource has no data.
			feed.add(new InfoMessage(getResources().getString(R.string.error_data_unavailable)));
		} else {
			// else add the choices to the list
			if (choiceList != null && choiceList.choices.size() > 1) {
				// Removing before inserting at index 0 keeps a single copy of the choice list, at
				// the top.
				feed.remove(this.choiceList);
				feed.add(0, this.choiceList);
			}
		}

		((RecyclerModelAdapter)getRecyclerView(this).getAdapter()).setData(feed);
	}

	// scroll listener

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// ListView-style scroll events use the same paging check as the RecyclerView listener.
		checkAndLoadMoreItems(firstVisibleItem, visibleItemCount, totalItemCount);
	}

	// leagues

	@Override
	public void setLeague(CalcioCompetition competition) {
		// A null competition leaves the current section unchanged, and a competition without news
		// clears it. The change takes effect when setAsCurrentPage(true) next applies newsSection.
		if (competition != null) {
			this.newsSection = (competition.hasNews ? new CalcioCompetitionNewsSection(competition) : null);
		}
	}

	// news sections

	public void setNewsSection(CalcioNewsSection section) {


		// Any section change, including the same section or null, forces the next build to be
		// full.
		savedState = null;

		if (section != null) {
			AppStatusManager.getInstance().getScreenStatus(getContext()).setScreenParameter("news_section", section.getTypedId());

		}

		Log.d(TAG, "setNewsSection: " + section + " - " + choiceList);

		if (choiceList != null) {

			// the first choice is reused for a section that is not among the listed ones
			CalcioChoiceList.CalcioChoice all = choiceList.getChoice(0);
			CalcioChoiceList.CalcioChoice selected = null;

			if (section != null) {
				ArrayList<CalcioChoiceList.CalcioChoice> choices = choiceList.choices;
				for (CalcioChoiceList.CalcioChoice choice : choices) {
					if (choice.choiceObject != null && ((CalcioNewsSection) choice.choiceObject).isSameSection(section)) {
						selected = choice;
						break;
					}
				}
			} 
			
			// With no section, the first choice is hidden and the second is selected, so this path
			// expects at least two choices.
			if (section == null) {
				all.hidden = true;
				selected = choiceList.getChoice(1);
			} else if (selected == null) {
				// A section missing from the listed choices takes over the first choice and
				// becomes visible there.
				all.hidden = false;
				all.label = section.name;
				all.choiceObject = section;
				selected = all;
			} else {
				// A listed match was found, so the first choice is hidden and the listed one is
				// selected.
				all.hidden = true;
			}

			for (CalcioChoiceList.CalcioChoice choice : choiceList.choices) {
			}
			// select selected
			choiceList.select(selected);
		} else {
			// no choices built yet: pass the section to the view model directly
			viewModel.setNewsSection(section);
		}
	}

	// data

	public void setData(ArrayList<Object> news) {

	}

	// viewmodel


	@Override
	public NewsListViewModel buildViewModel() {
		// Scoped to the activity, so NewsView instances in the same activity share one view model.
		return new ViewModelProvider((AppCompatActivity)getContext()).get(NewsListViewModel.class);
	}

	// multipage

	@Override
	public void setAsCurrentPage(boolean visible) {
		// Only becoming visible does anything: the stored section is reapplied, which also clears
		// the snapshot, and this view becomes the current screen section.
		if (visible) {
			setNewsSection(this.newsSection);
			AppStatusManager.getInstance().setCurrentScreenSection(getContext(), this);
		}
	}

}
