/*
 * Shows the lineup history of one fantasy roster in a title plus a content area that switches
 * between a loading spinner, a card list of past lineups, an empty message and the detail of one
 * lineup. Creating the view starts a request for the roster's lineups. Its response fills the
 * shared lineups list and shows the list or the empty message. Tapping a card goes through
 * LineupsAdapter to openLineupDetail, which fetches that lineup and draws its starters and bench
 * in the same area. The response handlers and openLineupDetail clear contentContainer before
 * adding views, so one state is shown at a time.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.fantasy.FantasyLineup;
import com.evdavia.calciolibrary.model.fantasy.FantasyLineupList;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterList;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;

/**
 * Inline view showing lineup history list, and when a lineup is selected,
 * shows the lineup detail in-place (replaces the list).
 */
public class FantasyLineupHistoryView extends LinearLayout {

    /**
     * Exactly 23 characters, the longest log tag that older Android versions accept.
     */
    private static final String TAG = "FantasyLineupHistoryVie";
    /**
     * One stateless provider is shared by every player photo. It clips the photo to an oval that
     * fills the view bounds, which is a circle for the square 36dp photos.
     */
    private static final ViewOutlineProvider CIRCLE_OUTLINE = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    /**
     * Its id is sent as "roster_id" in both the list request and the detail request.
     */
    private final FantasyRosterList.Roster roster;
    /**
     * Backing data for LineupsAdapter. The list response refills this same object with clear and
     * addAll, so the adapter always reads the current contents.
     */
    private ArrayList<FantasyLineupList.LineupSummary> lineups = new ArrayList<>();
    /**
     * Holds the swappable state (spinner, list, empty message or detail) below the fixed title.
     */
    private FrameLayout contentContainer;

    public FantasyLineupHistoryView(Context context, FantasyRosterList.Roster roster) {
        super(context);
        this.roster = roster;

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int dp14 = MetricUtils.dpToPx(context, 14);

        TextView title = new TextView(context);
        title.setText(context.getString(R.string.fantasy_lineup_history));
        title.setTextColor(resolveColor(R.attr.color_text_primary));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(dp14, dp14, dp14, MetricUtils.dpToPx(context, 8));
        addView(title);

        contentContainer = new FrameLayout(context);
        // A height of 0 with weight 1 gives the container all the vertical space left under the
        // title.
        contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(contentContainer);

        // Loading starts from the constructor, so the request is sent as soon as the view is
        // built.
        loadLineups();
    }

