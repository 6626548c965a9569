/*
 * Shows a match's live commentary as a list, fetched through a JSONLoader whose handler merges
 * each response into the view's state. buildJSONLoader picks the commentary URL.
 * MatchCommentaryHandler turns each message into a CalcioMatchCommentary, drops ids already seen
 * and puts the new ones first, then either calls showData or shows an empty or error message. The
 * list, the id set and first are shared between setMatch, which resets them, and the handler,
 * which fills them; first also tells handleError whether anything has arrived yet.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.data.JSONLoaderNotModifiedException;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchCommentary;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.views.match.viewholders.commentary.MatchCommentaryTextHolderDelegate;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchCommentaryTabView extends BaseMatchLoadingView {
    JSONHandler handler = null;
    boolean loadingExtendedCommentary = false;
    ArrayList<CalcioMatchCommentary> commentary = null;
    /**
     * Holds the id of every comment kept so far; a message whose id is already here is skipped, so
     * a response that repeats earlier messages does not add them twice.
     */
    HashSet<String> commentaryIds = null;
    /**
     * Set to a response's first message when that message is new; once non-null, handleError stops
     * putting errors on screen.
     */
    CalcioMatchCommentary first = null;

    RecyclerModelAdapter modelAdapter = new RecyclerModelAdapter();

    public MatchCommentaryTabView(Context context) {
        super(context, 30000);

        ((RecyclerView)findViewById(R.id.match_details)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView)findViewById(R.id.match_details)).setAdapter(modelAdapter);

        modelAdapter.addDelegate(CalcioMatchCommentary.class, new MatchCommentaryTextHolderDelegate());

        setTag("MatchLiveTabView");

        handler = new MatchCommentaryHandler();
        commentary = new ArrayList<>();
        commentaryIds = new HashSet<>();
    }

    @Override
    public View buildContentView(Context context, Object value) {
        return LayoutInflater.from(context).inflate(R.layout.match_details_tabview, null);
    }

    @Override
    public void setMatch(CalcioMatch match) {
        super.setMatch(match);

        ((ViewGroup) getContentView()).removeAllViews();

        // The ids must be cleared too, or the new match's comments would be skipped as duplicates;
        // first goes back to null so errors can be shown again.
        commentary.clear();
        commentaryIds.clear();
        first = null;
    }

    @Override
    public void showData() {
        ArrayList<Object> data = new ArrayList<>();

        for (CalcioMatchCommentary c : commentary) {
            data.add(c);
        }

        modelAdapter.setData(data);
    }

    @Override
    public JSONLoader buildJSONLoader(CalcioMatch match) {
        // No loader is built when the competition is unknown or has no live data.
        if (match.competition == null || !match.competition.hasLive) return null;

        // new loader
        boolean mustLoadExtended = AppUtils.getInstance().hasConfigFeature("extended_match_commentary", false) && match.competition.hasExtendedCommentary;
        // The extended feed needs both the app config feature, which defaults to false, and the
        // competition's own flag; the same choice selects the URL.
        loadingExtendedCommentary = mustLoadExtended;
        return new JSONLoader(URLFactory.getMatchCommentaryURL(match, mustLoadExtended), handler, JSONLoader.MODE_OBJECT);
    }

    @Override
    public boolean mustLoadData() {
        return true;
    }

    public static class MatchCommentaryImageSet {
        public ArrayList<CalcioMatchCommentary> commentaries;

        public int size() {
            // Counts 0 when the list is null.
            return commentaries != null ? commentaries.size() : 0;
        }
    }

    public class MatchCommentaryHandler extends JSONHandler {
        @Override
        public void handleError(Exception e) {
            hideLoader();
            // got error on pull
            if (first != null) return;

            // Errors only reach the screen when nothing has been received: not-modified leaves the
            // view as it is, not-found means there is no commentary, and anything else is a
            // network error.
            if (e instanceof JSONLoaderNotModifiedException) {
                return;
            } else if (e instanceof JSONLoaderNotFoundException) {
                showInfo(R.string.match_commentary_empty);
            } else {
                showError(R.string.error_network);
            }
        }

        @Override
        public void handleJSONObject(JSONObject obj) throws Exception {
            hideLoader();

            JSONArray data = null;
            // possible refresh
            if (obj.has("data")) {
                data = obj.getJSONArray("data");

                int index = 0;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject message = data.getJSONObject(i);
                    CalcioMatchCommentary comment = new CalcioMatchCommentary();

                    // getString throws when id, m or t_it is missing, so one malformed message
                    // ends the parse of the whole response; the optional fields default to null
                    // instead.
                    comment.id = message.getString("id");
                    comment.minute = message.getString("m");
                    comment.text = message.getString("t_it");

                    comment.type = message.optString("type", null);
                    comment.htmlUrl = message.optString("html_url", null);
                    comment.htmlCta = message.optString("html_cta", null);
                    comment.videoUrl = message.optString("video_url", null);

                    if (commentaryIds.contains(comment.id)) continue;

                    // Only the message at index 0 can become first, and only when it is not a
                    // duplicate.
                    if (i == 0) {
                        first = comment;
                    }

                    commentaryIds.add(comment.id);
                    // New comments are inserted from position 0 upward, so a batch keeps its own
                    // order ahead of older ones: holding [c, d] and receiving [a, b] gives [a, b,
                    // c, d].
                    commentary.add(index++, comment);
                }
            }
            // check next URL
            if (obj.has("next")) {
                // set next url
                ((JSONLoader)dataLoader).setURL(obj.getString("next"));
            }

            // Any "next" value has already replaced the loader's URL above; with no comments at
            // all, the empty-commentary message is shown instead of the list.
            if (commentary.size() == 0) {
                showInfo(R.string.match_commentary_empty);
            } else {
                showData();
            }
        }

        @Override
        public void handleJSONArray(JSONArray obj) throws Exception {
        }
    }
}
