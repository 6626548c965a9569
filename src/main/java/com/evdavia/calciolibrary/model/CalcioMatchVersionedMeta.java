/*
 * Holds the sections of match metadata: feature flags, TV channels, videos, polls, quizzes, facts,
 * odds, news, and two string-keyed maps of widgets and live embeds. Jackson maps them from JSON,
 * and the $$Parcelable wrappers carry them through Parcels. merge folds a newer copy into this
 * one. Most sections are replaced outright by the incoming value, even when it is null, while
 * Features are merged field by field so that an existing live embed and ad config survive. The
 * nested classes are plain public-field holders.
 */
package com.evdavia.calciolibrary.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.data.viewmodel.IMergeableData;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class CalcioMatchVersionedMeta implements IMergeableData<CalcioMatchVersionedMeta> {
    /**
     * The tag is 23 characters long, which fits the tag length Android's Log accepts on older
     * releases.
     */
    private static final String TAG = "CalcioMatchVersionedMet";

    public HashMap<String, WidgetDefinition> widgets;
    public Features features;
    public TvData tv;
    public Videos videos;
    public MatchDetailsViewModel.MatchPolls polls;
    public MatchDetailsViewModel.MatchQuizzes quizzes;

    @JsonProperty("news")
    public MatchDetailsViewModel.NewsList news;

    @JsonProperty("fun_facts")
    public MatchDetailsViewModel.MatchFactList funFacts;

    @JsonProperty("post_facts")
    public MatchDetailsViewModel.MatchPostFactList postFacts;

    @JsonProperty("odds_comparator")
    public MatchDetailsViewModel.OddsComparator oddsComparator;

    @JsonProperty("live_embeds")
    public HashMap<String, MatchDetailsViewModel.LiveEmbed> liveEmbeds;

    @Override
    public void merge(CalcioMatchVersionedMeta other) {
        // A null other leaves this instance untouched.
        if (other == null) return;

        // tv is replaced even when the incoming value is null, unlike features.
        tv = other.tv;

        // With no features yet, the incoming object itself is adopted, so both metas then share
        // one Features instance. If other.features is null, the existing features are kept.
        if (features == null) {
            features = other.features;
        }
        else if (other.features != null) {
            Log.d(TAG, "merge: "+other.features.hasNews+", "+other.features.tvNetworkLink);

            // replace feature flags, keep existing live embed and ad config
            features.hasNews = other.features.hasNews;
            features.hasMatchDetails = other.features.hasMatchDetails;
            features.tvNetworkLink = other.features.tvNetworkLink;

            // For example, if ours holds embed A and other holds B, A is kept. If ours holds none,
            // B is taken. The ad config below follows the same rule.
            if (features.liveEmbed == null) {
                features.liveEmbed = other.features.liveEmbed;
            }

            if (features.liveActionAdConfig == null) {
                features.liveActionAdConfig = other.features.liveActionAdConfig;
            }
        }

        // overwrite with other
        news = other.news;
        funFacts = other.funFacts;
        postFacts = other.postFacts;
        oddsComparator = other.oddsComparator;
        polls = other.polls;
        quizzes = other.quizzes;
        liveEmbeds = other.liveEmbeds;
        videos = other.videos;
        // Each assignment shares other's objects instead of copying them, so later changes made
        // through either meta are seen by both.
        widgets = other.widgets;
    }

    @Parcel
    public static class WidgetDefinition {
        public boolean enabled;
    }

    @Parcel
    public static class TvData {
        public ArrayList<CalcioTvChannel> channels;
    }

    @Parcel
    public static class Features {
        @JsonProperty("news") public boolean hasNews;

        @JsonProperty("live_action_ad") public CalcioAdConfig liveActionAdConfig;
        @JsonProperty("tv_link") public CalcioAppLink tvNetworkLink;

        @JsonProperty("match_details") public boolean hasMatchDetails = false;

        /**
         * Filled by setLiveEmbed below, not by a direct JSON mapping.
         */
        public CalcioTemplateEmbed liveEmbed; // "live_action"

        /**
         * Custom handling for live actions embed.
         * Values come as a string map and are converted to a TemplateEmbed.
         *
         * key fields:
         *  - "template" optional, used to further identify template
         */
        @JsonProperty("live_action") public void setLiveEmbed(HashMap<String, String> embedValues) {
            // A fresh embed is built on every JSON assignment, replacing any earlier one. A null
            // map clears the embed.
            if (embedValues == null) {
                liveEmbed = null;
                return;
            }
            liveEmbed = new CalcioTemplateEmbed();
            liveEmbed.title = "";

            // add template suffix
            liveEmbed.templateId = "perform_liveactionwidget";
            if (embedValues.containsKey("template")) {
                liveEmbed.templateId += "_"+embedValues.get("template");
            }

            liveEmbed.values = new CalcioTemplateValues();
            // Every entry, the template key included, is passed to putAll on the new values
            // holder.
            liveEmbed.values.putAll(embedValues);
        }
    }

    @Parcel
    public static class Videos {
        public CalcioVideo featured;
        public CalcioVideo highlights;
    }
}
