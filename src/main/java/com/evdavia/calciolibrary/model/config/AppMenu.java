/*
 * Builds the app's menu model: six sections in fixed order (live, leagues, news, TV, fantasy,
 * odds), each holding items identified by string ids. Every item goes through addSectionItem,
 * which appends it to its section and also records it in a map by id, so getMenuItem can find it
 * later. An item either carries a fragment class that buildFragment creates through its
 * no-argument constructor, or overrides buildFragment to pass arguments. The league results item
 * is stored as the default.
 */
package com.evdavia.calciolibrary.model.config;

import androidx.fragment.app.Fragment;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.fragments.HomeBillsFragment;
import com.evdavia.calciolibrary.fragments.HomeFantasyMatchdayFragment;
import com.evdavia.calciolibrary.fragments.HomeFantasyPagelleFragment;
import com.evdavia.calciolibrary.fragments.HomeFantasyPlayersFragment;
import com.evdavia.calciolibrary.fragments.HomeLiveFragment;
import com.evdavia.calciolibrary.fragments.HomeNewsFragment;
import com.evdavia.calciolibrary.fragments.HomeProbableLineupsFragment;
import com.evdavia.calciolibrary.fragments.HomeQuoteFragment;
import com.evdavia.calciolibrary.fragments.HomeTvMatchesFragment;
import com.evdavia.calciolibrary.fragments.HomeTvProgramsFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueArchiveFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueResultsFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueStatsFragment;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueTwitterFragment;
import com.evdavia.calciolibrary.model.CalcioNewsSection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Defines the various UI items in the Drawer
 * <p>
 * Each item can be identified with an ID
 */
public class AppMenu {

    // Lists
    public ArrayList<AppMenuSection> sections = new ArrayList<>();

    // Default Menu Item
    public AppMenuItem defaultItem;

    // Map of menu items
    HashMap<String, AppMenuItem> itemsMap = new HashMap<>();

    // App Menu
    public AppMenu() {
        // Live Games
        AppMenuSection sectionLive = new AppMenuSection(R.string.drawer_title_live);
        // Items are added to a section before that section is appended, and insertion order is the
        // order kept in both lists.
        addSectionItem(sectionLive, new AppMenuItem("daily_results", R.string.drawer_item_live, HomeLiveFragment.class));
        addSection(sectionLive);

        // Leagues
        AppMenuSection sectionLeagues = new AppMenuSection(R.string.drawer_title_leagues);
        // The assignment inside the call makes the league results item the default while also
        // registering it.
        addSectionItem(sectionLeagues, defaultItem = new AppMenuItem("league_results", R.string.drawer_item_leagues_results) {
            @Override
            public Fragment buildFragment() throws Exception {
                return HomeLeagueResultsFragment.newInstance(false);
            }
        });
        addSectionItem(sectionLeagues, new AppMenuItem("league_stats", R.string.drawer_item_fantasy_stats, HomeLeagueStatsFragment.class));
        addSectionItem(sectionLeagues, new AppMenuItem("league_twitter", R.string.drawer_item_leagues_twitter, HomeLeagueTwitterFragment.class));
        addSectionItem(sectionLeagues, new AppMenuItem("league_archive", R.string.drawer_item_leagues_archive, HomeLeagueArchiveFragment.class));
        addSection(sectionLeagues);

        // News
        AppMenuSection sectionNews = new AppMenuSection(R.string.drawer_title_news);
        // This item and the next override buildFragment to pass a CalcioNewsSection of type
        // "category" with ids "1" and "2"; their titles are fixed strings, not resources.
        addSectionItem(sectionNews, new AppMenuItem("news_category_all", R.string.drawer_item_news_latest) {
            @Override
            public Fragment buildFragment() throws Exception {
                return HomeNewsFragment.newInstance(new CalcioNewsSection("category", "1", "Ultime notizie"));
            }
        });
        addSectionItem(sectionNews, new AppMenuItem("news_category_transfers", R.string.drawer_item_news_transfers) {
            @Override
            public Fragment buildFragment() throws Exception {
                return HomeNewsFragment.newInstance(new CalcioNewsSection("category", "2", "Calciomercato"));
            }
        });
        addSection(sectionNews);

        // TV
        AppMenuSection sectionTv = new AppMenuSection(R.string.drawer_title_tv);
        addSectionItem(sectionTv, new AppMenuItem("tv_matches", R.string.drawer_item_tv_matches, HomeTvMatchesFragment.class));
        addSectionItem(sectionTv, new AppMenuItem("tv_programs", R.string.drawer_item_tv_programs, HomeTvProgramsFragment.class));
        addSection(sectionTv);

        // Fantasy
        AppMenuSection sectionFantasy = new AppMenuSection(R.string.drawer_title_fantasy);
        // The two matchday items differ only in the boolean passed to newInstance, true for the
        // next matchday item and false for the last.
        addSectionItem(sectionFantasy, new AppMenuItem("fantasy_matchday_next", R.string.fantasy_matchday_tab_next) {
            @Override
            public Fragment buildFragment() throws Exception {
                return HomeFantasyMatchdayFragment.newInstance(true);
            }
        });
        addSectionItem(sectionFantasy, new AppMenuItem("fantasy_matchday_last", R.string.fantasy_matchday_tab_last) {
            @Override
            public Fragment buildFragment() throws Exception {
                return HomeFantasyMatchdayFragment.newInstance(false);
            }
        });
        addSectionItem(sectionFantasy, new AppMenuItem("fantasy_players", R.string.drawer_item_fantasy_players, HomeFantasyPlayersFragment.class));
        addSectionItem(sectionFantasy, new AppMenuItem("probable_lineups", R.string.drawer_item_fantasy_probable_lineups, HomeProbableLineupsFragment.class));
        addSectionItem(sectionFantasy, new AppMenuItem("fantasy_ratings", R.string.home_title_pagelle, HomeFantasyPagelleFragment.class));
        addSection(sectionFantasy);

        // Quote
        AppMenuSection sectionOdds = new AppMenuSection(R.string.drawer_title_odds);
        addSectionItem(sectionOdds, new AppMenuItem("available_odds", R.string.drawer_item_odds_open, HomeQuoteFragment.class));
        addSectionItem(sectionOdds, new AppMenuItem("bills", R.string.drawer_item_odds_bills, HomeBillsFragment.class));
        addSection(sectionOdds);
    }

