/*
 * Plain data holders for the match details screen, filled from JSON through Jackson property
 * names, with several classes marked for Parceler. MatchDetails gathers the sections and offers
 * non-empty checks for the odds and probabilities sections. matchDataUpdated merges a live
 * CalcioMatch into an existing MatchDetails. MatchEvent and Odd turn raw strings into display
 * text.
 */
package com.evdavia.calciolibrary.views.match.viewmodel;

import android.content.res.Resources;
import android.webkit.WebView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioAppLink;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.game.GamePoll;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.parceler.Parcel;

/**
 * Row models of the match details tab. MatchDetails is the whole "match_details" document; the
 * other classes are the sections it holds, each drawn by its own holder delegate.
 */
public class MatchDetailsViewModel {

    public static class MatchDetails {
        @JsonProperty("highlights")
        public CalcioVideo highlightsVideo;
        public MatchQuizzes quizzes;
        @JsonProperty("match_events")
        public MatchEventList matchEvents;
        @JsonProperty("match_info")
        public MatchInfo matchInfo;
        public MatchPolls polls;
        @JsonProperty("odds_comparator")
        public OddsComparator oddsComparator;
        @JsonProperty("post_facts")
        public MatchPostFactList postFacts;
        @JsonProperty("live_embeds")
        public HashMap<String, LiveEmbed> liveEmbeds;
        @JsonProperty("head2head")
        public H2H headToHead;
        @JsonProperty("players")
        public PlayersInfo playersInfo;
        public Probabilities probabilities;
        @JsonProperty("fun_facts")
        public MatchFactList funFacts;

        public boolean hasOddsComparator() {
            // False when the comparator is null, its list is null, or its list is empty; true only
            // with at least one source.
            return oddsComparator != null && oddsComparator.betSources != null && oddsComparator.betSources.size() > 0;
        }

        public boolean hasProbabilities() {
            // Same rule for probabilities: it needs a non-null, non-empty bets list.
            return probabilities != null && probabilities.bets != null && probabilities.bets.size() > 0;
        }

        /**
         * Takes the live parts from the match: its events, its info card data and the sections
         * carried by the versioned meta.
         */
        public void matchDataUpdated(CalcioMatch match) {
            // A match without events keeps the events already held rather than clearing them.
            if (match.matchEvents != null) {
                matchEvents = match.matchEvents;
            }

            // Created on demand, so a document that had no match_info still gets an info card
            // after an update.
            if (matchInfo == null) {
                matchInfo = new MatchInfo();
            }
            // Unlike events, these fields are always overwritten, even with null values from the
            // match.
            matchInfo.venue = match.venue;
            matchInfo.referee = match.referee;
            matchInfo.refereeId = match.refereeId;
            matchInfo.refereeExtra = match.refereeExtra;
            matchInfo.matchDate = match.date;
            // Long date and time joined by a space; null when the match has no date, and hasInfo
            // treats that as no date line.
            matchInfo.matchDateString = match.date != null ? DateUtils.formatLong(match.date) + " " + DateUtils.formatTime(match.date) : null;
            matchInfo.tvNetworkLink = match.getTvNetworkLink();

            CalcioMatchVersionedMeta meta = match.versionedMeta;
            if (meta != null) {
                // The meta's sections replace the document's only where the meta holds them
                if (meta.tv != null) matchInfo.tv = meta.tv;
                if (meta.quizzes != null) quizzes = meta.quizzes;
                if (meta.polls != null) polls = meta.polls;
                if (meta.oddsComparator != null) oddsComparator = meta.oddsComparator;
                if (meta.postFacts != null) postFacts = meta.postFacts;
                if (meta.funFacts != null) funFacts = meta.funFacts;
                if (meta.liveEmbeds != null) liveEmbeds = meta.liveEmbeds;
            }
        }
    }

    @Parcel
    public static class MatchInfo {
        public String refereeId;
        public String venue;
        public String refereeExtra;
        public Date matchDate;
        public CalcioMatchVersionedMeta.TvData tv;
        public String referee;
        public String matchDateString;
        public CalcioAppLink tvNetworkLink;

        /**
         * Any single piece of data is enough. Venue counts only if non-empty, but a referee or
         * refereeExtra counts even when empty. TV counts only with at least one channel.
         */
        public boolean hasInfo() {
            return matchDateString != null
                    || (venue != null && venue.length() > 0)
                    || referee != null || refereeExtra != null
                    || (tv != null && tv.channels != null && tv.channels.size() > 0)
                    || tvNetworkLink != null;
        }
    }

    @Parcel
    public static class MatchEventList {
        /**
         * Read from the JSON key complete_list.
         */
        @JsonProperty("complete_list")
        public boolean completeList;
        public ArrayList<MatchEvent> events;
    }

    public static class MatchEvent implements Serializable {
        public String type;
        public String side;
        public String minute;
        public ArrayList<CalcioPlayer> players;

        /**
         * Returns null instead of failing when players is null or too short; for example, index 1
         * on a one-player list gives null.
         */
        private String playerName(int index) {
            return players != null && players.size() > index ? players.get(index).name : null;
        }

