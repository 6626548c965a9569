/*
 * Holds the app-wide configuration and the competition catalogue behind the league lists, with
 * abstract hooks that a concrete subclass fills in for domains, ad defaults and social keys.
 * getInstance creates the shared object lazily by reflecting on SoccerAppUtils. parseLeagues turns
 * a server response into a map of competitions by id and an array of sections. Each section's list
 * mixes category header rows (id "0") with competitions looked up in that map, and a failed parse
 * restores the previous catalogue. The favourites section is rebuilt from FavoritesManager's
 * stored ids after each parse and each favourite change, so lookups give nothing useful before a
 * successful parseLeagues.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calcio.SoccerAppUtils;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.config.AppMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base; getInstance always builds the SoccerAppUtils subclass, which must supply every
 * abstract member declared here.
 */
public abstract class AppUtils {
    public int autoRefreshInterval = 30;
    private static final String TAG = "AppUtils";
    public boolean configLoaded = false;
    //------------------------------------------------------------------------------------------
    public AppConfig appConfig = null;
    //------------------------------------------------------------------------------------------
    CalcioCompetitionsSection favoriteSection = null;
    public abstract String getBaseDomain();

    /**
     * Shared object, set on the first successful getInstance call and reused after that.
     */
    static AppUtils instance;

    /**
     * The one dialog tracked for closeDialogs; setting a new one replaces the reference without
     * dismissing the old one.
     */
    AlertDialog dialog;

