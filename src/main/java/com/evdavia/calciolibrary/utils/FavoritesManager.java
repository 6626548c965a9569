/*
 * Keeps the user's favorite teams, players, competitions and news sections in memory and in the
 * default SharedPreferences as JSON. It also mirrors each favorite's chosen notification types
 * onto Firebase Cloud Messaging topics and a push server. One shared instance loads every category
 * from preferences when it is built. Each category is a list that keeps the user's order, paired
 * with a map keyed by id for fast membership checks. Most public add, remove, switch and move
 * methods update both collections, persist the category, change topic subscriptions and call the
 * registered handlers. consentCollected fetches the FCM token that the server calls send, and it
 * also handles token replacement, one-time topic migration and locale sync.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionNewsSection;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteNewsSection;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioFavoritePlayer;
import com.evdavia.calciolibrary.model.CalcioFavoriteTeam;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchFavoriteData;
import com.evdavia.calciolibrary.model.CalcioMatchNewsSection;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesManager
{
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	static FavoritesManager instance;
	private static final String TAG = "FavoritesManager";

	/**
	 * Base of the push server endpoints; manage_topic.php, update_token.php and set_locale.php are
	 * appended to it.
	 */
	public static String k_PushApiURL = "https://pushapi.sportsapp.example/push/";
	private Context ctx;

	/**
	 * These arrays set which notification types each favorite kind loads, saves and toggles. The
	 * default league set is the subset switched on when a competition is first added.
	 */
	private static String[] playerNotificationTypes = new String[] {"news"};
	private static String[] teamNotificationTypes = new String[] {"news", "match_lineups", "match_status", "match_goal", "match_flag"};
	private static String[] defaultLeagueNotificationTypes = new String[] {"news", "match_goal", "match_status"};
	private static String[] leagueNotificationTypes = new String[]{"news", "match_lineups", "match_status", "match_goal", "match_flag"};

	public static String[] matchNotificationTypes = new String[]{"news", "match_lineups", "match_status", "match_goal", "match_flag"};

	/**
	 * Callbacks fired after favorite lists change. The competitions callback has an empty default,
	 * so implementers can leave it out.
	 */
	public interface FavoritesManagerHandler {
		void favoritePlayersUpdated();
		void favoriteTeamsUpdated();
		default void favoriteCompetitionsUpdated() {}
	}

	/**
	 * Public lists hold favorites in display and save order. Each list is mirrored by an id-keyed
	 * map below.
	 */
	public ArrayList <CalcioFavoriteTeam> teams = null;
	public ArrayList <CalcioFavoriteNewsSection> newsSections = null;
	public ArrayList <CalcioFavoritePlayer> players = null;
	public ArrayList <CalcioFavoriteCompetition> leagues = null;


	/**
	 * Id-keyed mirrors of the lists above. The private add helpers and the remove methods update
	 * both sides together.
	 */
	private HashMap <String, CalcioFavoriteTeam> teamsMap = null;
	private HashMap <String, CalcioFavoriteNewsSection> newsSectionsMap = null;
	private HashMap <String, CalcioFavoritePlayer> playersMap = null;
	private HashMap <String, CalcioFavoriteCompetition> leaguesMap = null;
	private ArrayList<FavoritesManagerHandler> handlers = null;

	/**
	 * Stays null until the token task started in consentCollected succeeds.
	 */
	private String fcmToken = null;

	/**
	 * The instance is built on the first call. Every later call only replaces the stored context,
	 * so preference access and Toasts use the most recent caller's context.
	 */
	public static FavoritesManager getInstance(Context ctx) {
		if (instance == null)
			instance = new FavoritesManager(ctx);

		instance.ctx = ctx;
		return instance;
	}

	public static Context getContext(FavoritesManager favoritesManager) {
		return favoritesManager.ctx;
	}

	/**
	 * Lists and maps must exist before load runs, because load fills them through the add helpers.
	 */
	private FavoritesManager(Context ctx) {

		this.ctx = ctx;

		// Java runs the field's own "= null" initializer before this constructor body, so the
		// handler assigned here is the value that is kept.
		manageTopicHandler = new FavoritesManager.ManageTopicHandler();

		teams = new ArrayList<>();
		players = new ArrayList<>();
		leagues = new ArrayList<>();
		newsSections = new ArrayList<>();

		teamsMap = new HashMap<>();
		playersMap = new HashMap<>();
		leaguesMap = new HashMap<>();
		newsSectionsMap = new HashMap<>();

		this.handlers = new ArrayList<>();

		load(ctx);
	}

	/**
	 * Competitions load first, and the lookup is done through AppUtils's league catalog. Teams,
	 * players and news sections are rebuilt from stored ids and names alone.
	 */
	private void load(Context ctx)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		loadFavoriteCompetitions(ctx, prefs);

		loadFavoriteTeams(prefs);

		loadFavoritePlayers(prefs);
		loadFavoriteNewsSections(prefs);

	}

	private void loadFavoriteCompetitions(Context ctx, SharedPreferences prefs)
	{
		System.out.println("LOAD FAVORITE COMPETITIONS");
		try {
			// Reads the JSON format if present. Otherwise it falls back to a comma-separated id
			// list, for example "12,34", which gives two lookups. That list is converted and saved
			// under favorite_leagues, so the fallback is skipped on the next load.
			String jsonRaw = prefs.getString("favorite_leagues", null);

			if (jsonRaw != null)
			{
				JSONObject json = new JSONObject(jsonRaw);
				JSONArray arr = json.getJSONArray("data");

				for (int i=0; i<arr.length(); i++)
				{
					JSONObject obj = arr.getJSONObject(i);
					String leagueID = obj.getString("id");
					// Ids the catalog does not know are dropped silently.
					CalcioCompetition league = AppUtils.getInstance().getLeague(leagueID);
					if (league != null) {
						CalcioFavoriteCompetition favorite = new CalcioFavoriteCompetition(league);
						for (String notification : leagueNotificationTypes) {
							// optBoolean gives false for a missing key. Only true flags are ever
							// written, so an absent key means the type is off.
							favorite.setNotificationTypeActive(notification, obj.optBoolean("notif_" + notification));
						}
						add(favorite);
					}
				}
			} else {
				String favIDs = prefs.getString("prefFavoriteCompetitionIds", null);
				if (favIDs != null) {
					ArrayList<String> IDs = new ArrayList<>(Arrays.asList(favIDs.split(",")));

					for (String leagueID:IDs) {
						CalcioCompetition league = AppUtils.getInstance().getLeague(leagueID);
						if (league != null) {
							// Marks the shared catalog object as a favorite. This path switches on
							// no notification types.
							league.isFavorite = true;
							CalcioFavoriteCompetition favorite = new CalcioFavoriteCompetition(league);
							add(favorite);
						}
					}
					// Writes the converted favorites in the JSON format.
					saveCompetitions();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadFavoriteNewsSections(SharedPreferences prefs)
	{
		try {
			String jsonRaw = prefs.getString("favorite_news_sections", null);

			if (jsonRaw != null)
			{
				JSONObject json = new JSONObject(jsonRaw);
				JSONArray arr = json.getJSONArray("data");

				for (int i=0; i<arr.length(); i++)
				{
					JSONObject obj = arr.getJSONObject(i);
					String sectionID = obj.getString("id");

					// Only ids that split into exactly two parts are kept. For example, "a_b"
					// gives parts a and b, while "a_b_c" gives three parts and is skipped.
					String[] parts = sectionID.split("_");
					if (parts.length == 2) {
						CalcioNewsSection section = new CalcioNewsSection(parts[0], parts[1], obj.getString("name"));
						CalcioFavoriteNewsSection favorite = new CalcioFavoriteNewsSection(section);
						favorite.setNotificationTypeActive("news", obj.optBoolean("notif_news"));
						add(favorite);
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadFavoritePlayers(SharedPreferences prefs)
	{
		try {
			String jsonRaw = prefs.getString("favorite_players", null);

			if (jsonRaw != null)
			{
				JSONObject json = new JSONObject(jsonRaw);
				JSONArray arr = json.getJSONArray("data");

				for (int i=0; i<arr.length(); i++)
				{
					JSONObject obj = arr.getJSONObject(i);
					// A player is rebuilt from just the stored id and name.
					CalcioFavoritePlayer favorite = new CalcioFavoritePlayer (new CalcioPlayer(obj.getString("id"), obj.getString("name")));
					for (String notification : playerNotificationTypes) {
						favorite.setNotificationTypeActive(notification, obj.optBoolean("notif_" + notification));
					}
					add(favorite);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadFavoriteTeams(SharedPreferences prefs)
	{
		try {
			boolean fixOwnNotifications = false;
			String jsonRaw = prefs.getString("favorite_teams", null);
			if (jsonRaw != null)
			{
				JSONObject json = new JSONObject(jsonRaw);
				JSONArray arr = json.getJSONArray("data");
				for (int i=0; i<arr.length(); i++)
				{
					JSONObject obj = arr.getJSONObject(i);
					CalcioTeam newTeam = new CalcioTeam(obj.getString("id"), obj.getString("name"));
					// Category is optional and becomes null when absent, which matches saveTeams
					// writing it only when non-null.
					newTeam.category = obj.optString("category", null);
					CalcioFavoriteTeam favorite = new CalcioFavoriteTeam(newTeam);

					for (String notification : teamNotificationTypes) {
						favorite.setNotificationTypeActive(notification, obj.optBoolean("notif_" + notification));
					}

					add(favorite);

					// A single "notif" flag marks an entry stored in the older format. The team's
					// legacy topic is dropped, then every team type is switched on.
					// enableNotifications skips types whose notif_ flag was already read as true.
					if (obj.optBoolean("notif"))
					{
						fixOwnNotifications = true;
						disableOldNotifications(favorite);
							//update notifications
							for (String notification : teamNotificationTypes)
								enableNotifications(favorite, notification, true);



					}
				}
			}

			//fixes for firebase topics
			if (fixOwnNotifications){
				saveTeams();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Legacy per-team topic, in the form "team_<id>".
	 */
	private void disableOldNotifications(CalcioFavoriteTeam favorite) {
		FirebaseMessaging.getInstance().unsubscribeFromTopic("team_" + favorite.team.id);
	}

	private ManageTopicHandler manageTopicHandler = null;

	/**
	 * Posts action, topic and token to manage_topic.php, and the reply goes to manageTopicHandler.
	 * Only the token is URI-encoded; the topic and action are built from ids and fixed words.
	 */
	private void manageOwnNotifications(String topic, String action) {
		UrlConfig startConfig = new UrlConfig(k_PushApiURL + "manage_topic.php");
		String params = "action=" + action + "&topic=" + topic + "&token_id=" + Uri.encode(fcmToken);
		JSONLoader loader = new JSONLoader(startConfig, params, manageTopicHandler, JSONLoader.MODE_OBJECT);
		loader.start();
	}

	/**
	 * Sends a migrate action with an empty topic. On success, ManageTopicHandler subscribes to
	 * notifications_own and records that the migration is done.
	 */
	public static void migrateOwnTopics(FavoritesManager favoritesManager) {
		favoritesManager.manageOwnNotifications("", "migrate");
	}

	/**
	 * Subscribes both on FCM and on the push server; ownUnsubscribe below undoes both.
	 */
	private void ownSubscribe(String topic) {
		FirebaseMessaging.getInstance().subscribeToTopic(topic);
		manageOwnNotifications(topic, "subscribe");
	}

	private void ownUnsubscribe(String topic) {
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
		manageOwnNotifications(topic, "unsubscribe");
	}

	/**
	 * Tells the server that newToken replaces oldToken. The reply is ignored.
	 */
	private void tokenChanged(String newToken, String oldToken){
			UrlConfig startConfig = new UrlConfig(k_PushApiURL + "update_token.php");
			String params = "action=set&token_id=" + Uri.encode(newToken) + "&old_token_id=" + Uri.encode(oldToken);
			JSONLoader loader = new JSONLoader(startConfig, params, new JSONHandler() {
				@Override
				public void handleJSONObject(JSONObject obj) throws Exception {
				}
			}, JSONLoader.MODE_OBJECT);
			loader.start();
	}

	public static void updateToken(FavoritesManager favoritesManager, String newToken, String oldToken){
		favoritesManager.tokenChanged(newToken, oldToken);
	}

	/**
	 * Inner, non-static class, so it can reach the outer instance's context. Only a successful
	 * reply whose data action is "migrate" causes side effects; other replies are only logged.
	 */
	public class ManageTopicHandler extends JSONHandler {

		@Override
		public void handleJSONObject(JSONObject obj) throws Exception {
			Log.d(TAG, "handleJSONObject: " + obj);
			if (obj.optBoolean("success") && !obj.isNull("data"))
			{
				JSONObject json = obj.getJSONObject("data");
				// optString returns "" when action is missing, which does not match "migrate".
				if (json.optString("action").compareTo("migrate") == 0){
					Log.d(TAG, "handleJSONObject: MIGRATED");
					FirebaseMessaging.getInstance().subscribeToTopic("notifications_own");
					// commit writes synchronously. Once this flag is true, consentCollected stops
					// requesting the migration.
					PreferenceManager.getDefaultSharedPreferences(getContext(FavoritesManager.this)).edit()
							.putBoolean("fcm_topics_own_migration", true).commit();
				}

			}
		}

		@Override
		public void handleJSONArray(JSONArray obj) throws Exception {
			Log.d(TAG, "handleJSONArray: ");
		}

		@Override
		public void handleError(Exception exc) {
			Log.d(TAG, "handleError: " + exc);
			// Any request failure shows a generic error Toast using the current context.
			Toast.makeText(getContext(FavoritesManager.this), R.string.error_generic, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies only the difference between the old and new type sets. With old [news, match_goal]
	 * and new [match_goal, match_flag], news is unsubscribed, match_goal is dropped from the new
	 * list, and only match_flag is subscribed. The caller's notificationTypes list is modified in
	 * place.
	 */
	public void enableNotificationTypes(CalcioMatchFavoriteData match, ArrayList<String> notificationTypes) {


		ArrayList<String> oldTypes = match.enabledNotifications;
		String notificationSettingsKey = "match_" + match.matchId + "_notif";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = prefs.edit();
		// An empty choice removes the key, so getMatchFavoriteData reports no stored types for
		// this match.
		if (notificationTypes.size() == 0)
			editor.remove(notificationSettingsKey);
		else
			editor.putString(notificationSettingsKey, android.text.TextUtils.join(",", notificationTypes));
		// The choice is persisted before any topic request is started.
		editor.commit();

		if (oldTypes != null) {
			for (int i = 0; i < oldTypes.size(); i++) {
				String type = oldTypes.get(i);

				if (!notificationTypes.contains(type)) {
					String topic = "match_" + match.matchId + "_" + type;
					Log.d(TAG, "SETTING NOTIFICATIONS FOR TOPIC: " + topic + " - false");

					ownUnsubscribe(topic);
				} else {
					// Already subscribed, so it is taken out of the list that the loop below
					// subscribes.
					notificationTypes.remove(type);
				}
			}
		}

		for (String type : notificationTypes) {
			String topic = "match_" + match.matchId + "_" + type;
			Log.d(TAG, "SETTING NOTIFICATIONS FOR TOPIC: " + topic + " - true");

			ownSubscribe(topic);
		}
	}


	/**
	 * Does nothing when the requested state already matches, which avoids duplicate server
	 * requests. The topic has the form objectType_objectId_type. Only the in-memory flag changes
	 * here, so callers must save the category to keep it.
	 */
	public void enableNotifications(CalcioFavoriteObject favObject, String notification, boolean enabled) {

		if (enabled == favObject.isNotificationTypeActive(notification))
			return;

		String topic = favObject.getObjectType() + "_" + favObject.getObjectId() + "_" + notification;
		Log.d(TAG, "SETTING NOTIFICATIONS FOR TOPIC: " + topic + " - " + enabled + " - "+ fcmToken);

		if (enabled) {
			ownSubscribe(topic);
		}
		else {
			ownUnsubscribe(topic);
		}

		// The flag is set as soon as the requests are started; it does not wait for their outcome.
		favObject.setNotificationTypeActive(notification, enabled);
	}

	/**
	 * Returns the team array, which lists the same five types as the league array.
	 */
	public String[] getAllNotificationTypes() {
		return teamNotificationTypes;
	}

	/**
	 * Competition and match news sections are never reported as favorites; any other section is
	 * looked up by its id.
	 */
	public CalcioFavoriteNewsSection getFavorite(CalcioNewsSection section)
	{
		if (section instanceof CalcioCompetitionNewsSection || section instanceof CalcioMatchNewsSection)
			return null;

		return newsSectionsMap.get(section.id);
	}

	/**
	 * keySet is a live view of the map, so later adds and removes show through it.
	 */
	public Set<String> getFavoriteCompetitionIds(){
		return leaguesMap.keySet();
	}

	public String getFcmToken() {
		return fcmToken;
	}

	/**
	 * Reads the stored comma list, for example "news,match_goal", into [news, match_goal]. Without
	 * a stored key, enabledNotifications is left as constructed. Home, away and competition
	 * favorites are null when they are not favorites.
	 */
	public CalcioMatchFavoriteData getMatchFavoriteData(CalcioMatch theMatch){

		CalcioMatchFavoriteData out = new CalcioMatchFavoriteData();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		if (prefs.contains("match_" + theMatch.id + "_notif")) {
			String notificationSettings = prefs.getString("match_" + theMatch.id + "_notif", null);
			if (notificationSettings != null)
				out.enabledNotifications = new ArrayList<>(Arrays.asList(notificationSettings.split(",")));
		}

		out.matchId = theMatch.id;
		out.homeFavorite = getFavorite(theMatch.homeTeam);
		out.awayFavorite = getFavorite(theMatch.awayTeam);
		out.favoriteLeague = getFavorite(theMatch.competition);

		return out;
	}

	/**
	 * Any other kind, including news sections, gets an empty array.
	 */
	public String[] getNotificationTypesForObject(CalcioFavoriteObject object) {
		if (object instanceof CalcioFavoritePlayer)
			return playerNotificationTypes;
		if (object instanceof CalcioFavoriteTeam)
			return teamNotificationTypes;
		if (object instanceof CalcioFavoriteCompetition)
			return leagueNotificationTypes;
		else
			return new String[0];
	}

	public boolean isFavorite(CalcioPlayer player)
	{
		return playersMap.containsKey(player.id);
	}

	/**
	 * from is checked only against the upper bound, and to must be a valid insert index into the
	 * shortened list. For example, [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A]. The
	 * map needs no change because ids are unchanged.
	 */
	public void moveCompetition(int from, int to) {
		if (from < leagues.size()) {
			CalcioFavoriteCompetition league = leagues.get(from);
			leagues.remove(league);
			leagues.add(to, league);
			saveCompetitions();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteCompetitionsUpdated();
			}
		}
	}

	public void movePlayer(int from, int to) {

		if (from < players.size()) {

			CalcioFavoritePlayer player = players.get(from);
			players.remove(player);
			players.add(to, player);
			savePlayers();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoritePlayersUpdated();
			}
		}
	}

	public void moveTeam(int from, int to) {

		if (from < teams.size()) {

			CalcioFavoriteTeam team = teams.get(from);
			teams.remove(team);
			teams.add(to, team);
			saveTeams();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteTeamsUpdated();
			}
		}
	}

	/**
	 * The entry is taken out of both collections first, so the save below no longer contains it.
	 * Each active type on the removed object is then unsubscribed.
	 */
	public void remove(CalcioTeam team)
	{
		if (isFavorite(team))
		{
			CalcioFavoriteTeam obj = teamsMap.get(team.id);
			teams.remove(obj);
			teamsMap.remove(team.id);

			for (String notification : teamNotificationTypes)
				if (obj.isNotificationTypeActive(notification))
					enableNotifications(obj, notification, false);

			saveTeams();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteTeamsUpdated();
			}

		}
	}

	public void removeHandler(FavoritesManagerHandler handler){
		handlers.remove(handler);
	}

	/**
	 * Resolves the row to its player and reuses remove(CalcioPlayer), which makes the same size
	 * check.
	 */
	public void removePlayer(int row) {
		if (row < players.size()) {
			CalcioFavoritePlayer player = players.get(row);
			remove(player.player);
		}
	}

	public void removeTeam(int row) {
		if (row < teams.size()) {
			CalcioFavoriteTeam team = teams.get(row);
			remove(team.team);
		}
	}

	/**
	 * Chooses the save by runtime type. It returns false for other kinds or when writing fails.
	 */
	public boolean save(CalcioFavoriteObject obj) {
		if (obj instanceof CalcioFavoriteTeam)
			return saveTeams();
		else if (obj instanceof CalcioFavoritePlayer)
			return savePlayers();
		else if (obj instanceof CalcioFavoriteNewsSection)
			return saveNewsSections();
		else if (obj instanceof CalcioFavoriteCompetition)
			return saveCompetitions();


		return false;

	}

	/**
	 * Writes ids and true flags only, in list order, so moveCompetition's new order persists.
	 */
	public boolean saveCompetitions()
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

			JSONArray arr = new JSONArray();
			for (int i = 0; i < leagues.size(); i++) {
				CalcioFavoriteCompetition league = leagues.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", league.league.id);

				for (String notification : leagueNotificationTypes) {
					if (league.isNotificationTypeActive(notification)) {
						obj.put("notif_" + notification, true);
					}
				}

				arr.put(obj);
			}

			JSONObject json = new JSONObject();
			json.put("data", arr);


			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("favorite_leagues", json.toString());
			editor.commit();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * News sections store the combined id and name, which loadFavoriteNewsSections splits and
	 * rebuilds.
	 */
	public boolean saveNewsSections()
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

			JSONArray arr = new JSONArray();
			for (int i = 0; i < newsSections.size(); i++) {
				CalcioFavoriteNewsSection sec = newsSections.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", sec.getObjectId());
				obj.put("name", sec.getObjectName());

				if (sec.isNotificationTypeActive("news")) {
					obj.put("notif_news", true);
				}

				arr.put(obj);
			}

			JSONObject json = new JSONObject();
			json.put("data", arr);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("favorite_news_sections", json.toString());
			editor.commit();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * On failure it returns false without printing the exception.
	 */
	public boolean savePlayers()
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

			JSONArray arr = new JSONArray();
			for (int i = 0; i < players.size(); i++) {
				CalcioFavoritePlayer player = players.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", player.player.id);
				obj.put("name", player.player.name);

				for (String notification : leagueNotificationTypes) { ;
					if (player.isNotificationTypeActive(notification)) {
						obj.put("notif_" + notification, true);
					}
				}

				arr.put(obj);
			}

			JSONObject json = new JSONObject();
			json.put("data", arr);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("favorite_players", json.toString());
			editor.commit();
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Category is written only when set, and only active notif_ flags are written.
	 */
	public boolean saveTeams()
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

			JSONArray arr = new JSONArray();
			for (int i = 0; i < teams.size(); i++) {
				CalcioFavoriteTeam team = teams.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", team.team.id);
				obj.put("name", team.team.name);
				if (team.team.category != null)
					obj.put("category", team.team.category);

				for (String notification : teamNotificationTypes) {
					if (team.isNotificationTypeActive(notification)) {
						obj.put("notif_" + notification, true);
					}
				}

				arr.put(obj);
			}

			JSONObject json = new JSONObject();
			json.put("data", arr);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("favorite_teams", json.toString());
			editor.commit();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the new favorite when added, or null when the team was removed.
	 */
	public CalcioFavoriteTeam switchFavorite(CalcioTeam team)
	{
		if (!isFavorite(team))
			return add(team);
		else {
			remove(team);
			return null;
		}
	}

	/**
	 * Sends the locale and the current token to set_locale.php. The reply goes to the base
	 * JSONHandler behaviour.
	 */
	public void updateLocale(String locale){
		UrlConfig startConfig = new UrlConfig(k_PushApiURL + "set_locale.php");
		String params = "action=set&locale=" + locale + "&token_id=" + Uri.encode(fcmToken);
		JSONLoader loader = new JSONLoader(startConfig, params, new JSONHandler() {
			@Override
			public void handleJSONObject(JSONObject obj) throws Exception {
				super.handleJSONObject(obj);
			}
		}, JSONLoader.MODE_OBJECT);
		loader.start();
	}

	public boolean isFavorite(CalcioTeam team)
	{
		return teamsMap.containsKey(team.id);
	}

	public boolean isFavorite(CalcioNewsSection section)
	{
		return newsSectionsMap.containsKey(section.id);
	}

	public CalcioFavoriteCompetition getFavorite(CalcioCompetition league)
	{
		return leaguesMap.get(league.id);
	}

	public boolean isFavorite(CalcioCompetition league){
		return leaguesMap.containsKey(league.id);
	}

	public CalcioFavoriteNewsSection switchFavorite(CalcioNewsSection section)
	{
		if (!isFavorite(section))
			return add(section);
		else {
			remove(section);
			return null;
		}
	}

	public CalcioFavoriteTeam getFavorite(CalcioTeam team)
	{
		return teamsMap.get(team.id);
	}

	public CalcioFavoritePlayer switchFavorite(CalcioPlayer player){
		if (!isFavorite(player))
			return add(player);
		else {
			remove(player);
			return null;
		}
	}

	/**
	 * Only a first-time add logs the event, registers the league with AppUtils and enables
	 * defaults. An existing favorite is returned unchanged.
	 */
	public CalcioFavoriteCompetition add(CalcioCompetition league){

		if (!isFavorite(league))
		{
			EventLogUtils.getInstance(ctx).addFavorite("competition", league.id);
			EventTracker.trackEvent(ctx, "favorites");

			CalcioFavoriteCompetition favorite = new CalcioFavoriteCompetition(league);
			add(favorite);

			AppUtils.getInstance().addFavoriteLeague(ctx, league);
			for (String notification : defaultLeagueNotificationTypes) {
				// Equivalent to: the type is not news, or the league has news. For example, a
				// league without news gets only match_goal and match_status.
				if (notification.compareTo("news") != 0 || (notification.compareTo("news") == 0 && league.hasNews))
					enableNotifications(favorite, notification, true);
			}

			saveCompetitions();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteCompetitionsUpdated();
			}

			return favorite;
		}
		else
			return leaguesMap.get(league.id);
	}


	/**
	 * Always asks to disable news; enableNotifications returns at once if it was not active. No
	 * handler is notified.
	 */
	public void remove(CalcioNewsSection section)
	{
		if (isFavorite(section))
		{
			CalcioFavoriteNewsSection obj = newsSectionsMap.get(section.id);
			newsSections.remove(obj);
			newsSectionsMap.remove(section.id);

			enableNotifications(obj, "news", false);
			saveNewsSections();
		}
	}

	/**
	 * Mirrors the add path: removes the league from AppUtils, unsubscribes its active types, saves
	 * and notifies handlers.
	 */
	public void remove(CalcioCompetition league)
	{
		if (isFavorite(league))
		{
			CalcioFavoriteCompetition obj = leaguesMap.get(league.id);
			leagues.remove(obj);
			leaguesMap.remove(league.id);

			AppUtils.getInstance().removeFavoriteLeague(ctx, league);


			for (String notification : leagueNotificationTypes)
				if (obj.isNotificationTypeActive(notification)) {
					enableNotifications(obj, notification, false);
				}

			saveCompetitions();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteCompetitionsUpdated();
			}
		}
	}

	/**
	 * Unlike the other kinds, adding a section logs no event, enables no notification and calls no
	 * handler.
	 */
	public CalcioFavoriteNewsSection add(CalcioNewsSection section)
	{
		if (!isFavorite(section))
		{
			CalcioFavoriteNewsSection favSec = new CalcioFavoriteNewsSection(section);
			add(favSec);
			saveNewsSections();
			return favSec;
		}
		else
			return newsSectionsMap.get(section.id);
	}

	/**
	 * None of the private helpers check for duplicates. If a stored id appears twice, the map
	 * keeps the last entry while the list holds both.
	 */
	private void add(CalcioFavoriteCompetition favLeague) {
		leaguesMap.put(favLeague.league.id, favLeague);
		leagues.add(favLeague);
	}

	public void remove(CalcioPlayer player)
	{
		if (isFavorite(player))
		{
			CalcioFavoritePlayer obj = playersMap.get(player.id);
			players.remove(obj);
			playersMap.remove(player.id);

			for (String notification : playerNotificationTypes)
				if (obj.isNotificationTypeActive(notification))
					enableNotifications(obj, notification, false);

			savePlayers();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoritePlayersUpdated();
			}
		}
	}

	private void add(CalcioFavoriteNewsSection favSection) {
		newsSectionsMap.put(favSection.section.id, favSection);
		newsSections.add(favSection);
	}

	private void add(CalcioFavoriteTeam favTeam) {
		teamsMap.put(favTeam.team.id, favTeam);
		teams.add(favTeam);
	}

	/**
	 * No notification types are enabled for a new player.
	 */
	public CalcioFavoritePlayer add(CalcioPlayer player)
	{

		if (!isFavorite(player))
		{
			EventLogUtils.getInstance(ctx).addFavorite("player", player.id);
			EventTracker.trackEvent(ctx, "favorites");

			CalcioFavoritePlayer favPlayer = new CalcioFavoritePlayer(player);

			add(favPlayer);
			savePlayers();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoritePlayersUpdated();
			}

			return favPlayer;
		}
		else
			return playersMap.get(player.id);
	}

	private void add(CalcioFavoritePlayer favPlayer) {

		playersMap.put(favPlayer.player.id, favPlayer);
		players.add(favPlayer);
	}

	/**
	 * A new team starts with no notification types enabled.
	 */
	public CalcioFavoriteTeam add(CalcioTeam team)
	{
		if (!isFavorite(team))
		{
			EventLogUtils.getInstance(ctx).addFavorite("team", team.id);
			EventTracker.trackEvent(ctx, "favorites");

			CalcioFavoriteTeam favTeam = new CalcioFavoriteTeam(team);
			add(favTeam);

			saveTeams();

			for (FavoritesManagerHandler handler : handlers) {
				handler.favoriteTeamsUpdated();
			}

			return favTeam;
		}
		else
		{
			return teamsMap.get(team.id);
		}
	}

	/**
	 * Handlers are held until removeHandler is called. A handler added twice is called twice.
	 */
	public void addHandler(FavoritesManagerHandler handler) {
		handlers.add(handler);
	}

	/**
	 * Asynchronous: fcmToken stays null until the FCM token task succeeds, and a failed task only
	 * logs. On success it swaps the server token if it changed, migrates topics once, and pushes
	 * the locale when it differs from the last one sent.
	 */
	public void consentCollected() {
		Log.d(TAG, "consentCollected: ");

		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(@NonNull Task<String> task) {
						if (!task.isSuccessful()) {
							Log.w(TAG, "Fetching FCM registration token failed", task.getException());
							return;
						}

						// Get new FCM registration token
						fcmToken = task.getResult();
						Log.d(TAG, "onComplete: TOKEN" + fcmToken);

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext(FavoritesManager.this));

						if (fcmToken != null) {
							String oldToken = prefs.getString("fcm_token", "");
							// The empty default has length 0, so a first run with no stored token
							// sends no token swap.
							if (oldToken != null && oldToken.length() > 10 && oldToken.compareTo(fcmToken) != 0)
								FavoritesManager.updateToken(FavoritesManager.this, fcmToken, oldToken);

							// apply persists asynchronously, unlike the commit calls elsewhere.
							prefs.edit().putString("fcm_token", fcmToken).apply();
						}

						if (!prefs.getBoolean("fcm_topics_own_migration", false))
							FavoritesManager.migrateOwnTopics(FavoritesManager.this);

						String userLocale = GlobalAppManager.getInstance().getSupportedLocale().code;
						String oldLocale = prefs.getString("push_locale", "");

						// The empty default never equals a locale code, so the first run always
						// sends the locale.
						if (oldLocale == null || oldLocale.compareTo(userLocale) != 0) {
							updateLocale(userLocale);
							prefs.edit().putString("push_locale", userLocale).commit();
						}


					}
				});
	}
}