    // Add Section & Items
    public void addSection(AppMenuSection section) {
        // Appends with no duplicate check; adding a section twice lists it twice.
        sections.add(section);
    }

    public void addSectionItem(AppMenuSection section, AppMenuItem item) {
        // A duplicate id stays in the section list twice but replaces the earlier map entry, so
        // getMenuItem returns the item added last.
        section.addItem(item);
        itemsMap.put(item.id, item);
    }

    // Get Menu Item
    public AppMenuItem getMenuItem(String id) {
        // Returns early on null, so a null id never reaches the map.
        if (id == null) {
            return null;
        }

        // Unknown ids return null, so callers need a fallback such as defaultItem.
        return itemsMap.get(id);
    }

    /**
     * Home Menu Items
     */
    public static class AppMenuItem {

        // Vars
        public String id;
        /**
         * The String constructor fills text and leaves textResource 0; the int constructors leave
         * text null.
         */
        public String text;
        public int textResource;
        public boolean enabled;
        /**
         * Null for items built with the two-argument constructors, which is why those items must
         * override buildFragment.
         */
        Class fragmentClass;

        // Types
        public AppMenuItem(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public AppMenuItem(String id, int textResource) {
            this.id = id;
            this.textResource = textResource;
        }

        public AppMenuItem(String id, int textResource, Class fragmentClass) {
            this.id = id;
            this.textResource = textResource;
            this.fragmentClass = fragmentClass;
        }

        // Public Methods
        public Fragment buildFragment() throws Exception {
            // Needs an accessible no-argument constructor; a null fragmentClass throws
            // NullPointerException, and reflection failures leave through the declared Exception.
            return (Fragment) fragmentClass.newInstance();
        }
    }

    /**
     * Home Menu Sections
     */
    public static class AppMenuSection {

        // Vars
        public int textResource;
        public ArrayList<AppMenuItem> items;

        // Types
        public AppMenuSection(int textResource) {
            this.textResource = textResource;
            // Each section gets its own empty list, so items never leak between sections.
            items = new ArrayList<>();
        }

        // Public Methods
        public void addItem(AppMenuItem item) {
            items.add(item);
        }
    }
}
