/*
 * Turns app-level navigation requests into Android intents and starts the matching screens. Most
 * methods build an explicit intent for one activity, attach the domain objects or ids it needs as
 * extras, and start it from the given context. Web pages open either in the in-app browser
 * activity through a "url" extra, or in the system viewer for external links. performAction
 * interprets a server-driven action given as a type and a value, either swapping a fragment inside
 * the main activity or opening a video screen. A single static dialog reference is shared, so one
 * shown dialog can be dismissed from anywhere.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.evdavia.calciolibrary.BillActivity;
import com.evdavia.calciolibrary.GameGuessPlayerActivity;
import com.evdavia.calciolibrary.GameHubActivity;
import com.evdavia.calciolibrary.GameQuizActivity;
import com.evdavia.calciolibrary.GameUserActivity;
import com.evdavia.calciolibrary.MatchActivity;
import com.evdavia.calciolibrary.NewsActivity;
import com.evdavia.calciolibrary.NotificationsActivity;
import com.evdavia.calciolibrary.PlayerActivity;
import com.evdavia.calciolibrary.PollStoriesActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.TeamResultsActivity;
import com.evdavia.calciolibrary.VideoChannelActivity;
import com.evdavia.calciolibrary.VideoPageActivity;
import com.evdavia.calciolibrary.WebBrowserActivity;
import com.evdavia.calciolibrary.fragments.HomeNewsFragment;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.net.UrlConfig;

import java.util.ArrayList;

import org.parceler.Parcels;

public class NavigationUtils {
    private static final String TAG = "NavigationUtils";
    /**
     * Only one dialog is tracked at a time. setDisplayedDialog sets it and dismissDialog clears
     * it; because it is static, it lives as long as the class stays loaded.
     */
    static AlertDialog displayedDialog;

    public static void dismissDialog() {
        if (displayedDialog != null) {
            displayedDialog.dismiss();
            // Clearing the reference after dismissing turns a second call into a no-op instead of
            // dismissing the same dialog again.
            displayedDialog = null;
        }
    }

    /**
     * Both actionType and actionValue must be present, and any unrecognised type or value falls
     * through with no effect. For example, type "new_screen" with value "video_page" and params
     * page_id and page_name opens VideoPageActivity with those two extras.
     */
    public static void performAction(Context ctx, CalcioNavigationAction action) {
        if (action.actionType == null || action.actionValue == null)
            return;
        // compareTo(...) == 0 is plain string equality here. A main_section action swaps content
        // inside the main activity, so it needs that activity as its context and does nothing from
        // any other context, including null.
        if (action.actionType.compareTo("main_section") == 0) {
            if (ctx == null || !(ctx instanceof SoccerActivity))
                return;
            HomeNewsFragment fragment = null;
            // Only "news_section" is handled; it builds a news fragment from the section id and
            // name in the action parameters. Any other value leaves fragment null, and nothing is
            // shown.
            switch (action.actionValue) {
                case "news_section":
                    fragment = HomeNewsFragment.newInstance(
                            new CalcioNewsSection(action.getActionParam("section_id"), action.getActionParam("section_name")));
                    break;
            }
            if (fragment != null)
                ((SoccerActivity) ctx).showContentFragment(fragment);
            // Returning here stops a main_section action from also being tested as new_screen.
            return;
        }
        if (action.actionType.compareTo("new_screen") == 0) {
            Intent i = null;
            if (action.actionValue.compareTo("video_channel") == 0) {
                i = new Intent(ctx, VideoChannelActivity.class);
                i.putExtra("channel_id", action.getActionParam("channel_id"));
                i.putExtra("channel_name", action.getActionParam("channel_name"));
            } else if (action.actionValue.compareTo("video_page") == 0) {
                i = new Intent(ctx, VideoPageActivity.class);
                i.putExtra("page_id", action.getActionParam("page_id"));
                i.putExtra("page_name", action.getActionParam("page_name"));
            }
            // i stays null for any other screen value, so unknown screens are ignored silently.
            if (i != null)
                ctx.startActivity(i);
        }
    }

    /**
     * Replaces the tracked dialog without dismissing the one tracked before it.
     */
    public static void setDisplayedDialog(AlertDialog d) {
        displayedDialog = d;
    }

    public static void showActiveNotifications(Context ctx) {
        Intent intent = new Intent(ctx, NotificationsActivity.class);
        ctx.startActivity(intent);
    }

    public static void showBill(Context ctx, String id) {
        Intent i = new Intent(ctx, BillActivity.class);
        i.putExtra("id", id);
        ctx.startActivity(i);
    }

    public static void showGameGuessPlayer(Context ctx) {
        Intent i = new Intent(ctx, GameGuessPlayerActivity.class);
        ctx.startActivity(i);
    }

    public static void showGameHub(Context ctx) {
        Intent i = new Intent(ctx, GameHubActivity.class);
        ctx.startActivity(i);
    }

    public static void showGameQuiz(Context ctx, GameQuiz q) {
        Intent i = new Intent(ctx, GameQuizActivity.class);
        i.putExtra("game_quiz", Parcels.wrap(q));
        ctx.startActivity(i);
    }

    public static void showGameUser(Context ctx, String uid) {
        Intent i = new Intent(ctx, GameUserActivity.class);
        i.putExtra("game_user_id", uid);
        ctx.startActivity(i);
    }

    public static void showLivescore(Context ctx) {
    }

    public static void showMatch(Context ctx, CalcioMatch match, String title) {
        // Passing section 0 means no startup section extra is added, so MatchActivity chooses its
        // own.
        showMatch(ctx, match, title, 0);
    }

    public static void showMatch(Context ctx, CalcioMatch match, String title, int defaultSection) {
        Intent i = new Intent(ctx, MatchActivity.class);
        i.putExtra(MatchActivity.EXTRA_MATCH_SINGLE, match);
        i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, title);
        // Only positive section indexes are passed on; 0 or a negative value leaves the extra out.
        if (defaultSection > 0) {
            i.putExtra(MatchActivity.EXTRA_MATCH_STARTUP_SECTION, defaultSection);
        }
        ctx.startActivity(i);
    }

    /**
     * Nothing happens when the player has no id. Otherwise the match opens with an empty title and
     * the player's id as the stats extra.
     */
    public static void showMatchWithPlayerStats(Context ctx, CalcioMatch match, CalcioPlayer p) {
        if (p.id != null) {
            Intent i = new Intent(ctx, MatchActivity.class);
            i.putExtra(MatchActivity.EXTRA_MATCH_SINGLE, match);
            i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, "");
            i.putExtra(MatchActivity.EXTRA_MATCH_PLAYER_STATS, p.id);
            ctx.startActivity(i);
        }
    }

    /**
     * Opens a set of matches from one matchday: matches is the list and selectedMatch is the index
     * shown first. ctx is cast to Activity, so a non-activity context throws ClassCastException.
     */
    public static void showMatches(Context ctx, CalcioMatch[] matches, int selectedMatch, String title, UrlConfig matchURLConfig, View transition) {
        Intent i = new Intent(ctx, MatchActivity.class);
        i.putExtra(MatchActivity.EXTRA_MATCH_SET, MatchActivity.EXTRA_MATCH_SET_MATCHDAY);
        i.putExtra(MatchActivity.EXTRA_MATCHES, matches);
        i.putExtra(MatchActivity.EXTRA_MATCH_INDEX, selectedMatch);
        i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_TITLE, title);
        // The master URL config is optional and is only added when given.
        if (matchURLConfig != null)
            i.putExtra(MatchActivity.EXTRA_MATCH_MASTER_URL, matchURLConfig);
        ActivityOptionsCompat options = null;
        if (transition != null) {
            // Shared-element transitions pair views by name, so the target screen needs a view
            // whose transition name is also "result_item".
            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, Pair.create(transition, "result_item"));
        }
        startActivityWithOptions((Activity) ctx, i, options);
    }

    public static void showNews(Context ctx, ArrayList<CalcioNews> newsSet, CalcioNews news, View preview, View attribute) {
        ActivityOptionsCompat options = null;
        // Options are built only when both views are given. The attribute view is only checked for
        // null and is never paired.
        if (attribute != null && preview != null) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, Pair.create(preview, "news_thumb"));
        }
        Intent i = new Intent(ctx, NewsActivity.class);
        i.putParcelableArrayListExtra("news_list", newsSet);
        i.putExtra("news", news);
        startActivityWithOptions((Activity) ctx, i, options);
    }

    public static void showNotificationsHelp(Context ctx) {
        Intent intent = new Intent(ctx, WebBrowserActivity.class);
        intent.putExtra("url", "http://www.soccerapp.example/site/gestione-notifiche/");
        ctx.startActivity(intent);
    }

    public static void showPlayer(Context ctx, CalcioPlayer p) {
        Log.d(TAG, "showPlayer: " + p.id);
        // A player without an id opens nothing. FLAG_ACTIVITY_CLEAR_TOP clears the activities
        // above an existing PlayerActivity in the task rather than stacking another copy on top.
        if (p.id != null) {
            Intent i = new Intent(ctx, PlayerActivity.class);
            i.putExtra("player", p);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(i);
        }
    }

    /**
     * Works like showMatches: players is the set, selectedPlayer is the starting position, and
     * features is passed through unchanged.
     */
    public static void showPlayers(Context ctx, ArrayList<String> features, CalcioPlayer[] players, int selectedPlayer) {
        Intent i = new Intent(ctx, PlayerActivity.class);
        i.putExtra("features", features);
        i.putExtra("players", players);
        i.putExtra("index", selectedPlayer);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }

    public static void showPollStories(Context ctx) {
        Intent i = new Intent(ctx, PollStoriesActivity.class);
        ctx.startActivity(i);
    }

    public static void showPrivacy(Context ctx) {
        Intent intent = new Intent(ctx, WebBrowserActivity.class);
        // The privacy address comes from a string resource, unlike the fixed addresses in the
        // other web-page helpers.
        intent.putExtra("url", ctx.getResources().getString(R.string.url_privacy_policy));
        ctx.startActivity(intent);
    }

    public static void showSchedineTermsAndConditions(Context ctx) {
        Intent intent = new Intent(ctx, WebBrowserActivity.class);
        intent.putExtra("url", "http://www.soccerapp.example/site/controllo-schedine-termini-e-condizioni/");
        ctx.startActivity(intent);
    }

    public static void showTeam(Context ctx, CalcioCompetition league, CalcioTeam t) {
        // Teams with a null id or the id "0" are skipped. When a league is given, its type and
        // national flag are copied onto the caller's team object before it is sent, so the caller
        // sees those fields changed too.
        if (t.id != null && t.id.compareTo("0") != 0) {
            if (league != null) {
                t.category = league.type;
                t.isNational = league.isNational;
            }
            Intent i = new Intent(ctx, TeamResultsActivity.class);
            i.putExtra("team", t);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(i);
        }
    }

    public static void showTermsAndConditions(Context ctx) {
        Intent intent = new Intent(ctx, WebBrowserActivity.class);
        intent.putExtra("url", "http://soccerapp.example/terms-and-conditions");
        ctx.startActivity(intent);
    }

    public static void showURL(Context ctx, String url) {
        Intent i = new Intent(ctx, WebBrowserActivity.class);
        i.putExtra("url", url);
        ctx.startActivity(i);
    }

    public static void showURLExternally(Context ctx, String url) {
        // Hands the URL to whatever app the system resolves for ACTION_VIEW. If no app can handle
        // it, startActivity throws ActivityNotFoundException.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // The transition options are currently not applied.
    private static void startActivityWithOptions(Activity activity, Intent intent, ActivityOptionsCompat options) {
        activity.startActivity(intent);
    }
}