    //------------------------------------------------------------------------------------------
    // initialize
    //------------------------------------------------------------------------------------------
    public static AppUtils getInstance() {
        // newInstance needs SoccerAppUtils to have an accessible no-argument constructor; if it
        // throws, the trace is printed, null is returned and the next call tries again.
        try {
            if (instance == null) {
                instance = SoccerAppUtils.class.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }


    //------------------------------------------------------------------------------------------
    // countries / leagues
    //------------------------------------------------------------------------------------------

    public AppMenu appMenu = new AppMenu();
    /**
     * Default is null; subclasses override it to give a path.
     */
    public String getClientBasePath() {
        return null;
    }

    public abstract String getFeedbackAppId();

    /**
     * The default ignores the id and reports details for every standing.
     */
    public boolean standingHasDetails(String id) {
        return true;
    }

    public boolean playersHaveDetails() {
        return false;
    }

    public abstract int appNameResourceId();

    public abstract String admobId();
    public abstract String getResourcesAssembly();
    /**
     * Null until a config is set; once set, it expects appConfig.data.setup to be non-null.
     */
    public String getDefaultCompetition() {
        Log.d("AppUtils", "getDefaultCompetition: " + appConfig);
        if (appConfig != null)
            return appConfig.data.setup.defaultCompetitionId;
        else
            return null;
    }

    public boolean hasTeamSection() {
        return true;
    }

    public boolean smallTeamSection() {
        return false;
    }
    /**
     * The default gives one title resource whatever firstTeam is.
     */
    public int[] getTeamCategoryIds(boolean firstTeam) {
        return new int[] { R.string.team_left_title };
    }
    public String getNationalBaseDomain() {
        return "worldsoccer";
    }


    public abstract String fbPostDomain();

    //------------------------------------------------------------------------------------------
    public abstract String fbAppUserId();
    public abstract String fbPostImageURL();
    public abstract String fbDefaultComment();
    public abstract String twitterKey();
    public abstract String twitterSecret();
    public abstract String appURIScheme();

    //------------------------------------------------------------------------------------------
    CalcioCompetitionsSection[] leagues = null;
    HashMap<String, CalcioCompetition> leaguesMap = null;
    HashMap<String, Integer> leagueIndexes = null;

    //------------------------------------------------------------------------------------------
    public abstract CalcioAd defaultInterstitialAd();
    public abstract CalcioAd defaultBannerAd();
    public abstract CalcioAd defaultMiddleAd();

    //------------------------------------------------------------------------------------------
    public boolean hasConfigFeature(String feature, boolean defaultValue) {
        if (appConfig == null) return defaultValue;
        return appConfig.hasFeature(feature);
    }
    //------------------------------------------------------------------------------------------
    public boolean filterCommentsByLocale() {
        return false;
    }
    //------------------------------------------------------------------------------------------
    private HashMap<String, CalcioCompetition> parseCompetitions(Context context, JSONArray categories) throws Exception {
        HashMap<String, CalcioCompetition> map = new HashMap<>();
        int index = 0;
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            // optString gives "" for a missing key, so only the exact text "1" counts as true; the
            // feature flags below follow the same rule.
            boolean isNational = (category.optString("is_national").compareTo("1") == 0);
            String categoryName = category.getString("name");
            // isNull is true for a missing key as well as JSON null, and both leave country null.
            CalcioCountry country = (!category.isNull("country")) ? JsonUtils.parseCountry(category.getJSONObject("country")) : null;
            JSONArray leagues = category.getJSONArray("leagues");
            for (int l = 0; l < leagues.length(); l++, index++) {
                JSONObject league = leagues.getJSONObject(l);
                CalcioCompetition competition = new CalcioCompetition();
                competition.categoryName = categoryName;
                competition.country = country;
                competition.name = league.getString("name");
                competition.id = league.getString("id");
                competition.isNational = isNational;
                // With a null fallback, an absent group_filter or type stays null rather than "".
                competition.groupFilter = league.optString("group_filter", null);
                competition.domain = league.getString("d");
                competition.type = league.optString("type",null);
                JSONObject ft = league.getJSONObject("ft");
                competition.hasHistory = (ft.optString("h").compareTo("1") == 0);
                competition.hasVoti = (ft.optString("r").compareTo("1") == 0);
                competition.hasQuote = (ft.optString("q").compareTo("1") == 0);
                competition.hasMatchDetails = (ft.optString("md").compareTo("1") == 0);
                competition.hasExtendedCommentary = (ft.optString("xc").compareTo("1") == 0);
                competition.hasMatchPlayerStats = (ft.optString("mps").compareTo("1") == 0);
                competition.hasMatchExtra = (ft.optString("mxt").compareTo("1") == 0);
                competition.hasMatchdayExtra = (ft.optString("mdxt").compareTo("1") == 0);
                competition.hasVideos = (ft.optString("v").compareTo("1") == 0);
                competition.hasLive = (ft.optString("l").compareTo("1") == 0);
                competition.hasNews = (ft.optString("n").compareTo("1") == 0);
                competition.hasTeamStandings = (ft.optString("ts").compareTo("1") == 0);
                competition.hasMatchdayStandings = (ft.optString("ts_m").compareTo("1") == 0);
                competition.hasExtendedStandings = (ft.optString("ts_e").compareTo("1") == 0);
                competition.hasNewResultsUI = (ft.optString("ui2").compareTo("1") == 0);
                competition.hasBracket      = (ft.optString("bkt").compareTo("1") == 0);
                // Position inside its own category; the favourites sort uses it to break ties
                // within a category.
                competition.sortPriority = l;
                leagueIndexes.put(competition.id, index);
                map.put(competition.id, competition);
            }
        }
        return map;
    }

    /**
     * Does nothing until a parse has found a favourites section. Membership comes from
     * FavoritesManager's stored ids, not from the isFavorite flags, and stored ids missing from
     * leaguesMap are skipped.
     */
    private void refreshFavoriteSection(Context context) {
        if (favoriteSection != null) {
            Set<String> favIds = FavoritesManager.getInstance(context).getFavoriteCompetitionIds();
            List<CalcioCompetition> favLeagues = new ArrayList<>();
            for (String favId : favIds) {
                if (leaguesMap.containsKey(favId)) {
                    CalcioCompetition competition = leaguesMap.get(favId);
                    competition.isFavorite = true;
                    favLeagues.add(competition);
                }
            }

            // Groups by category name, then keeps each category's order from the response via
            // sortPriority.
            Collections.sort(favLeagues, new Comparator<CalcioCompetition>() {
                @Override
                public int compare(CalcioCompetition l1, CalcioCompetition l2) {
                    int byCountry = l1.categoryName.compareTo(l2.categoryName);
                    if (byCountry != 0)
                        return byCountry;
                    else
                        return Integer.valueOf(l1.sortPriority).compareTo(Integer.valueOf(l2.sortPriority));
                }
            });

            // insert a header item before each new category
            String lastHeader = null;
            // The list grows during the loop. Inserting at i shifts the current league to i+1, and
            // the extra i++ steps past it. Example: [A1, A2, B1] becomes [hA, A1, A2, hB, B1].
            for (int i = 0; i < favLeagues.size(); i++) {

                CalcioCompetition league = favLeagues.get(i);
                if ((lastHeader == null) || (lastHeader.compareTo(league.categoryName) != 0)) {
                    favLeagues.add(i, new CalcioCompetition("0", league.categoryName));

                    lastHeader = league.categoryName;
                    i++;
                }
            }

            // Filling the existing list in place lets anything holding favoriteSection.leagues see
            // the new contents.
            favoriteSection.leagues.clear();
            favoriteSection.leagues.addAll(favLeagues);
        }
    }
    /**
     * Rebuilds all sections from the server response. Any parse error is printed and the
     * sections and maps from before the call are kept.
     */
    public void parseLeagues(Context context, JSONObject response) {
        // Snapshot of the four catalogue fields, restored in the catch block if any step below
        // throws.
        CalcioCompetitionsSection[] oldLeagues = leagues;
        HashMap<String, CalcioCompetition> oldLeaguesMap = leaguesMap;
        HashMap<String, Integer> oldLeagueIndexes = leagueIndexes;
        CalcioCompetitionsSection oldFavoriteSection = favoriteSection;
        try {
            leaguesMap = new HashMap<>();
            // Must be a new map before parseCompetitions runs, because that method writes
            // positions into it.
            leagueIndexes = new HashMap<>();


            leaguesMap = parseCompetitions(context, response.getJSONArray("categories"));
            JSONArray sections = response.getJSONArray("sections");
            // The field is replaced before any section is parsed, which is why the failure path
            // must restore it.
            leagues = new CalcioCompetitionsSection[sections.length()];
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                // optBoolean gives false for a missing key, so a section without these flags is a
                // plain list.
                boolean hasHeaders = section.optBoolean("has_headers");
                boolean isFavorite = section.optBoolean("is_favorite_section");
                // favoriteSection is not cleared before this loop, so a response with no
                // favourites section keeps the earlier one set.
                System.out.println("ISFAVORITE: " + i + ", " + isFavorite);
                leagues[i] = new CalcioCompetitionsSection();
                leagues[i].isFullList = section.optBoolean("full_list");
                leagues[i].name = section.getString("name");
                leagues[i].leagues = new ArrayList<>();
                leagues[i].isFavoritesSection = isFavorite;

                // The favourites section reads no categories from the response; its list is filled
                // after the loop from the stored favourite ids.
                if (isFavorite) {
                    favoriteSection = leagues[i];
                } else {

                    ArrayList<CalcioCompetition> leagueList = new ArrayList<>();
                    JSONArray cats = section.getJSONArray("categories");
                    for (int l = 0; l < cats.length(); l++) {
                        JSONObject cat = cats.getJSONObject(l);
                        JSONArray competitions = cat.optJSONArray("leagues");
                        if (competitions != null) {
                            String name = cat.getString("name");
                            // The category name is tried as a string resource name in the package
                            // given by getResourcesAssembly. getIdentifier returns 0 when there is
                            // no such resource, and then the raw name is used, with a leading "h_"
                            // dropped (e.g. "h_Europe" becomes "Europe").
                            int sTitleId = context.getResources().getIdentifier(name, "string", AppUtils.getInstance().getResourcesAssembly());
                            if (sTitleId > 0) {
                                name = context.getResources().getString(sTitleId);
                                leagueList.add(new CalcioCompetition("0", name));
                            } else {
                                if (name.indexOf("h_") == 0)
                                    name = name.substring(2);
                                leagueList.add(new CalcioCompetition("0", name));
                            }
                            for (int c = 0; c < competitions.length(); c++) {
                                String lid = competitions.getString(c);
                                // Ids unknown to the catalogue are dropped silently, but the
                                // category header is still added even if none of its ids match.
                                if (leaguesMap.containsKey(lid)) {
                                    leagueList.add(leaguesMap.get(lid));
                                }
                            }

                        }
                    }

                    leagues[i].leagues = leagueList;
                }

            }

            if (favoriteSection != null)
                refreshFavoriteSection(context);

        } catch (Exception e) {
            e.printStackTrace();
            leagues = oldLeagues;
            leaguesMap = oldLeaguesMap;
            leagueIndexes = oldLeagueIndexes;
            favoriteSection = oldFavoriteSection;
        }


    }

