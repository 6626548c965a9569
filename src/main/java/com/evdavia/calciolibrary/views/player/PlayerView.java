/*
 * Shows one player inside a sidebar layout, with a list of players on the left and a
 * PlayerMultiView on the right, and fetches that player's details as JSON. load starts the details
 * request, and PlayerJSONHandler parses the reply into a CalcioPlayerData kept in details. When
 * the player's team is unknown or differs from currentPlayerTeam, the squad request in
 * loadTeamDetails runs next: it can fill the sidebar and it sets the features. Only after that
 * does playerDataLoaded pass the details to the multi view. The detailsLoaded flag decides whether
 * load fetches again or only asks the multi view to reload, and the single loader field is shared
 * by the details and squad requests.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evdavia.calciolibrary.PlayerActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonParser;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioLeaguePlayerStats;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareer;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerTeam;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerTeamSeason;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerCareerYear;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerStat;
import com.evdavia.calciolibrary.model.CalcioPlayerData.CalcioPlayerTransfers;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.CalcioLabeledObjectAdapter;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerView extends BaseLoadingView implements IFacebookShareable {

    private static final String TAG = "PlayerView";

    /**
     * Created in buildMainView while init runs, so it is non-null once construction finishes; most
     * methods below dereference it without a check.
     */
    PlayerMultiView multiView = null;
    /**
     * Created in buildLeftView with whatever players holds at that moment, which is null when the
     * single-player constructor is used.
     */
    CalcioLabeledObjectAdapter playersAdapter;

    CalcioPlayer player;
    /**
     * Null until a squad is parsed when the view was opened for a single player; setPlayer indexes
     * into it.
     */
    CalcioPlayer[] players;
    CalcioPlayerData details = null;
    JSONHandler handler = null;
    JSONLoader loader = null;
    /**
     * Set to true as soon as a details request is started, not when it finishes, so a second load
     * call during the request does not start another one.
     */
    boolean detailsLoaded = false;

    PlayerActivity playerActivity = null;

    ArrayList<String> features = null;

    private boolean playerDetailsLoaded = false;
    /**
     * Team whose squad was last requested; the details handler compares the loaded player's team
     * id against it.
     */
    private CalcioTeam currentPlayerTeam = null;

    public PlayerView(PlayerActivity activity, CalcioPlayer player) {
        super(activity);
        this.player = player;

        init(activity);
    }

    /**
     * selectedIndex must lie within players; the lookup happens before init, so a bad index throws
     * before any view is built.
     */
    public PlayerView(PlayerActivity activity, CalcioPlayer[] players, int selectedIndex) {
        super(activity);
        this.players = players;
        this.player = this.players[selectedIndex];

        init(activity);
    }

    /**
     * Static accessors let the inner PlayerJSONHandler read and change the private team field and
     * start the squad request.
     */
    public static CalcioTeam getCurrentPlayerTeam(PlayerView view) {
        return view.currentPlayerTeam;
    }

    public static void setCurrentPlayerTeam(PlayerView view, CalcioTeam team) {
        view.currentPlayerTeam = team;
    }

    public static void requestTeamDetails(PlayerView view) {
        view.loadTeamDetails();
    }

    /**
     * The content view is built first, and the sidebar adapter captures players at that point. The
     * context must be a PlayerActivity, or the cast throws.
     */
    private void init(Context context) {
        View contentView = buildDeferredContentView(context);
        setContentView(contentView);

        this.playerActivity = (PlayerActivity) context;
        this.handler = new PlayerJSONHandler();
    }

    /**
     * Requires currentPlayerTeam to be set. The request replaces the reference in the shared
     * loader field, and its handler calls playerDataLoaded itself, so the details handler returns
     * without calling it.
     */
    private void loadTeamDetails() {
        (this.loader = new JSONLoader(URLFactory.getTeamSquadURL(this.currentPlayerTeam), new BaseLoadingView.BaseLoadingHandler() {
            @Override
            public void handleError(Exception error) {
                PlayerView.this.hideLoader();
                multiView.showError(JSONLoader.getDisplayErrorMessage(error));
            }

            @Override
            public void handleJSONArray(JSONArray arr) throws Exception {
            }

            @Override
            public void handleJSONObject(JSONObject json) throws Exception {
                try {
                    // The squad fills the sidebar only while players is still null, so it happens
                    // once for a view opened on a single player; later team changes update only
                    // the features.
                    if (players == null && playersAdapter != null) {
                        // A missing squad or player_features array makes getJSONArray throw, and
                        // the catch below turns that into an error message instead of the player
                        // page.
                        CalcioPlayer[] players = JsonUtils.parseTeamSquad(getContext(), PlayerView.this.currentPlayerTeam, json.getJSONArray("squad"), false);
                        PlayerView.this.players = players;
                        playersAdapter.setData(players);
                    }
                    ArrayList<String> features = JsonUtils.parseStringArrayList(json.getJSONArray("player_features"));
                    multiView.setFeatures(features);
                    playerDataLoaded();
                } catch (Exception error) {
                    PlayerView.this.hideLoader();
                    multiView.showError(JSONLoader.getDisplayErrorMessage(error));
                }
            }
        }, JSONLoader.MODE_OBJECT)).start();
    }

    /**
     * The real content comes from init through buildDeferredContentView, so this base-class hook
     * yields nothing.
     */
    @Override
    public View buildContentView(Context context, Object data) {
        return null;
    }

    public View buildDeferredContentView(Context context) {
        return new ViewWithSidebar(context) {
            @Override
            public View buildLeftView() {
                return ViewFactory.buildBaseListView(getContext(), (playersAdapter = new CalcioLabeledObjectAdapter(PlayerView.this.players)), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row id, cast to int, is used as the index into players, so the
                        // adapter's ids must match array positions.
                        PlayerView.this.setPlayer((int)id);
                    }
                }, false, true);
            }

            @Override
            public View buildMainView() {
                // Any message the multi view sends through this handler, whatever its contents,
                // triggers a full reload of this view.
                Handler rHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        PlayerView.this.reload();
                    }
                };
                PlayerView.this.multiView = new PlayerMultiView(getContext(), rHandler);
                return PlayerView.this.multiView;
            }

            @Override
            public String getLeftTitle() {
                return PlayerView.this.getResources().getString(R.string.player_left_title);
            }
        };
    }

    public CalcioPlayer getCurrentPlayer() {
        return this.player;
    }

    /**
     * Sharing is delegated to the multi view, which holds whatever page is currently showing.
     */
    @Override
    public FacebookPost getFacebookPost() {
        return this.multiView.getFacebookPost();
    }

    @Override
    public boolean hasShareablePost() {
        return this.multiView.hasShareablePost();
    }

    /**
     * On a fresh load, the title and basic player are shown at once while the full details are
     * fetched. A request already held in loader is stopped before the reference is replaced. Once
     * detailsLoaded is true, calls only refresh the multi view.
     */
    public void load() {
        if (!this.detailsLoaded) {
            this.playerActivity.setTitle(this.player.name);
            this.multiView.setPlayer(this.player);
            showLoader();

            this.detailsLoaded = true;
            if (this.loader != null) {
                this.loader.stop();
            }
            this.loader = new JSONLoader(URLFactory.getPlayerDetailsURL(this.player), this.handler, JSONLoader.MODE_OBJECT);
            this.loader.start();
        } else {
            this.multiView.reload();
        }
    }

    /**
     * Two layouts are accepted. When career_data is null or absent, the top-level career array is
     * used and stats count as available. Otherwise years and stats_available come from
     * career_data, and a missing stats_available gives false. Whichever array is chosen must
     * exist, since a null years makes length() throw.
     */
    public CalcioPlayerCareer parseCareer(JSONObject json) throws JSONException {
        JSONArray years;
        CalcioPlayerCareer career = new CalcioPlayerCareer();
        if (json.isNull("career_data")) {
            years = json.optJSONArray("career");
            career.statsAvailable = true;
        } else {
            JSONObject careerObj = json.getJSONObject("career_data");
            years = careerObj.optJSONArray("years");
            career.statsAvailable = careerObj.optBoolean("stats_available");
        }

        int yearsCount = years.length();
        CalcioPlayerCareerYear[] yearsCareer = new CalcioPlayerCareerYear[yearsCount];
        for (int i = 0; i < yearsCount; i++) {
            JSONObject yearObj = years.getJSONObject(i);
            CalcioPlayerCareerYear careerYear = new CalcioPlayerCareerYear();
            careerYear.year = yearObj.getString("year");

            JSONArray teamsArray = yearObj.getJSONArray("teams");
            CalcioPlayerCareerTeam[] teams = new CalcioPlayerCareerTeam[teamsArray.length()];
            for (int j = 0; j < teams.length; j++) {
                JSONObject teamObj = teamsArray.getJSONObject(j);
                CalcioPlayerCareerTeam team = new CalcioPlayerCareerTeam();
                // Only team and year are required per entry; the other numbers stay null when
                // absent and are kept as strings.
                team.id = teamObj.optString("team_id", null);
                team.name = teamObj.getString("team");
                team.played = teamObj.optString("played", null);
                team.goals = teamObj.optString("goal", null);
                team.yellowCards = teamObj.optString("yellow", null);
                team.redCards = teamObj.optString("red", null);

                JSONObject seasonsObj = teamObj.optJSONObject("seasons");
                if (seasonsObj != null) {
                    // Each key of seasons is a league key resolved through AppUtils, and each
                    // holds one competition's figures for that team and year.
                    Iterator it = seasonsObj.keys();
                    while (it.hasNext()) {
                        String seasonKey = (String) it.next();
                        JSONObject seasonObj = seasonsObj.getJSONObject(seasonKey);
                        CalcioPlayerCareerTeamSeason season = new CalcioPlayerCareerTeamSeason();
                        season.competition = AppUtils.getInstance().getLeague(seasonKey);
                        season.name = seasonObj.getString("name");
                        season.played = seasonObj.optString("played", null);
                        season.goals = seasonObj.optString("goal", null);
                        season.yellowCards = seasonObj.optString("yellow", null);
                        season.redCards = seasonObj.optString("red", null);
                        team.seasons.add(season);
                    }
                }

                teams[j] = team;
            }

            careerYear.teams = teams;
            yearsCareer[i] = careerYear;
        }

        career.years = yearsCareer;
        return career;
    }

    /**
     * A null object, as when details is missing from the reply, yields an empty CalcioPlayer
     * rather than an error. team, name, w, h, birth and num are required and throw JSONException
     * when absent.
     */
    public CalcioPlayer parsePlayerInfo(JSONObject json) throws JSONException {
        CalcioPlayer player = new CalcioPlayer();
        if (json != null) {
            player.team = json.getString("team");
            player.teamId = json.optString("team_id", null);
            player.name = json.getString("name");
            player.weight = json.getString("w");

            // A numeric role_id wins and is turned into a localized label through a string
            // resource. Otherwise the raw role text is used, and with neither present role stays
            // unset.
            if (!json.isNull("role_id")) {
                player.roleId = json.getInt("role_id");
                player.role = getResources().getString(ViewFactory.playerRoleResourceId(player.roleId));
            } else if (!json.isNull("role")) {
                player.role = json.optString("role", " ");
            }
            Log.d(TAG, "parsePlayerInfo: " + json.isNull("role_id") + ", " + player.role);

            if (!json.isNull("age")) {
                player.age = json.getString("age");
            }

            player.height = json.getString("h");
            player.setBirth(json.getString("birth"));
            player.number = json.getString("num");

            // A structured country object is preferred; without it only the name is taken from the
            // c field, which must then be present.
            if (!json.isNull("country")) {
                player.country = JsonUtils.parseCountry(json.getJSONObject("country"));
            } else {
                player.country = new CalcioCountry();
                player.country.name = json.getString("c");
            }

            player.imageInformationSet = JsonUtils.parseImageInformations(json);
        }
        return player;
    }

    /**
     * An empty username is normalised to null, so "" and a missing field both mean no Twitter
     * account. For example, "abc" stays "abc".
     */
    public String parseSocialTwitter(String username) {
        if (username != null && username.length() > 0) {
            return username;
        }
        return null;
    }

    /**
     * The main stats section, if present, comes first with stats_label, followed by each
     * stats_extra entry in array order with its own label. With neither key the list is empty
     * rather than null.
     */
    public ArrayList<CalcioLeaguePlayerStats> parseStats(JSONObject json) throws JSONException {
        ArrayList<CalcioLeaguePlayerStats> statsList = new ArrayList();
        if (!json.isNull("stats")) {
            statsList.add(parseStatsSection(json.optJSONObject("stats"), json.optString("stats_label", null)));
        }
        if (!json.isNull("stats_extra")) {
            JSONArray extraStatsArray = json.getJSONArray("stats_extra");
            for (int i = 0; i < extraStatsArray.length(); i++) {
                JSONObject extraStatsObj = extraStatsArray.getJSONObject(i);
                statsList.add(parseStatsSection(extraStatsObj.getJSONObject("stats"), extraStatsObj.optString("label", null)));
            }
        }
        return statsList;
    }

    /**
     * Each key of statsSet becomes a map entry. getInt accepts numbers and numeric strings but
     * throws on anything else, so one non-numeric stat fails the whole parse. The label may be
     * null.
     */
    public CalcioLeaguePlayerStats parseStatsSection(JSONObject statsSet, String label) throws JSONException {
        Iterator keysIterator = statsSet.keys();
        CalcioLeaguePlayerStats leagueStats = new CalcioLeaguePlayerStats();
        HashMap<String, Number> statsMap = new HashMap();
        while (keysIterator.hasNext()) {
            String key = (String) keysIterator.next();
            Integer val = statsSet.getInt(key);
            CalcioPlayerStat stat = new CalcioPlayerStat();
            stat.id = key;
            stat.value = val;
            statsMap.put(key, val);
        }
        leagueStats.label = label;
        leagueStats.stats = statsMap;
        return leagueStats;
    }

    /**
     * The object is turned back into text and handed to Jackson. Any exception inside the try,
     * including from the log line, yields null, so bad transfer data does not fail the rest of the
     * player load.
     */
    public CalcioPlayerTransfers parseTransfers(JSONObject json) throws Exception {
        if (json == null) {
            return null;
        }
        try {
            JacksonParser<CalcioPlayerTransfers> parser = new JacksonParser(CalcioPlayerTransfers.class);
            CalcioPlayerTransfers transfers = parser.parse(json.toString());
            Log.d(TAG, "parseTransfers: TRANSFERS OK " + (transfers.data.isEmpty() ? "" : transfers.data.get(0).toString()));
            return transfers;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseTransfers: TRANSFERS KO");
            return null;
        }
    }

    /**
     * Last step of both load paths, either directly from the details handler or after the squad
     * request.
     */
    public void playerDataLoaded() {
        hideLoader();
        setPlayerDetails();
    }

    /**
     * Tabs 0 and 2 are treated as depending on the details reply, so they clear detailsLoaded and
     * trigger a fresh request. For example, at index 1 the flag stays true and load only calls
     * multiView.reload.
     */
    @Override
    public void reload() {
        int currentIndex = this.multiView.getCurrentIndex();
        if (currentIndex == 0 || currentIndex == 2) {
            this.detailsLoaded = false;
        }
        load();
    }

    @Override
    public void retryButtonClicked() {
        load();
    }

    /**
     * Clearing the flag first makes load fetch the newly selected player instead of just
     * refreshing the current one.
     */
    public void setPlayer(int playerIndex) {
        this.detailsLoaded = false;
        this.player = this.players[playerIndex];
        load();
    }

    public void setPlayerDetails() {
        this.multiView.setPlayerDetails(this.details);
    }

    @Override
    public void startLoading() {
        load();
    }

    /**
     * Handles the details reply in MODE_OBJECT, so only object replies carry data. A parse
     * exception in any step propagates out of handleJSONObject, and details is left unchanged.
     */
    public class PlayerJSONHandler extends JSONHandler {

        @Override
        public void handleError(Exception error) {
            hideLoader();
            multiView.showError(JSONLoader.getDisplayErrorMessage(error));
        }

        @Override
        public void handleJSONObject(JSONObject json) throws Exception {
            CalcioPlayerData playerDetails = new CalcioPlayerData();
            playerDetails.info = PlayerView.this.parsePlayerInfo(json.optJSONObject("details"));
            playerDetails.stats = PlayerView.this.parseStats(json);
            playerDetails.transfers = PlayerView.this.parseTransfers(json.optJSONObject("transfers"));
            playerDetails.career = PlayerView.this.parseCareer(json);
            playerDetails.socialTwitter = PlayerView.this.parseSocialTwitter(json.optString("twitter", null));

            // Embeds are keyed by their type, so when two share a type the later one replaces the
            // earlier.
            if (!json.isNull("embeds")) {
                playerDetails.embeds = new HashMap();
                JSONArray embedsJson = json.getJSONArray("embeds");
                for (int i = 0; i < embedsJson.length(); i++) {
                    HTMLEmbed embed = JsonUtils.parseHTMLEmbed(embedsJson.getJSONObject(i));
                    playerDetails.embeds.put(embed.type, embed);
                }
            }

            if (!json.isNull("instagram")) {
                JSONObject instagramJSON = json.getJSONObject("instagram");
                playerDetails.instagramPostId = instagramJSON.optString("featured_post_id", null);
            }

            // Stored before the team check so that playerDataLoaded finds it, whichever path
            // reaches it.
            PlayerView.this.details = playerDetails;
            // The squad is (re)loaded when no team is known yet or the player belongs to another team
            if (PlayerView.getCurrentPlayerTeam(PlayerView.this) == null
                    || (playerDetails.info.teamId != null
                    && !playerDetails.info.teamId.equals(PlayerView.getCurrentPlayerTeam(PlayerView.this).id))) {
                // Example: with current team id "5" and player teamId "7", a new team is set and
                // the squad is fetched. With a null teamId and a known team, nothing is fetched
                // and the data is shown at once.
                PlayerView.setCurrentPlayerTeam(PlayerView.this, new CalcioTeam(playerDetails.info.teamId, playerDetails.info.team));
                PlayerView.requestTeamDetails(PlayerView.this);
                return;
            }
            PlayerView.this.playerDataLoaded();
        }

        @Override
        public void handleJSONArray(JSONArray json) throws Exception {
        }
    }
}
