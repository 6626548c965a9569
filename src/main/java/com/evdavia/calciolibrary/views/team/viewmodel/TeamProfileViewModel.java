/*
 * Loads a team's summary in two requests and publishes one TeamProfile through profileLiveData.
 * setTeam stores the context and team, then calls load, which creates a fresh handler and asks the
 * repository for the plain summary. When that response parses, the handler starts a versioned
 * request that reports back to the same handler, which fills the same profile. That second pass
 * skips team details, replaces only the sections present in its response, and then posts the
 * profile. A failure of the versioned request still posts what the first pass gathered, while a
 * failure of the first request posts the error.
 */
package com.evdavia.calciolibrary.views.team.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo;
import com.evdavia.calciolibrary.model.CalcioVenue;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.ui.ShirtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamProfileViewModel extends BaseRemoteViewModel {

    private static final String TAG = "TeamProfileViewModel";

    //live data
    public StatefulLiveData<TeamProfile> profileLiveData = new StatefulLiveData<>();

    //vars
    TeamSummaryJSONHandler jsonHandler = new TeamSummaryJSONHandler();
    /**
     * Shared with the handler, which stores it in teamInfo.team and writes the parsed country into
     * this same object.
     */
    CalcioTeam team;
    TeamRepository repository = new TeamRepository();
    /**
     * Used by the JSON parsing helpers and ShirtUtils, so it must be set, as setTeam does, before
     * any load.
     */
    Context ctx;

    /**
     * Filled in place across both passes; a section stays null until some response carries its
     * key, except ad, which gets a config default.
     */
    public static class TeamProfile {

        public TeamInfoModel teamInfo;
        /**
         * Holds at most one entry, built from the first element of the response's standings array.
         */
        public List<TeamStandings> standings;
        /**
         * Holds at most the first upcoming match, even though the response may list several.
         */
        public ArrayList<CalcioMatch> matches;
        public ArrayList<CalcioMatch> prevMatchs;
        public ArrayList<CalcioNews> news;
        public ArrayList<CalcioVideo> featuredVideos;
        public CalcioVideo lastMatchVideo;
        /**
         * Keyed by the stat label; if two stats share a label, the later one replaces the earlier.
         */
        public HashMap<String, TeamTopPlayersModel> topPlayersModels;
        public CalcioAd ad;
        /**
         * Keyed by embed type, so a later embed of the same type replaces an earlier one.
         */
        public HashMap<String, HTMLEmbed> embeds;
        public SocialItem tweet;
        public ArrayList<CalcioTeamTrophyInfo> trophies;
        public CalcioVenue venue;
    }

    /**
     * Built by Jackson from the first standings object; unknown JSON properties are ignored.
     */
    public static class TeamStandings {
        public TeamMatchdayStandings history;
        public TeamNearbyStandings nearby;

        public static class TeamMatchdayStandings {
          @JsonProperty("data") public List<TeamMatchdayStandingTeam> standings;
        }

        public static class TeamMatchdayStandingTeam {
            public int points;
            public int position;
            public int turn;
        }

        public static class TeamNearbyStandings {
            public List<TeamNearbyStandingTeam> data;
        }

        public static class TeamNearbyStandingTeam {
            public String points;
            public String position;
            public String team;
            /**
             * Reads the JSON key id into teamId.
             */
            @JsonProperty("id")public String teamId;
        }

    }

    public static class TeamFeaturedVideo {
        public CalcioVideo video;

        public TeamFeaturedVideo(CalcioVideo video) {
            this.video = video;
        }
    }

    public static class TeamFeaturedVideos {
        public ArrayList<CalcioVideo> videos;

        public TeamFeaturedVideos(ArrayList<CalcioVideo> videos) {
            this.videos = videos;
        }
    }

    public static class CalcioLeaguePrevNextMatches {
        CalcioCompetition league;
        ArrayList<CalcioMatch> nextMatches;
        ArrayList<CalcioMatch> prevMatches;
    }


    public static class TeamLastMatchesModel {
        public ArrayList<CalcioMatch> matches;

        public TeamLastMatchesModel(ArrayList<CalcioMatch> matches) {
            this.matches = matches;
        }
    }

    public static class TeamTopPlayersModel {

        public static class TeamTopPlayerModel {
            public String statValue;
            public CalcioPlayer player;
        }

        public String statKey;
        public ArrayList<TeamTopPlayerModel> players;
    }

    public static class TeamNextMatchModel {
        CalcioMatch match;

        public TeamNextMatchModel(CalcioMatch match) {
            this.match = match;
        }
    }

    public static class TeamInfoModel {
        public CalcioTeam team;
        public String coach;
        public String founded;
        public ArrayList<Bitmap> shirts;
    }

    /**
     * Inner class, so it reads and writes the view model's profileLiveData, team, ctx and
     * jsonHandler. One instance serves both passes and keeps the profile between them.
     */
    public class TeamSummaryJSONHandler extends JSONHandler {

        /**
         * False for the plain request; loadVersioned sets it before the versioned request and
         * nothing resets it, because load makes a new handler instead.
         */
        boolean loadingVersioned = false;

        //return values
        TeamProfile profile = new TeamProfile();

        @Override
        public void handleJSONObject(JSONObject jobj) throws Exception {
            Log.d(TAG, "handleJSONObject: "+loadingVersioned);
            parseData(jobj);
            // Only the versioned pass posts; after the first pass the profile is still waiting for
            // the versioned data.
            if (loadingVersioned) {
                profileLiveData.postSuccess(profile);
            } else if (jsonHandler == this) {
                // The identity check means a late first response from a handler that a newer load
                // replaced starts no versioned request.
                reloadVersioned(TeamProfileViewModel.this);
            }
        }

        @Override
        public void handleError(Exception e) {
            // The first pass already filled the profile, so a failed versioned request still shows
            // that data instead of an error.
            if (loadingVersioned) {
                profileLiveData.postSuccess(profile);
            } else {
                profileLiveData.postError(e);
            }
        }

        /**
         * Each section is touched only when its key is present and non-null, so in the versioned
         * pass any absent key leaves the first-pass value in place.
         */
        private void parseData(JSONObject json) throws Exception {

            //embeds
            if (profile.embeds == null || !json.isNull("embeds")) profile.embeds = new HashMap<>();
            // The map is recreated above when none exists or the response has embeds. So with
            // first-pass embeds {A}, a versioned response without embeds keeps {A}, and one with
            // [B] yields {B}.
            if (!json.isNull("embeds")) {
                JSONArray jembeds = json.getJSONArray("embeds");
                for (int k = 0; k < jembeds.length(); k++) {
                    HTMLEmbed embed = JsonUtils.parseHTMLEmbed(jembeds.getJSONObject(k));
                    profile.embeds.put(embed.type, embed);
                }
            }
            // Team details are read only from the first response; the versioned pass never changes
            // teamInfo.
            if (!loadingVersioned) {
                //details
                profile.teamInfo = new TeamInfoModel();
                // This is the view model's own team object, so the country assignment below
                // changes the caller's team as well.
                profile.teamInfo.team = team;
                if (!json.isNull("details")) {

                    JSONObject jdetails = json.getJSONObject("details");

                    //country
                    if (!jdetails.isNull("country")) {
                        profile.teamInfo.team.country = JsonUtils.parseCountry(jdetails.getJSONObject("country"));
                    }

                    //shirts
                    JSONObject jshirts = jdetails.optJSONObject("shirts");
                    if (jshirts!=null) {
                        ShirtUtils shirtUtils = new ShirtUtils(ctx);
                        ArrayList<Bitmap> shirts = new ArrayList<>();
                        // Shirts are read in this fixed order; missing keys are skipped and null
                        // bitmaps dropped, so the list holds zero to three shirts.
                        String[] keys = new String[] {"home", "away", "third"};
                        for (int i = 0; i <3; i++) {
                            if (!jshirts.isNull(keys[i])) {
                                Bitmap shirt = shirtUtils.createShirt(JsonUtils.parseShirt(ctx, jshirts.getString(keys[i])), false, 36, "10");
                                if (shirt!=null) shirts.add(shirt);
                            }
                        }
                        profile.teamInfo.shirts = shirts;
                    }


                    //coach
                    if (!jdetails.isNull("coach")) {
                        // A coach value that is not an object with a name makes getString or
                        // getJSONObject throw, which ends the whole parse.
                        profile.teamInfo.coach = jdetails.getJSONObject("coach").getString("name");
                    }

                }
            }

            //standings
            if (!json.isNull("standings")) {
                JSONArray jstandings = json.getJSONArray("standings");
                // An empty array leaves any earlier standings untouched; only the first element is
                // deserialized.
                if (jstandings.length() > 0) {
                    ObjectMapper mapper = new ObjectMapper();
                    // Extra server fields would otherwise make readValue throw.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    TeamStandings rstandings = mapper.readValue(jstandings.getJSONObject(0).toString(), TeamStandings.class);
                    profile.standings = new ArrayList<>();
                    profile.standings.add(rstandings);
                }
            }

            //matches
            if (!json.isNull("matches")) {

                JSONObject jmatches = json.getJSONObject("matches");

                //next matches
                if (!jmatches.isNull("next")) {
                    // The list is replaced whenever the key is present, so an empty next array
                    // leaves an empty list rather than the previous one.
                    profile.matches = new ArrayList<>();
                    JSONArray jnextMatches = jmatches.getJSONArray("next");
                    if (jnextMatches.length() > 0) {
                        JSONObject jmatch = jnextMatches.getJSONObject(0);
                        profile.matches.add(JsonUtils.parseMatchInfo(ctx, jmatch, null));
                    }
                }

                //prev matches
                if (!jmatches.isNull("prev")) {
                    JSONArray jprevMatches = jmatches.getJSONArray("prev");
                    // Unlike next, every previous match is kept, in response order.
                    profile.prevMatchs = new ArrayList<>();
                    for (int i = 0; i < jprevMatches.length(); i++) {
                        JSONObject jmatch = jprevMatches.getJSONObject(i);
                        profile.prevMatchs.add(JsonUtils.parseMatchInfo(ctx, jmatch, null));
                    }
                }

            }

            //last match video
            if (!json.isNull("videos") && !json.getJSONObject("videos").isNull("last_match")) {
                // Replaced only when videos.last_match is present; otherwise the earlier video
                // stays.
                profile.lastMatchVideo = JsonUtils.parseVideo(ctx, json.getJSONObject("videos").getJSONObject("last_match"));
            }

            //featured videos
            if (!json.isNull("videos") && !json.getJSONObject("videos").isNull("featured")) {
                JSONArray jvideos = json.getJSONObject("videos").getJSONArray("featured");
                // A present featured array replaces the whole earlier list.
                profile.featuredVideos = new ArrayList<>();
                for (int i = 0; i < jvideos.length(); i++) {
                    profile.featuredVideos.add(JsonUtils.parseVideo(ctx, jvideos.getJSONObject(i)));
                }
            }

            //top players
            if (!json.isNull("player_stats")) {
                JSONArray jplayers = json.getJSONArray("player_stats");
                // Rebuilt from scratch whenever player_stats is present.
                profile.topPlayersModels = new HashMap<>();
                for (int i = 0; i < jplayers.length(); i++) {
                    JSONObject jstat = jplayers.getJSONObject(i);
                    TeamTopPlayersModel model = new TeamTopPlayersModel();
                        // label, top_players, player and value are all required; a missing one
                        // throws and stops parsing.
                        model.statKey = jstat.getString("label");
                        JSONArray jtopPlayers = jstat.getJSONArray("top_players");
                        ArrayList<TeamTopPlayersModel.TeamTopPlayerModel> players = new ArrayList<>();
                        for (int j = 0; j < jtopPlayers.length(); j++) {
                            JSONObject jplayer = jtopPlayers.getJSONObject(j);
                            TeamTopPlayersModel.TeamTopPlayerModel player = new TeamTopPlayersModel.TeamTopPlayerModel();
                            player.player = JsonUtils.parsePlayer(jplayer.getJSONObject("player"));
                            player.statValue = jplayer.getString("value");
                            players.add(player);
                        }
                        model.players = players;
                    profile.topPlayersModels.put(model.statKey, model);
                }
            }

            //news
            if (!json.isNull("news")) {
                JSONArray jnews = json.getJSONArray("news");
                profile.news = new ArrayList<>();
                for (int i = 0; i < jnews.length(); i++) {
                    CalcioNews item = JsonUtils.parseNewsItem(ctx, jnews.getJSONObject(i));
                    profile.news.add(item);
                }
            }

            //ad
            if (profile.ad == null) profile.ad = AppUtils.getInstance().appConfig.getScreenAd(ctx, "inline", "inline", true);
            // The config default ad is fetched only while no ad is set; a response ad always
            // overrides it and survives a later response without one.
            if (!json.isNull("ad")) {
                JSONObject jad = json.getJSONObject("ad");
                profile.ad = JsonUtils.parseAd(jad);
            }

            //tweet
            if(!json.isNull("twitter")){
                JSONObject jtwitter = json.getJSONObject("twitter");
                // optJSONObject gives null when featured_item is missing or not an object, leaving
                // the earlier tweet in place.
                JSONObject jtweet = jtwitter.optJSONObject("featured_item");
                if(jtweet != null){
                    profile.tweet = JsonUtils.parseSocialItem(jtweet);
                }
            }

            //trophies
            if (!json.isNull("trophies")) {
                JSONArray jtrophies = json.getJSONArray("trophies");
                profile.trophies = new ArrayList<>();
                for (int i = 0; i < jtrophies.length(); i++) {
                    JSONObject jtrophy = jtrophies.getJSONObject(i);
                    CalcioTeamTrophyInfo item = JsonUtils.parseTrophyInfo(ctx, jtrophy);
                    // Entries the parser returns as null are dropped, so trophies may be shorter
                    // than the array.
                    if (item!=null) profile.trophies.add(item);
                }
            }

            //venue
            if (!json.isNull("venue")) {
                profile.venue = JsonUtils.parseVenue(json.getJSONObject("venue"));
            }

        }


    }

    /**
     * Starts the second pass for the given view model; the handler calls it with its enclosing
     * instance.
     */
    public static void reloadVersioned(TeamProfileViewModel instance) {
        instance.loadVersioned();
    }

    private void loadVersioned() {
        // Must be set before the request starts, so the same handler's next response is treated as
        // the versioned one.
        jsonHandler.loadingVersioned = true;
        repository.getTeamSummaryVersioned(team, jsonHandler);
    }

    /**
     * Must be called before load, since load reads team and ctx.
     */
    public void setTeam(Context ctx, CalcioTeam team) {
        this.ctx = ctx;
        this.team = team;
        load();
    }

    @Override
    public void load() {
        // A new handler starts with a new profile and loadingVersioned false; replacing the field
        // also makes an older handler's late plain response skip the versioned request.
        jsonHandler = new TeamSummaryJSONHandler();
        repository.getTeamSummary(team, jsonHandler);
    }
}