        /**
         * Three event types map to fixed strings. Every other type, including null, falls back to
         * the first player's name, or an empty string, so the result is never null.
         */
        public CharSequence getEventDescription(Resources res) {
            if (type != null) {
                switch (type) {
                    case "var_over":
                        return res.getString(R.string.match_event_type_var);
                    case "match_started":
                        return res.getString(R.string.match_event_type_match_started);
                    case "match_ended":
                        return res.getString(R.string.match_event_type_match_ended);
                }
            }
            String name = playerName(0);
            return name != null ? name : "";
        }

        /**
         * For a goal, the assist prefix is added only when a second player exists. Substitution
         * returns the second player, and var_over returns the first. A null or unlisted type gives
         * null.
         */
        public String getEventSubdescription(Resources res) {
            if (type == null) return null;

            switch (type) {
                case "goal":
                    return playerName(1) != null ? res.getString(R.string.goal_abbrev_assist) + " " + playerName(1) : null;
                case "substitution":
                    return playerName(1);
                case "missed_penalty":
                    return res.getString(R.string.penalty_abbrev_missed);
                case "injury":
                    return res.getString(R.string.match_event_type_injury);
                case "var_over":
                    return playerName(0);
            }
            return null;
        }
    }

    @Parcel
    public static class MatchFact {
        public String text;
    }

    @Parcel
    public static class MatchFactList extends ArrayList<MatchFact> {
    }

    @Parcel
    public static class MatchPostFactList extends ArrayList<MatchFact> {
    }

    @Parcel
    public static class MatchPolls extends ArrayList<GamePoll> {
    }

    @Parcel
    public static class MatchQuizzes extends ArrayList<GameQuiz> {
    }

    @Parcel
    public static class NewsList extends ArrayList<CalcioNews> {
    }

    @Parcel
    public static class InstagramPostList extends ArrayList<InstagramSocialItem> {
    }

    public static class TwitterSocialItem extends SocialItem {
    }

    public static class InstagramSocialItem extends SocialItem {

        /**
         * JavaScript is turned on before loading, and the embed address is built from remoteId,
         * which comes from SocialItem.
         */
        public void embedinWebView(WebView webView) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.instagram.com/p/" + remoteId + "/embed/");
        }
    }

    @Parcel
    public static class LiveEmbed {
        @JsonProperty("video_url")
        public String videoUrl;
        @JsonProperty("html_url")
        public String htmlUrl;
        @JsonProperty("png_url")
        public String pngUrl;
        /**
         * Boxed so that a missing JSON value stays null, which isShareEnabled treats differently
         * from an explicit false.
         */
        public Boolean share;
        public boolean full;

        /**
         * Sharing is on unless the embed turns it off.
         */
        public boolean isShareEnabled() {
            return share == null || share;
        }
    }

    @Parcel
    public static class Odd {
        public String name;
        public String value;

        /**
         * Rounds to two decimals, so "1.5" becomes "1.50". A null or unparsable value makes
         * parseFloat throw, and the raw value is returned unchanged. String.format uses the
         * default locale, so the decimal separator can be a comma.
         */
        public CharSequence getStringFloatValue() {
            try {
                return String.format("%.2f", Float.parseFloat(value));
            } catch (Exception e) {
                return value;
            }
        }
    }

    @Parcel
    public static class Bet {
        public String name;
        public ArrayList<Odd> odds;
    }

    public static class Probabilities {
        public ArrayList<Bet> bets;
    }

    @Parcel
    public static class ComparatorSource {
        /**
         * Read from the JSON key bet_source; the odds list holds that source's values.
         */
        @JsonProperty("bet_source")
        public CalcioBetSource betSource;
        public ArrayList<Odd> odds;
    }

    @Parcel
    public static class OddsComparator {
        /**
         * Empty or null here makes hasOddsComparator false, even when the object itself is
         * present.
         */
        @JsonProperty("bet_sources")
        public ArrayList<ComparatorSource> betSources;
    }

    /**
     * Head-to-head counts kept as strings exactly as received: totals, wins per side, draws and
     * goals per side.
     */
    @Parcel
    public static class H2HWinnerStats {
        public String total;
        public String home;
        public String draw;
        public String away;
        @JsonProperty("home_goals")
        public String homeGoals;
        @JsonProperty("away_goals")
        public String awayGoals;
    }

    /**
     * lastMatch holds a single match, and lastMatches holds a list read from a separate key.
     */
    public static class H2H {
        @JsonProperty("winner_stats")
        public H2HWinnerStats winnerStats;
        @JsonProperty("last_match")
        public CalcioMatch lastMatch;
        @JsonProperty("last_matches")
        public ArrayList<CalcioMatch> lastMatches;
    }

    public static class PlayersInfo {
        @JsonProperty("top_players")
        public ArrayList<TopPlayersStat> topPlayers;
        @JsonProperty("extra_players")
        public ArrayList<ExtraPlayersInfo> extraPlayers;

        /**
         * One statistic, named by statKey, with the leading player of each side.
         */
        public static class TopPlayersStat {
            @JsonProperty("stat_key")
            public String statKey;
            public TopPlayer home;
            public TopPlayer away;
        }

        public static class TopPlayer {
            public CalcioPlayer player;
            public String value;
        }

        /**
         * A titled row with one text value for each side.
         */
        public static class ExtraPlayersInfo {
            public String title;
            public String home;
            public String away;
        }
    }
}
