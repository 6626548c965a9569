/*
 * Builds a match's details tab from one MatchDetails object that is fetched once per match and
 * laid out as a list. The constructor reads the section order from app config, registers a
 * view-holder delegate for each model class, and creates a Jackson handler that stores the parsed
 * details through setMatchDetails, or stores empty details on failure. showData then walks the
 * sections in that order, adding a header and the matching item for each section that has content.
 * A null matchDetails is the shared state that lets mustLoadData and reload fetch again; setMatch
 * and clearView reset it to null.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.IconTextHeaderHolderDelegate.IconTextHeader;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizItemViewHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchDetailsViewHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchEventListHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchHead2HeadHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchInfoHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchLiveEmbedHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchNewsListHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchOddsComparatorHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPlayersInfoHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPollsHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchPostFactsHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchProbabilitiesListHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchSocialPlayersHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewholders.details.PrematchFactListHolderDelegate;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.H2H;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.InstagramPostList;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.InstagramSocialItem;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.LiveEmbed;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchDetails;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchEventList;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchFactList;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchInfo;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchPolls;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.MatchPostFactList;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.NewsList;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.OddsComparator;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.PlayersInfo;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.Probabilities;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel.TwitterSocialItem;
import com.evdavia.calciolibrary.views.social.viewholders.InstagramEmbedHolderDelegate;
import com.evdavia.calciolibrary.views.social.viewholders.SocialItemHolderDelegate;
import com.evdavia.calciolibrary.views.video.videoholders.MatchVideoHolderDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchDetailsTabView extends BaseMatchLoadingView {
    private static final String TAG = "MatchDetailsTabView";
    JSONHandler dataHandler;
    /**
     * Section names in display order; showData matches each one against fixed case labels.
     */
    List<String> matchDetailSections = null;
    boolean isTablet = false;
    RecyclerModelAdapter modelAdapter;

    MatchHead2HeadHolderDelegate head2HeadHolderDelegate;
    MatchDetails matchDetails;

    public MatchDetailsTabView(Context context) {
        super(context, 60 * 1000);

        isTablet = context.getResources().getBoolean(R.bool.supports_left_view);

        try {
            // A configured value such as "polls,news" becomes ["polls", "news"]. Entries are not
            // trimmed, so " news" would match no case in showData. Any exception while reading the
            // option leaves the list null, which leads to the default order below.
            String sections = AppUtils.getInstance().appConfig.getFeatureOption("match_details", "sections", null);
            if (sections != null) matchDetailSections = Arrays.asList(sections.split(","));
        } catch (Exception ex) { }

        // Without a usable config, the default order applies: it starts with post-match facts and
        // ends with news, tweets and instagram.
        if (matchDetailSections == null || matchDetailSections.size() == 0) {
            matchDetailSections = Arrays.asList(new String[] {"post_facts", "match_events", "match_info", "quizzes", "polls", "odds_comparator", "probabilities", "head2head", "fun_facts", "players", "news", "tweets", "instagram"});
        }

        modelAdapter = new RecyclerModelAdapter();

        ((RecyclerView)findViewById(R.id.match_details)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView)findViewById(R.id.match_details)).setAdapter(modelAdapter);

        // Each class that showData puts in the list is paired here with the delegate that renders
        // it, including the header rows, polls, quizzes and the CalcioVideo used for highlights.
        modelAdapter.addDelegate(MatchFactList.class, new PrematchFactListHolderDelegate());
        modelAdapter.addDelegate(Probabilities.class, new MatchProbabilitiesListHolderDelegate());
        modelAdapter.addDelegate(IconTextHeader.class, new IconTextHeaderHolderDelegate());
        modelAdapter.addDelegate(TwitterSocialItem.class, new SocialItemHolderDelegate());
        modelAdapter.addDelegate(InstagramSocialItem.class, new InstagramEmbedHolderDelegate());
        modelAdapter.addDelegate(InstagramPostList.class, new MatchSocialPlayersHolderDelegate());
        modelAdapter.addDelegate(NewsList.class, new MatchNewsListHolderDelegate());
        modelAdapter.addDelegate(MatchEventList.class, new MatchEventListHolderDelegate());
        modelAdapter.addDelegate(MatchInfo.class, new MatchInfoHolderDelegate());
        modelAdapter.addDelegate(MatchPolls.class, new MatchPollsHolderDelegate());
        modelAdapter.addDelegate(GamePoll.class, new MatchPollHolderDelegate(true));
        modelAdapter.addDelegate(OddsComparator.class, new MatchOddsComparatorHolderDelegate());
        modelAdapter.addDelegate(PlayersInfo.class, new MatchPlayersInfoHolderDelegate());
        modelAdapter.addDelegate(MatchPostFactList.class, new MatchPostFactsHolderDelegate());
        modelAdapter.addDelegate(GameQuiz.class, new GameQuizItemViewHolderDelegate());
        // The head-to-head delegate is also kept in a field as it is registered.
        modelAdapter.addDelegate(H2H.class, head2HeadHolderDelegate = new MatchHead2HeadHolderDelegate());
        modelAdapter.addDelegate(LiveEmbed.class, new MatchLiveEmbedHolderDelegate());
        modelAdapter.addDelegate(CalcioVideo.class, new MatchVideoHolderDelegate(true));

        // matchDetails is still null when it is handed to the handler here. Parsed objects reach
        // the view through applyDetails.
        dataHandler = new JacksonHandler<MatchDetails>(MatchDetails.class, matchDetails) {
            @Override
            public void handleObject(MatchDetails obj) throws Exception {
                applyDetails(MatchDetailsTabView.this, obj);
            }

            @Override
            public void handleError(Exception ex) {
                // A not-modified reply after data has been shown only hides the loader. Any other
                // error, or a not-modified reply before anything is shown, installs an empty
                // MatchDetails. That makes matchDetails non-null, so mustLoadData returns false
                // and reload does nothing until setMatch or clearView clears it.
                if (!(ex instanceof JSONLoaderNotModifiedException) || !dataShown) {
                    applyDetails(MatchDetailsTabView.this, new MatchDetails());
                } else {
                    hideLoader();
                }
            }
        };
    }

    /**
     * Static entry point used by the anonymous handler; it forwards to the private setter.
     */
    public static void applyDetails(MatchDetailsTabView view, MatchDetails details) {
        view.setMatchDetails(details);
    }

    private void setMatchDetails(MatchDetails details) {
        // The details are brought in line with the current match before they are stored and
        // rendered.
        details.matchDataUpdated(match);

        matchDetails = details;
        showData();
    }

    @Override
    public View buildContentView(Context context, Object value) {
        return LayoutInflater.from(context).inflate(R.layout.match_details_tabview, null);
    }

    @Override
    public void clearView() {
        // Dropping the details also makes mustLoadData true and re-enables reload.
        matchDetails = null;
        modelAdapter.setData(null);
    }

    /**
     * hideLoader is still called from showData and from the error handler.
     */
    @Override
    public void showLoader() {
        // no loader displayed
    }

    @Override
    public JSONLoader buildJSONLoader(CalcioMatch match) {
        // The match id is paired with the "[id]" token when the URL is built, and the response
        // goes to dataHandler in raw mode.
        return new JSONLoader(
                URLFactory.getBaseURL("match_details", 2, null, new String[] {"[id]", match.id}),
                dataHandler,
                JSONLoader.MODE_RAW
        );
    }

    /**
     * Pushes the current match into details that are already loaded, without fetching again; it
     * does nothing before details exist.
     */
    public void matchDataUpdated() {
        Log.d(TAG, "matchDataUpdated: ");

        if (matchDetails != null) {
            matchDetails.matchDataUpdated(match);
        }
    }

    @Override
    public boolean mustLoadData() {
        // Loads only while no details are held. Because errors install empty details, a failed
        // load also stops further loads.
        return matchDetails == null;
    }

    @Override
    public void reload() {
        // no reload once details are loaded
        if (matchDetails != null) return;

        super.reload();
    }

    @Override
    public void setMatch(CalcioMatch match) {
        // The details are dropped before the base call, so mustLoadData and reload already treat
        // the new match as not loaded; the delegates get the new match before the base view does.
        matchDetails = null;

        for (ModelViewHolderDelegate hd : modelAdapter.getDelegates()) {
            if (hd instanceof MatchDetailsViewHolderDelegate) {
                ((MatchDetailsViewHolderDelegate) hd).setMatch(match);
            }
        }

        super.setMatch(match);
    }

    @Override
    public void showData() {
        // While the loader is still running, nothing is rendered and the loader is not hidden.
        if (dataLoader != null && dataLoader.isRunning()) return;

        hideLoader();

        ArrayList<Object> data = new ArrayList<>();

        if (matchDetails != null) {
            // A highlights video comes first, ahead of every configured section.
            if (matchDetails.highlightsVideo != null) {
                data.add(matchDetails.highlightsVideo);
            }

            // Sections are added in config order. A name listed twice adds its items twice, and a
            // name with no case adds nothing.
            for (String section : matchDetailSections) {
                switch (section) {
                    case "quizzes":
                        // Only the first quiz is shown under the header.
                        if (matchDetails.quizzes != null && matchDetails.quizzes.size() > 0) {
                            data.add(new IconTextHeader(R.drawable.quiz, R.string.match_details_quizzes));
                            data.add(matchDetails.quizzes.get(0));
                        }
                        break;

                    case "match_events":
                        // Needs at least one event in the list before the header and event list
                        // are added.
                        if (matchDetails.matchEvents != null && matchDetails.matchEvents.events.size() > 0) {
                            data.add(new IconTextHeader(R.drawable.sports_soccer, R.string.match_details_matchevents, Color.parseColor("#E53935")));
                            data.add(matchDetails.matchEvents);
                        }
                        break;

                    case "match_info":
                        if (matchDetails.matchInfo != null && matchDetails.matchInfo.hasInfo()) {
                            data.add(new IconTextHeader(R.drawable.info, R.string.match_details_info, Color.parseColor("#546E7A")));
                            data.add(matchDetails.matchInfo);
                        }
                        break;

                    case "polls":
                        // Polls get no header row; the collection is added as one item.
                        if (matchDetails.polls != null && matchDetails.polls.size() > 0) {
                            data.add(matchDetails.polls);
                        }
                        break;

                    // hasOddsComparator decides both whether the header is added and whether the
                    // comparator item is added.
                    case "odds_comparator":
                        if (matchDetails.hasOddsComparator()) {
                            data.add(new IconTextHeader(R.drawable.percent, R.string.match_details_oddscomparator));
                            if (matchDetails.hasOddsComparator()) {
                                data.add(matchDetails.oddsComparator);
                            }
                        }
                        break;

                    case "post_facts":
                        // Post-match facts have no header. This section also adds the live_stats
                        // embed when one is present, whether or not there are facts.
                        if (matchDetails.postFacts != null && matchDetails.postFacts.size() > 0) {
                            data.add(matchDetails.postFacts);
                        }

                        if (matchDetails.liveEmbeds != null && matchDetails.liveEmbeds.containsKey("live_stats") && matchDetails.liveEmbeds.get("live_stats") != null) {
                            data.add(matchDetails.liveEmbeds.get("live_stats"));
                        }
                        break;

                    case "head2head":
                        // Head-to-head only needs a non-null object; there is no size check.
                        if (matchDetails.headToHead != null) {
                            data.add(new IconTextHeader(R.drawable.ballot, R.string.match_details_h2h, Color.parseColor("#1976D2")));
                            data.add(matchDetails.headToHead);
                        }
                        break;

                    case "news":
                    case "tweets":
                    case "instagram":
                        // these sections add no items
                        break;

                    case "players":
                        // Shown only when the top-players list exists and is not empty.
                        if (matchDetails.playersInfo != null && matchDetails.playersInfo.topPlayers != null && matchDetails.playersInfo.topPlayers.size() > 0) {
                            data.add(new IconTextHeader(R.drawable.sports_soccer, R.string.term_players, Color.parseColor("#F57C00")));
                            data.add(matchDetails.playersInfo);
                        }
                        break;

                    case "probabilities":
                        // hasProbabilities decides whether the header and the probabilities item
                        // are added.
                        if (matchDetails.hasProbabilities()) {
                            data.add(new IconTextHeader(R.drawable.bolt, R.string.match_details_winprobabilities, Color.parseColor("#43A047")));
                            data.add(matchDetails.probabilities);
                        }
                        break;

                    case "fun_facts":
                        // Pre-match fun facts need a non-empty list.
                        if (matchDetails.funFacts != null && matchDetails.funFacts.size() > 0) {
                            data.add(new IconTextHeader(R.drawable.fact_check, R.string.match_details_prematchfacts, Color.parseColor("#8E24AA")));
                            data.add(matchDetails.funFacts);
                        }
                        break;
                }
            }
        }

        // When matchDetails is null the list passed here is empty, holding neither the highlights
        // video nor any section items.
        modelAdapter.setData(data);
    }
}