    private void loadLineups() {
        ProgressBar progress = new ProgressBar(getContext());
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pp.gravity = Gravity.CENTER;
        progress.setLayoutParams(pp);
        // The spinner stays until a response handler clears the container. The container is still
        // empty here because this runs only from the constructor.
        contentContainer.addView(progress);

        // Request parameters are a flat array of alternating keys and values, here "roster_id"
        // followed by the roster id.
        new GamesManager.GameRequestLoader<FantasyLineupList>(
                getContext(),
                new GamesManager.GameRequest("fantasy_roster", "list_lineups",
                        new String[]{"roster_id", roster.id}),
                FantasyLineupList.class,
                new GamesManager.GameResponseHandler<FantasyLineupList>() {
                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.e(TAG, "loadLineups failed", e);
                        // Removes the spinner before the empty message is added. A failed load
                        // therefore looks the same as a roster with no lineups.
                        contentContainer.removeAllViews();
                        showEmpty();
                    }

                    @Override
                    public void handleGameResponse(FantasyLineupList data) {
                        contentContainer.removeAllViews();
                        // A null response and a null lineups field both leave the list empty,
                        // which leads to the empty message below.
                        lineups.clear();
                        if (data != null && data.lineups != null)
                            lineups.addAll(data.lineups);
                        if (lineups.isEmpty()) {
                            showEmpty();
                            return;
                        }
                        // showList only adds views, so this relies on the removeAllViews call
                        // above having dropped the spinner.
                        showList();
                    }
                }).load();
    }

    // ---- list state ----

    private void showList() {
        RecyclerView rv = new RecyclerView(getContext());
        rv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off padding clipping lets cards scroll through the 8dp bottom padding, while the
        // last card still ends 8dp above the bottom.
        rv.setClipToPadding(false);
        rv.setPadding(0, 0, 0, MetricUtils.dpToPx(getContext(), 8));
        rv.setAdapter(new LineupsAdapter());
        contentContainer.addView(rv);
    }

    // ---- detail state ----

    private void openLineupDetail(FantasyLineupList.LineupSummary summary) {
        // The list is removed to make room for the spinner, and then for the detail. No copy of
        // the list view is kept.
        contentContainer.removeAllViews();
        ProgressBar progress = new ProgressBar(getContext());
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pp.gravity = Gravity.CENTER;
        progress.setLayoutParams(pp);
        contentContainer.addView(progress);

        new GamesManager.GameRequestLoader<FantasyLineup>(
                getContext(),
                new GamesManager.GameRequest("fantasy_roster", "get_lineup",
                        new String[]{"roster_id", roster.id, "lineup_id", summary.id}),
                FantasyLineup.class,
                new GamesManager.GameResponseHandler<FantasyLineup>() {
                    @Override
                    public void handleGameFailure(Exception e) {
                        Log.e(TAG, "getLineup failed", e);
                        // Only the spinner is cleared here, and no message is added in its place.
                        contentContainer.removeAllViews();
                    }

                    @Override
                    public void handleGameResponse(FantasyLineup data) {
                        contentContainer.removeAllViews();
                        // The tapped summary supplies matchday and total score; the fetched lineup
                        // supplies formation and players.
                        if (data != null) showLineupDetail(summary, data);
                    }
                }).load();
    }

    /**
     * Builds a scrollable column with a header, an optional total score and the starter and bench
     * sections, then adds it to the cleared container.
     */
    private void showLineupDetail(FantasyLineupList.LineupSummary summary, FantasyLineup data) {
        Context ctx = getContext();
        int textPrimary = resolveColor(R.attr.color_text_primary);
        int textInfo = resolveColor(R.attr.color_text_primary_info);
        int dp4 = MetricUtils.dpToPx(ctx, 4);
        int dp8 = MetricUtils.dpToPx(ctx, 8);
        int dp12 = MetricUtils.dpToPx(ctx, 12);
        int dp14 = MetricUtils.dpToPx(ctx, 14);

        ScrollView scroll = new ScrollView(ctx);
        scroll.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(VERTICAL);
        content.setPadding(0, dp8, 0, dp8);

        // Header
        TextView header = new TextView(ctx);
        // Formats the matchday string with summary.matchday and appends the formation after a
        // middle dot, for example "<matchday text> · 3-4-3".
        header.setText(ctx.getString(R.string.fantasy_lineup_matchday, summary.matchday) + " · " + data.formation);
        header.setTextColor(textPrimary);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(dp14, dp4, dp14, dp8);
        content.addView(header);

        // The score line appears only when the summary has a score. formatRating drops a zero
        // fraction, so 72.0 shows as "72".
        if (summary.totalScore != null) {
            TextView scoreHeader = new TextView(ctx);
            scoreHeader.setText(ctx.getString(R.string.fantasy_lineup_total_score) + ": " + formatRating(summary.totalScore));
            scoreHeader.setTextColor(resolveColor(R.attr.color_accent));
            scoreHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            scoreHeader.setTypeface(null, Typeface.BOLD);
            scoreHeader.setPadding(dp14, 0, dp14, dp8);
            content.addView(scoreHeader);
        }

        // Starters
        if (data.starters != null && !data.starters.isEmpty())
            addPlayerSection(content, ctx.getString(R.string.fantasy_lineup_starters), data.starters, textPrimary, textInfo);

        // Bench
        if (data.bench != null && !data.bench.isEmpty())
            addPlayerSection(content, ctx.getString(R.string.fantasy_lineup_bench), data.bench, textPrimary, textInfo);

        // The column is wrapped in a ScrollView because a full starting lineup plus bench can be
        // taller than the container.
        scroll.addView(content);
        contentContainer.addView(scroll);
    }

    /**
     * Appends a section title and then one row per player to parent, in the order of the players
     * list. Each row holds a round photo, then name with team and role, then an optional rating.
     */
    private void addPlayerSection(LinearLayout parent, String title,
                                  ArrayList<FantasyLineup.LineupPlayer> players,
                                  int textPrimary, int textInfo) {
        Context ctx = getContext();
        int dp4 = MetricUtils.dpToPx(ctx, 4);
        int dp8 = MetricUtils.dpToPx(ctx, 8);
        int dp14 = MetricUtils.dpToPx(ctx, 14);
        int dp36 = MetricUtils.dpToPx(ctx, 36);

        // Section header
        TextView sectionTitle = new TextView(ctx);
        sectionTitle.setText(title);
        sectionTitle.setTextColor(textInfo);
        sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        sectionTitle.setTypeface(null, Typeface.BOLD);
        sectionTitle.setPadding(dp14, dp8, dp14, dp4);
        parent.addView(sectionTitle);

        for (FantasyLineup.LineupPlayer p : players) {
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp14, dp4, dp14, dp4);

            // Photo
            ImageView photo = new ImageView(ctx);
            // Because this class extends LinearLayout, LayoutParams here is
            // LinearLayout.LayoutParams, which matches the row that holds the photo.
            photo.setLayoutParams(new LayoutParams(dp36, dp36));
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The white background fills the circle behind a transparent or still-loading image.
            photo.setBackgroundColor(Color.WHITE);
            photo.setOutlineProvider(FantasyLineupHistoryView.CIRCLE_OUTLINE);
            photo.setClipToOutline(true);
            // The numeric player id is turned into a string for the image helper.
            ImageBindingAdapterUtils.setPlayerImageId(photo, String.valueOf(p.id));
            row.addView(photo);

            // Name + team + role
            LinearLayout info = new LinearLayout(ctx);
            info.setOrientation(VERTICAL);
            info.setPadding(dp8, 0, 0, 0);
            // Zero width with weight 1 lets the text column take the free width, which pushes the
            // rating to the right edge.
            info.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            TextView name = new TextView(ctx);
            name.setText(p.name);
            name.setTextColor(textPrimary);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            info.addView(name);

            TextView team = new TextView(ctx);
            // A player with no team gets an empty prefix, so the line reads " · " followed by the
            // short role.
            team.setText((p.team != null ? p.team.name : "") + " · " + p.getRoleShort());
            team.setTextColor(textInfo);
            team.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            info.addView(team);

            row.addView(info);

            // Rating
            if (p.fantaRating != null) {
                TextView rating = new TextView(ctx);
                rating.setText(formatRating(p.fantaRating));
                rating.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                rating.setTypeface(null, Typeface.BOLD);
                // Ratings of 7 or more are green and ratings of 5 or less are red; anything else
                // uses the primary text color. For example, 7.0 is green, 6.5 is plain and 5.0 is
                // red.
                if (p.fantaRating >= 7)
                    rating.setTextColor(0xFF4CAF50);
                else if (p.fantaRating <= 5)
                    rating.setTextColor(0xFFF44336);
                else
                    rating.setTextColor(textPrimary);
                row.addView(rating);
            }

            parent.addView(row);
        }
    }

    /**
     * If the value equals its int truncation, it is printed without decimals, so 6.0 gives "6".
     * Otherwise it is printed with one decimal in the default locale, so 6.5 gives "6.5", or "6,5"
     * in locales that use a decimal comma.
     */
    public static String formatRating(double val) {
        if (val == (int) val) return String.valueOf((int) val);
        return String.format("%.1f", val);
    }

    /**
     * Resolves a theme attribute and loads the color by the resource id it points to. This means
     * the attribute must reference a color resource rather than hold a literal color.
     */
    private int resolveColor(int attr) {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }

    /**
     * Fills the whole container with a centered message. Callers clear the container first so the
     * message does not stack on the spinner.
     */
    private void showEmpty() {
        TextView empty = new TextView(getContext());
        empty.setText(getContext().getString(R.string.fantasy_lineup_no_history));
        empty.setTextColor(resolveColor(R.attr.color_text_primary_info));
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        empty.setGravity(Gravity.CENTER);
        empty.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentContainer.addView(empty);
    }

    // ---- Lineups adapter ----

    public class LineupsAdapter extends RecyclerView.Adapter<LineupsAdapter.LineupVH> {

        /**
         * Builds each card in code and hands its text views straight to the holder, so binding
         * never looks them up by id.
         */
        @NonNull
        @Override
        public LineupVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();
            int dp6 = MetricUtils.dpToPx(ctx, 6);
            int dp12 = MetricUtils.dpToPx(ctx, 12);
            int dp16 = MetricUtils.dpToPx(ctx, 16);

            MaterialCardView card = new MaterialCardView(ctx);
            LayoutParams cardLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cardLp.setMargins(dp12, dp6, dp12, dp6);
            card.setLayoutParams(cardLp);
            card.setCardElevation(MetricUtils.dpToPx(ctx, 2));
            card.setRadius(MetricUtils.dpToPx(ctx, 12));
            card.setStrokeColor(resolveColor(R.attr.color_card_border));
            // The stroke width is 1 raw pixel, not converted from dp like the other sizes.
            card.setStrokeWidth(1);
            card.setCardBackgroundColor(resolveColor(R.attr.color_bg_primary));
            card.setClickable(true);

            LinearLayout inner = new LinearLayout(ctx);
            inner.setOrientation(HORIZONTAL);
            inner.setGravity(Gravity.CENTER_VERTICAL);
            inner.setPadding(dp16, dp16, dp16, dp16);

            TextView tvMatchday = new TextView(ctx);
            tvMatchday.setTextColor(resolveColor(R.attr.color_text_primary));
            tvMatchday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMatchday.setTypeface(null, Typeface.BOLD);
            tvMatchday.setId(android.R.id.text1);
            // Weight 1 on the matchday text pushes the formation and score to the right end of the
            // card.
            LayoutParams tvMatchdayLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            tvMatchday.setLayoutParams(tvMatchdayLp);
            inner.addView(tvMatchday);

            TextView tvFormation = new TextView(ctx);
            tvFormation.setTextColor(resolveColor(R.attr.color_text_primary_info));
            tvFormation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvFormation.setId(android.R.id.text2);
            inner.addView(tvFormation);

            TextView tvScore = new TextView(ctx);
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvScore.setTypeface(null, Typeface.BOLD);
            tvScore.setPadding(dp12, 0, 0, 0);
            tvScore.setId(android.R.id.summary);
            inner.addView(tvScore);

            card.addView(inner);
            return new LineupVH(card, tvMatchday, tvFormation, tvScore);
        }

        @Override
        public void onBindViewHolder(@NonNull LineupVH holder, int position) {
            // The position indexes into the shared lineups list, which getItemCount also reads.
            FantasyLineupList.LineupSummary l = lineups.get(position);
            holder.tvMatchday.setText(getContext().getString(R.string.fantasy_lineup_matchday, l.matchday));
            holder.tvFormation.setText(l.formation);

            if (l.totalScore != null) {
                holder.tvScore.setText(formatRating(l.totalScore));
                // The list uses a threshold of 70 on the total score, unlike the per-player
                // threshold of 7. For example, 68.5 stays in the primary color.
                if (l.totalScore >= 70)
                    holder.tvScore.setTextColor(0xFF4CAF50);
                else
                    holder.tvScore.setTextColor(resolveColor(R.attr.color_text_primary));
                // Visibility and color are set in both branches because holders are reused. A
                // holder that hid its score for one lineup must show it again for the next.
                holder.tvScore.setVisibility(VISIBLE);
            } else {
                holder.tvScore.setVisibility(GONE);
            }

            // The listener is set again on each bind so it refers to the lineup now bound to this
            // holder.
            holder.itemView.setOnClickListener(v -> handleLineupClick(l, v));
        }

        /**
         * Static entry point that sends a lineup through the given adapter's click handling, the
         * same path a tap takes.
         */
        public static void onLineupClick(LineupsAdapter adapter, FantasyLineupList.LineupSummary l, View v) {
            adapter.handleLineupClick(l, v);
        }

        /**
         * Replaces the list with the detail of the tapped lineup; the clicked view is not needed.
         */
        private void handleLineupClick(FantasyLineupList.LineupSummary l, View v) {
            openLineupDetail(l);
        }

        @Override
        public int getItemCount() {
            // Read from the shared list on each call, so the count follows the latest loaded data.
            return lineups.size();
        }

        /**
         * Holds direct references to the three text views of one card so binding only sets their
         * text, color and visibility.
         */
        public class LineupVH extends RecyclerView.ViewHolder {
            TextView tvMatchday, tvFormation, tvScore;

            public LineupVH(View v, TextView tvMatchday, TextView tvFormation, TextView tvScore) {
                super(v);
                this.tvMatchday = tvMatchday;
                this.tvFormation = tvFormation;
                this.tvScore = tvScore;
            }
        }
    }
} // end FantasyLineupHistoryView