    //------------------------------------------------------------------------------------------
    private void initLeagues(Context context) {
    }

    public void setGlobalDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }
    /**
     * Dismisses and forgets the tracked dialog, so a second call does nothing.
     */
    public void closeDialogs() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Returns the internal array itself; it is null before the first successful parse.
     */
    public CalcioCompetitionsSection[] getLeagues() {
        return leagues;
    }

    /**
     * Expects leaguesMap to have been built by parseLeagues; an unknown id gives null.
     */
    public String getLeagueName(String lid) {
        return leaguesMap.containsKey(lid) ? leaguesMap.get(lid).name : null;
    }

    /**
     * Returns null for a null id, before any parse, or for an unknown id.
     */
    public CalcioCompetition getLeague(String lid) {
        if ((lid != null) && (leaguesMap != null) && (leaguesMap.containsKey(lid)))
            return leaguesMap.get(lid);
        else
            return null;
    }

    /**
     * The rebuild reads ids from FavoritesManager, so the competition only appears in the
     * favourites section if its id is already stored there.
     */
    public void addFavoriteLeague(Context context, CalcioCompetition competition) {
        competition.isFavorite = true;
        refreshFavoriteSection(context);
    }

    /**
     * Clears the flag, then rebuilds from FavoritesManager, so the id must already be gone from
     * the store for the row to disappear.
     */
    public void removeFavoriteLeague(Context context, CalcioCompetition competition) {
        competition.isFavorite = false;
        refreshFavoriteSection(context);
    }

    public boolean appHasDrawer() {
        return true;
    }

}
