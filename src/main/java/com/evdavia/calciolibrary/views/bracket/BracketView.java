/*
 * Lays out a knockout bracket inside a horizontal scroller. setRounds computes a vertical center
 * for every match card round by round, builds one vertical column per round (header, then spaced
 * cards), and indexes cards by match id. After the next global layout pass, a listener sizes the
 * connector overlay to the columns, records each column's left edge as a snap target, and draws
 * fork or straight connectors between consecutive rounds from the laid-out card positions. Once
 * those snap targets exist, flings and touch releases settle on column starts. setCompactMode
 * applies before a build, while toggleCompactMode resizes an existing bracket with an animation
 * and redraws connectors when it ends.
 */
package com.evdavia.calciolibrary.views.bracket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioBracketMatch;
import com.evdavia.calciolibrary.model.CalcioBracketRound;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchScore;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Knockout bracket: horizontal columns per round, edges drawn via BracketConnectorView.
 */
public class BracketView extends HorizontalScrollView {

    /**
     * Sizes in dp, converted to pixels by multiplying by display density and truncating; for
     * example 130 dp at density 2.0 gives 260 px.
     */
    private static final int CARD_WIDTH_DP = 130;
    private static final int CARD_GAP_DP = 12;
    private static final int CARD_GAP_ROUND0_DP = 4;   // tighter gap for first round
    private static final int HEADER_HEIGHT_DP = 28;

    /**
     * getColumnWidth and toggleCompactMode pick one of four card widths from compact mode and the
     * presence of second legs. At density 2.0 these are 260 px (normal), 112 px (compact), 310 px
     * (dual) and 160 px (compact dual).
     */
    private static final int CARD_WIDTH_COMPACT_DP = 56;
    private static final int CARD_WIDTH_DUAL_DP = 155; // wider column for two-leg ties
    private static final int CARD_WIDTH_COMPACT_DUAL_DP = 80;
    private static final int ROUND_GAP_DP = 40;
    private static final int ROUND_GAP_COMPACT_DP = 20;

    /**
     * Pixel sizes computed in init. cardWidthPx and roundGapPx are rewritten by setCompactMode and
     * toggleCompactMode, so columns built afterwards use the current mode.
     */
    private int cardWidthPx;
    private int cardGapPx;
    private int cardGapRound0Px;
    private int headerHeightPx;

    private int roundGapPx;

    /**
     * Theme colors read once in init and applied to each card's background and border in
     * inflateMatchCard.
     */
    private int bgColor;
    private int borderColor;

    // List of snap target scroll positions (start position of each round column)
    private int[] snapPositions;
    /**
     * Set by fling and cleared on ACTION_DOWN. When the superclass handling of a release starts a
     * fling, onTouchEvent sees it and skips its own nearest-column snap, so only one smooth scroll
     * runs.
     */
    private boolean flingSnapped;

    /**
     * Read while building headers, card widths and team-name visibility. currentRounds is kept so
     * drawConnectors and toggleCompactMode can walk the same rounds later; it can be null or
     * empty.
     */
    private boolean compactMode = false;
    private ArrayList<CalcioBracketRound> currentRounds;

    /**
     * View tree: this scroller holds container, which holds columnsLayout with connectorView
     * stacked on top. getRelativeX and getRelativeY stop at container, so card coordinates share
     * the overlay's origin.
     */
    private FrameLayout container;
    private BracketConnectorView connectorView;
    private LinearLayout columnsLayout;

    // Per-round card views and per-match card view, used for connector drawing
    private ArrayList<ArrayList<View>> roundCardViews;
    /**
     * roundCardViews is indexed by round, then card order, and includes cards without ids.
     * matchCardMap only holds cards whose match has an id; a duplicate id keeps the last card put.
     */
    private HashMap<String, View> matchCardMap;  // Map m.id -> card View

    /**
     * Only a code-constructed view is supported here; all setup happens in init.
     */
    public BracketView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Each (int) cast truncates, so a fractional density can make a size one pixel smaller
        // than the exact product.
        float d = getResources().getDisplayMetrics().density;
        cardWidthPx   = (int) (CARD_WIDTH_DP   * d);
        cardGapPx     = (int) (CARD_GAP_DP     * d);
        cardGapRound0Px = (int) (CARD_GAP_ROUND0_DP * d);
        roundGapPx    = (int) (ROUND_GAP_DP    * d);
        headerHeightPx = (int) (HEADER_HEIGHT_DP * d);

        // Read colors from theme
        int[] attrs = {R.attr.color_bg_primary, R.attr.color_text_primary_indicator};
        // getColor indexes follow the order of the attrs array: 0 is the background, 1 is the
        // border. White and gray are used when an attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs);
        bgColor     = ta.getColor(0, Color.WHITE);
        borderColor = ta.getColor(1, Color.GRAY);
        ta.recycle();

        setHorizontalScrollBarEnabled(false);
        // Without fill-viewport, the container keeps its wrap-content width and is not stretched
        // to the screen, so short brackets do not widen.
        setFillViewport(false);

        // Container holds columns layout + connector overlay
        container = new FrameLayout(context);
        LayoutParams hsvLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The container is the scroller's single direct child; everything else is nested inside
        // it.
        addView(container, hsvLp);

        columnsLayout = new LinearLayout(context);
        columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams colLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.addView(columnsLayout, colLp);

        connectorView = new BracketConnectorView(context);
        FrameLayout.LayoutParams cvLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The overlay is added after columnsLayout, so it draws above the cards. It starts at
        // MATCH_PARENT and is given the columns' exact size once layout completes.
        container.addView(connectorView, cvLp);
    }

    /**
     * Populate the bracket from a list of rounds.
     * Rounds should be ordered from earliest to final (ascending). A null or empty list leaves the bracket empty.
     */
    public void setRounds(ArrayList<CalcioBracketRound> rounds) {
        // Each call discards the previous columns, connector paths and card maps, so setRounds
        // replaces the whole bracket.
        columnsLayout.removeAllViews();
        connectorView.clearPaths();
        roundCardViews = new ArrayList<>();
        matchCardMap = new HashMap<>();

        // Stored even when null, so later connector and compact-mode passes see the same empty
        // state.
        this.currentRounds = rounds;

        if (rounds == null || rounds.isEmpty()) {
            return;
        }

        // Phase 1: Measure card height
        View tempCard = inflateSampleCard();
        // The sample card is unfilled and measured at the normal card width with unbounded height.
        // Its height stands in for every card in every round, including wider dual-leg cards.
        tempCard.measure(
                MeasureSpec.makeMeasureSpec(cardWidthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int cardHeight = tempCard.getMeasuredHeight();
        // Example: cardHeight 100 px and a 12 dp gap at density 2.0 (24 px) give step 124. Later
        // rounds use step only as a fallback spacing.
        int step = cardHeight + cardGapPx;

        // Phase 2: per-round card Y-centers (absolute Y relative to columnsLayout top).
        ArrayList<ArrayList<Float>> roundYCenters = new ArrayList<>();

        for (int ri = 0; ri < rounds.size(); ri++) {
            CalcioBracketRound round = rounds.get(ri);
            ArrayList<Float> yCenters = new ArrayList<>();

            if (ri == 0) {
                // First round: uniform spacing (tighter gap for round 0)
                int stepR0 = cardHeight + cardGapRound0Px;
                for (int mi = 0; mi < round.matches.size(); mi++) {
                    // Example: cardHeight 100 and a round-0 gap of 8 px give stepR0 108, so
                    // centers are 50, 158, 266 and so on.
                    float cy = mi * stepR0 + cardHeight / 2f;
                    yCenters.add(cy);
                }
            } else {
                // Subsequent rounds: average of source card Y-centers, or the single source's Y-center
                ArrayList<Float> prevYCenters = roundYCenters.get(ri - 1);
                CalcioBracketRound prevRound = rounds.get(ri - 1);

                // Map previous round match ids to their Y-centers
                HashMap<String, Float> matchIdToY = new HashMap<>();
                for (int pi = 0; pi < prevRound.matches.size(); pi++) {
                    CalcioBracketMatch pm = prevRound.matches.get(pi);
                    if (pm.match != null && pm.match.id != null) {
                        // If two previous matches share an id, the later one's center wins.
                        matchIdToY.put(pm.match.id, prevYCenters.get(pi));
                    }
                }

                // Group source Y-centers by target nextMatchId
                HashMap<String, ArrayList<Float>> sourceYByTarget = new HashMap<>();
                for (CalcioBracketMatch pm : prevRound.matches) {
                    if (pm.nextMatchId != null && pm.match != null && pm.match.id != null) {
                        Float cy = matchIdToY.get(pm.match.id);
                        if (cy != null) {
                            ArrayList<Float> srcs = sourceYByTarget.get(pm.nextMatchId);
                            if (srcs == null) {
                                srcs = new ArrayList<>();
                                sourceYByTarget.put(pm.nextMatchId, srcs);
                            }
                            srcs.add(cy);
                        }
                    }
                }

                for (int ci = 0; ci < round.matches.size(); ci++) {
                    CalcioBracketMatch match = round.matches.get(ci);
                    String mid = (match.match != null) ? match.match.id : null;
                    ArrayList<Float> sources = (mid != null) ? sourceYByTarget.get(mid) : null;

                    // Example: feeders centered at 50 and 158 put this card at 104. With three or
                    // more feeders, all of them are averaged.
                    if (sources != null && sources.size() >= 2) {
                        float sum = 0;
                        for (float s : sources) sum += s;
                        yCenters.add(sum / sources.size());
                    } else if (sources != null && sources.size() == 1) {
                        // Single parent: align with it
                        yCenters.add(sources.get(0));
                    } else {
                        // No sources: filled in below
                        yCenters.add(null);
                    }
                }

                // Fill remaining nulls: extrapolate from the known positions, or derive from the previous round
                int minKnownIdx = -1, maxKnownIdx = -1;
                float firstKnownY = 0, lastKnownY = 0;
                int knownCount = 0;
                for (int k = 0; k < yCenters.size(); k++) {
                    if (yCenters.get(k) != null) {
                        if (knownCount == 0) {
                            firstKnownY = yCenters.get(k);
                            minKnownIdx = k;
                        }
                        lastKnownY = yCenters.get(k);
                        knownCount++;
                        maxKnownIdx = k;
                    }
                }

                if (knownCount > 0) {
                    // Step between known cards, or twice the previous round's step
                    float stepDesired = (knownCount >= 2 && maxKnownIdx > minKnownIdx)
                            ? (lastKnownY - firstKnownY) / (maxKnownIdx - minKnownIdx)
                            : (prevYCenters.size() > 1
                            ? (prevYCenters.get(prevYCenters.size() - 1) - prevYCenters.get(0)) / (prevYCenters.size() - 1)
                            : step) * 2f;
                    for (int k = 0; k < yCenters.size(); k++) {
                        if (yCenters.get(k) == null) {
                            // Indexes before the first known card get negative offsets, so their
                            // centers can land above the known one, even below zero. The
                            // top-margin clamp later keeps such cards at or below the column top.
                            yCenters.set(k, (k - minKnownIdx) * stepDesired + firstKnownY);
                        }
                    }
                } else {
                    // No known positions: derive from the previous round's cards
                    int nParent = prevYCenters.size();
                    int nChild = round.matches.size();
                    for (int idx = 0; idx < yCenters.size(); idx++) {
                        float desired;
                        // Example: four parents and two children pair parents 0,1 for card 0 and
                        // 2,3 for card 1. With three parents and two children this branch fails,
                        // and the spread branch below is used instead.
                        if (nParent >= nChild * 2 && idx * 2 + 1 < nParent) {
                            // Two parents per card: midpoint of the pair
                            desired = (prevYCenters.get(idx * 2 + 1) + prevYCenters.get(idx * 2)) / 2f;
                        } else if (nChild == 1 && nParent > 0) {
                            // Single card: midpoint between first and last parent
                            desired = (prevYCenters.get(nParent - 1) + prevYCenters.get(0)) / 2f;
                        } else if (nParent > 1) {
                            float firstParentY = prevYCenters.get(0);
                            float lastParentY = prevYCenters.get(nParent - 1);
                            // Spreads the children evenly from the first parent center to the
                            // last. Example: parents at 50 and 266 with two children give 50 and
                            // 266.
                            desired = firstParentY + idx * ((lastParentY - firstParentY) / Math.max(1, nChild - 1));
                        } else {
                            // Reached when the previous round has at most one card and this round
                            // has more than one, or when the previous round is empty. Cards are
                            // then stacked from the top with the regular step.
                            desired = cardHeight / 2f + idx * step;
                        }
                        yCenters.set(idx, desired);
                    }
                }
            }

            // The list stores one center per match, in match order, for every round. Phase 3 reads
            // it by the same indexes.
            roundYCenters.add(yCenters);
        }

        // Phase 3: Build column layouts and inflate cards
        for (int ri = 0; ri < rounds.size(); ri++) {
            CalcioBracketRound round = rounds.get(ri);
            ArrayList<View> cards = new ArrayList<>();
            ArrayList<Float> yCenters = roundYCenters.get(ri);

            // Column: vertical LinearLayout
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.TOP);

            // Round header
            TextView header = new TextView(getContext());
            // In compact mode a missing shortName falls back to the full name, and a missing name
            // falls back to empty text.
            String headerText = (compactMode && round.shortName != null) ? round.shortName
                    : (round.name != null ? round.name : "");
            header.setText(headerText);
            header.setGravity(Gravity.CENTER);
            header.setTextSize(12);
            header.setTypeface(null, android.graphics.Typeface.BOLD);
            header.setMaxLines(1);
            header.setEllipsize(TextUtils.TruncateAt.END);
            int[] textAttrs = {R.attr.color_text_primary};
            // The text color is read from the theme for each round's header, defaulting to black.
            TypedArray tta = getContext().obtainStyledAttributes(textAttrs);
            header.setTextColor(tta.getColor(0, Color.BLACK));
            tta.recycle();

            float d = getResources().getDisplayMetrics().density;
            int trophySize = (int) (24 * d);
            int trophyMargin = (int) (2 * d);
            // The header gets the same width as the cards, so the column's wrap-content width
            // equals the card width.
            LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
                    getColumnWidth(round), LayoutParams.WRAP_CONTENT);
            column.addView(header, headerLp);

            // Column width: wider when in dual-leg mode
            int columnWidth = getColumnWidth(round);

            for (int ci = 0; ci < round.matches.size(); ci++) {
                CalcioBracketMatch bm = round.matches.get(ci);

                // Reserve space at top of first card for trophy header on final round
                int topReserve = (round.isFinal && ci == 0) ? (trophySize + trophyMargin) : 0;

                View card = inflateMatchCard(bm.match, bm.secondLegMatch);
                LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                        columnWidth, LayoutParams.WRAP_CONTENT);

                // In a vertical LinearLayout each top margin is measured from the previous child's
                // bottom. The margin is therefore the gap from the previous card's computed bottom
                // to this card's ideal top. The header is the column's first child, so its height
                // shifts every card down equally.
                float centerY = yCenters.get(ci);
                float ideal = centerY - cardHeight / 2f - topReserve;
                if (ci == 0) {
                    // First card: position so its center is at yCenters[0]
                    cardLp.topMargin = Math.max(0, (int) ideal);
                } else {
                    float prevBottom = yCenters.get(ci - 1) + cardHeight / 2f;
                    // Example: centers 104 and 320 with cardHeight 100 give an ideal top of 270
                    // and a previous bottom of 154, so the margin is 116. A negative gap clamps to
                    // 0, and the card then sits lower than its computed center.
                    cardLp.topMargin = Math.max(0, (int) (ideal - prevBottom));
                }

                // When final round: add separate trophy ImageView above first card
                if (round.isFinal && ci == 0) {
                    ImageView trophy = new ImageView(getContext());
                    trophy.setImageResource(R.drawable.cup);
                    trophy.setColorFilter(0xFFFFD700); // gold
                    LinearLayout.LayoutParams trophyLp = new LinearLayout.LayoutParams(
                            trophySize, trophySize);
                    trophyLp.gravity = Gravity.CENTER_HORIZONTAL;
                    // The trophy takes the card's computed margin so the pair keeps the card's
                    // position; the card then sits directly below the trophy's 2 dp bottom margin.
                    trophyLp.topMargin = cardLp.topMargin; // apply margin gap to trophy
                    trophyLp.bottomMargin = trophyMargin;
                    column.addView(trophy, trophyLp);

                    // Card no longer needs the margin (trophy has it)
                    cardLp.topMargin = 0;
                }

                column.addView(card, cardLp);
                cards.add(card);

                if (bm.match != null && bm.match.id != null) {
                    // Only cards entered here can be found by id in drawConnectors. Cards for
                    // matches without ids still count in roundCardViews for index-based links.
                    matchCardMap.put(bm.match.id, card);
                }
            }

            LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first column sits flush left. Every later column is offset by the round gap,
            // which the connectors span.
            if (ri > 0) colLp.leftMargin = roundGapPx;
            columnsLayout.addView(column, colLp);
            roundCardViews.add(cards);
        }

        // Phase 4: Draw connectors after layout is complete
        getViewTreeObserver().addOnGlobalLayoutListener(new ConnectorLayoutListener());
    }

    /**
     * Draw connectors from each round's cards to the cards of the following round.
     */
    private void drawConnectors() {
        // Paths are cleared first, so repeated calls replace the connectors instead of stacking
        // them. With fewer than two rounds, the empty overlay is just redrawn.
        connectorView.clearPaths();
        if (currentRounds == null || currentRounds.size() < 2) {
            connectorView.invalidate();
            return;
        }

        for (int ci = 0; ci < currentRounds.size() - 1; ci++) {
            CalcioBracketRound prevRound = currentRounds.get(ci);
            CalcioBracketRound currRound = currentRounds.get(ci + 1);

            // Build parent map: for this prevRound, group source cards by nextMatchId
            HashMap<String, ArrayList<View>> parentCardsMap = new HashMap<>(); // key: currentMatchId

            for (CalcioBracketMatch pm : prevRound.matches) {
                if (pm.nextMatchId != null && pm.match != null && pm.match.id != null) {
                    // The list for a target is created even if the source card is missing from
                    // matchCardMap. Such an entry marks the pair as id-linked yet has no card to
                    // draw from.
                    ArrayList<View> srcCards = parentCardsMap.get(pm.nextMatchId);
                    if (srcCards == null) {
                        srcCards = new ArrayList<>();
                        parentCardsMap.put(pm.nextMatchId, srcCards);
                    }
                    View srcCard = matchCardMap.get(pm.match.id);
                    if (srcCard != null) {
                        srcCards.add(srcCard);
                    }
                }
            }

            // Determine if this is a fork structure (any current match is linked from a previous one)
            ArrayList<View> prevCards = roundCardViews.get(ci);
            ArrayList<View> currCards = roundCardViews.get(ci + 1);

            // One id link between these two rounds switches the whole pair to id mode. In that
            // mode a current card without linked parents gets no connector, even where index
            // mapping would have found sources.
            boolean isForkStructure = false;
            for (CalcioBracketMatch cm : currRound.matches) {
                if (cm.match != null && cm.match.id != null && parentCardsMap.containsKey(cm.match.id)) {
                    isForkStructure = true;
                    break;
                }
            }

            // Draw connectors for each current round card
            for (int di = 0; di < currRound.matches.size(); di++) {
                CalcioBracketMatch currMatch = currRound.matches.get(di);
                if (currMatch.match == null || currMatch.match.id == null) continue;

                View currCard = matchCardMap.get(currMatch.match.id);
                if (currCard == null) continue;

                // X and Y come from the views' laid-out positions, summed up to the container, so
                // they match the overlay's coordinate space.
                float currLeft = getRelativeX(currCard); // left edge of current match card
                float currCenterY = getRelativeY(currCard) + currCard.getHeight() / 2f;

                if (isForkStructure) {
                    // Fork structure: get parent cards linked via nextMatchId
                    ArrayList<View> parentCards = parentCardsMap.get(currMatch.match.id);
                    if (parentCards != null && parentCards.size() >= 2) {
                        // Get the two parent source cards in Y-order
                        View parentCard1 = parentCards.get(0);
                        View parentCard2 = parentCards.get(1);

                        float p1Y = getRelativeY(parentCard1);
                        float p2Y = getRelativeY(parentCard2);
                        // Ensure parentCard1 is the top one
                        if (p1Y > p2Y) {
                            View temp = parentCard1;
                            parentCard1 = parentCard2;
                            parentCard2 = temp;
                            p1Y = getRelativeY(parentCard1);
                            p2Y = getRelativeY(parentCard2);
                        }

                        // The fork starts from the upper parent's right edge. Only the two parent
                        // center Ys, not their own right edges, are passed along with the child's
                        // left-center point.
                        float p1Right = getRelativeX(parentCard1) + parentCard1.getWidth(); // right edge of parent card
                        float p1CenterY = p1Y + parentCard1.getHeight() / 2f;
                        float p2CenterY = p2Y + parentCard2.getHeight() / 2f;

                        connectorView.addForkPath(p1Right, p1CenterY, p2CenterY, currLeft, currCenterY);
                    } else if (parentCards != null && parentCards.size() == 1) {
                        // Single parent for this match: straight line
                        View parentCard = parentCards.get(0);
                        float parentRight = getRelativeX(parentCard) + parentCard.getWidth();
                        float parentCenterY = getRelativeY(parentCard) + parentCard.getHeight() / 2f;
                        connectorView.addStraightPath(parentRight, parentCenterY, currLeft, currCenterY);
                    }
                } else {
                    // Straight structure: find sources in prevCards by index mapping
                    int srcIdx = di * 2;
                    if (srcIdx + 1 < prevCards.size()) {
                        // Two sources - draw fork
                        View src1 = prevCards.get(srcIdx);
                        View src2 = prevCards.get(srcIdx + 1);
                        float src1Right = getRelativeX(src1) + src1.getWidth();
                        float src1CenterY = getRelativeY(src1) + src1.getHeight() / 2f;
                        float src2CenterY = getRelativeY(src2) + src2.getHeight() / 2f;
                        connectorView.addForkPath(src1Right, src1CenterY, src2CenterY, currLeft, currCenterY);
                    } else if (srcIdx < prevCards.size()) {
                        // One source - draw straight
                        View src = prevCards.get(srcIdx);
                        float srcRight = getRelativeX(src) + src.getWidth();
                        float srcCenterY = getRelativeY(src) + src.getHeight() / 2f;
                        connectorView.addStraightPath(srcRight, srcCenterY, currLeft, currCenterY);
                    }
                }
            }
        }

        // The overlay is invalidated once after all paths are added, which triggers a single
        // redraw.
        connectorView.invalidate();
    }

    /** Get X position of view relative to container (walking up the view tree). */
    private float getRelativeX(View view) {
        // Sums getLeft from the view up through its parents until the container. Scroll offsets
        // and translations are not included, so the result is the layout position inside the
        // container.
        float x = 0;
        View current = view;
        while (current != null && current != container) {
            x += current.getLeft();
            // The walk stops if a parent is not a View, such as the window root. A view outside
            // the container then yields its offset up to that root.
            if (!(current.getParent() instanceof View)) break;
            current = (View) current.getParent();
        }
        return x;
    }

    /** Get Y position of view relative to container (walking up the view tree). */
    private float getRelativeY(View view) {
        // Same walk as getRelativeX, but summing top offsets.
        float y = 0;
        View current = view;
        while (current != null && current != container) {
            y += current.getTop();
            if (!(current.getParent() instanceof View)) break;
            current = (View) current.getParent();
        }
        return y;
    }

    private View inflateSampleCard() {
        // Inflated with this view as the parent only to resolve layout params; it is not attached
        // and serves just for measurement.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_bracket_match, this, false);
    }

    private View inflateMatchCard(CalcioMatch m, CalcioMatch m2) {
        // Each card is inflated against columnsLayout for its layout params, but is not attached
        // here; setRounds adds it to its column.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_bracket_match, columnsLayout, false);

        // Rounded card background with border
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setShape(GradientDrawable.RECTANGLE);
        cardBg.setCornerRadius(getResources().getDisplayMetrics().density * 4f);
        cardBg.setColor(bgColor);
        cardBg.setStroke((int) (1 * getResources().getDisplayMetrics().density), borderColor);
        view.setBackground(cardBg);

        ImageView homeIcon = view.findViewById(R.id.bracket_home_icon);
        TextView homeName  = view.findViewById(R.id.bracket_home_name);
        TextView homeScore = view.findViewById(R.id.bracket_home_score);
        ImageView awayIcon = view.findViewById(R.id.bracket_away_icon);
        TextView awayName  = view.findViewById(R.id.bracket_away_name);
        TextView awayScore = view.findViewById(R.id.bracket_away_score);

        // Hide team names in compact mode
        if (compactMode) {
            // INVISIBLE keeps the names' space, so card height stays equal to the measured sample
            // and the computed centers still hold.
            homeName.setVisibility(INVISIBLE);
            awayName.setVisibility(INVISIBLE);
        }

        // With a null first-leg match, the card keeps its inflated defaults and gets no click
        // listener.
        if (m != null) {
            // Home team
            CalcioTeam home = m.homeTeam;
            if (home != null) {
                String hName = home.name;
                homeName.setText(hName != null ? hName : "");
                ViewFactory.setTeamImage(getContext(), homeIcon, m.homeTeam);
            } else {
                homeName.setText("");
            }

            // Away team
            CalcioTeam away = m.awayTeam;
            if (away != null) {
                String aName = away.name;
                awayName.setText(aName != null ? aName : "");
                ViewFactory.setTeamImage(getContext(), awayIcon, m.awayTeam);
            } else {
                awayName.setText("");
            }

            // Score display (status 3: match played)
            if (m2 != null) {
                // Two-leg tie: each leg's score in its own column
                view.setTag(Boolean.TRUE);
                View secondLegDivider = view.findViewById(R.id.bracket_leg_divider);
                View secondLegColumn = view.findViewById(R.id.bracket_second_leg_column);
                TextView homeScore2 = view.findViewById(R.id.bracket_home_score_2);
                TextView awayScore2 = view.findViewById(R.id.bracket_away_score_2);

                if (m.status == 3) {
                    // The divider and second-leg column are only made visible here, when the first
                    // leg is played. Otherwise both legs' score texts are blanked below.
                    secondLegDivider.setVisibility(VISIBLE);
                    secondLegColumn.setVisibility(VISIBLE);

                    // First leg: prefer penalties, then leg score
                    String h1 = m.homeScore;
                    String a1 = m.awayScore;
                    CalcioMatchScore s1Pen = m.getScore("penalties");
                    if (s1Pen != null && s1Pen.home != null && s1Pen.away != null) {
                        h1 = s1Pen.home;
                        a1 = s1Pen.away;
                    }
                    homeScore.setText(h1 != null ? h1 : "");
                    awayScore.setText(a1 != null ? a1 : "");

                    // Second leg: when played, prefer penalties, then leg score
                    if (m2.status == 3) {
                        String s2Home = m2.homeScore;
                        String s2Away = m2.awayScore;
                        CalcioMatchScore s2Pen = m2.getScore("penalties");
                        if (s2Pen != null && s2Pen.home != null && s2Pen.away != null) {
                            s2Home = s2Pen.home;
                            s2Away = s2Pen.away;
                        }

                        // Align score columns with team order: swap unless leg2 keeps the first leg's home team at home
                        boolean reversed = (m.homeTeam != null && m.homeTeam.id != null && m2.awayTeam != null
                                && m.homeTeam.id.equals(m2.awayTeam.id))
                                || !(m.homeTeam != null && m.homeTeam.id != null && m2.homeTeam != null
                                && m.homeTeam.id.equals(m2.homeTeam.id));
                        if (reversed) {
                            String tmp = s2Home;
                            s2Home = s2Away;
                            s2Away = tmp;
                        }

                        homeScore2.setText(s2Home != null ? s2Home : "");
                        awayScore2.setText(s2Away != null ? s2Away : "");
                    } else {
                        homeScore2.setText("");
                        awayScore2.setText("");
                    }
                } else {
                    homeScore.setText("");
                    awayScore.setText("");
                }
            } else {
                // Single-leg match
                if (m.status == 3) {
                    String h = m.homeScore;
                    String a = m.awayScore;

                    // Prefer penalties, then aggregate, then regular score
                    CalcioMatchScore sPen = m.getScore("penalties");
                    // Penalties win only when both sides are present. The aggregate is tried next
                    // under the same rule; otherwise the regular score stays.
                    if (sPen != null && sPen.home != null && sPen.away != null) {
                        h = sPen.home;
                        a = sPen.away;
                    } else {
                        CalcioMatchScore sAgg = m.getScore("aggregate");
                        if (sAgg != null && sAgg.home != null && sAgg.away != null) {
                            h = sAgg.home;
                            a = sAgg.away;
                        }
                    }

                    homeScore.setText(h != null ? h : "");
                    awayScore.setText(a != null ? a : "");
                } else {
                    homeScore.setText("");
                    awayScore.setText("");
                }
            }

            // Bold winner team (use match.turnWinnerId for knockouts) - apply to both legs when two-leg
            if (m.turnWinnerId != null) {
                if (m.homeTeam != null && m.turnWinnerId.equals(m.homeTeam.id)) {
                    homeName.setTypeface(homeName.getTypeface(), android.graphics.Typeface.BOLD);
                    homeScore.setTypeface(homeScore.getTypeface(), android.graphics.Typeface.BOLD);
                    if (m2 != null) {
                        TextView homeScore2 = view.findViewById(R.id.bracket_home_score_2);
                        if (homeScore2 != null) {
                            homeScore2.setTypeface(homeScore2.getTypeface(), android.graphics.Typeface.BOLD);
                        }
                    }
                } else if (m.awayTeam != null && m.turnWinnerId.equals(m.awayTeam.id)) {
                    awayName.setTypeface(awayName.getTypeface(), android.graphics.Typeface.BOLD);
                    awayScore.setTypeface(awayScore.getTypeface(), android.graphics.Typeface.BOLD);
                    if (m2 != null) {
                        TextView awayScore2 = view.findViewById(R.id.bracket_away_score_2);
                        if (awayScore2 != null) {
                            awayScore2.setTypeface(awayScore2.getTypeface(), android.graphics.Typeface.BOLD);
                        }
                    }
                }
            }

            // Add click listener to open match details; a played second leg is opened instead of the first
            if (m.id != null && !m.id.startsWith("__fake_")) {
                // The prefix check uses only the first leg's id. Cards whose id starts with that
                // prefix, or that have no id, get no click handling.
                final CalcioMatch targetMatch = (m2 != null && m2.status == 3)
                        ? m2
                        : m;
                view.setOnClickListener(v -> onMatchCardClick(targetMatch, v));
            }
        }

        return view;
    }

    private void onMatchCardClick(CalcioMatch match, View view) {
        // The card view argument is not used; only the chosen match is passed on.
        NavigationUtils.showMatch(getContext(), match, "");
    }

    /** Column width for a round: dual width if any match in round uses two-leg ties, else single width */
    private int getColumnWidth(CalcioBracketRound round) {
        float d = getResources().getDisplayMetrics().density;
        // A single match with a second leg widens the whole column, so all cards in a round share
        // one width. Non-dual rounds use cardWidthPx, which already reflects compact mode.
        for (CalcioBracketMatch bm : round.matches) {
            if (bm.secondLegMatch != null) {
                if (compactMode) {
                    return (int) (CARD_WIDTH_COMPACT_DUAL_DP * d);
                } else {
                    return (int) (CARD_WIDTH_DUAL_DP * d);
                }
            }
        }
        return cardWidthPx;
    }

    /** Snap to the nearest round column. */
    private void snapToNearestRound() {
        // Nothing happens before the first layout callback has filled the snap positions.
        if (snapPositions == null || snapPositions.length == 0) return;
        int scrollX = getScrollX();
        int best = 0;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < snapPositions.length; i++) {
            int dist = Math.abs(snapPositions[i] - scrollX);
            // The strict comparison means a tie picks the earlier column. Example: snaps 0, 300,
            // 600 and scrollX 420 give distances 420, 120, 180, so the scroll goes to 300.
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        smoothScrollTo(snapPositions[best], 0);
    }

    @Override
    public void fling(int velocityX) {
        // Until snap positions exist, the normal fling runs. Afterwards the superclass fling is
        // never used and the scroll moves one column at most.
        if (snapPositions == null || snapPositions.length == 0) {
            super.fling(velocityX);
            return;
        }
        flingSnapped = true;
        int scrollX = getScrollX();
        // Determine direction and find next snap point in that direction
        int target;
        if (velocityX > 0) {
            // Scrolling right: find first snap point past current scroll
            target = snapPositions.length - 1;
            for (int i = 0; i < snapPositions.length; i++) {
                // The 10 px tolerance skips a column the view already nearly rests on. Example:
                // snaps 0, 300, 600 and scrollX 305 to the right target 600. With no column
                // further right, the last one is kept.
                if (snapPositions[i] > scrollX + 10) {
                    target = i;
                    break;
                }
            }
        } else {
            // Scrolling left: find last snap point before current scroll
            target = 0;
            for (int i = snapPositions.length - 1; i >= 0; i--) {
                if (snapPositions[i] < scrollX - 10) {
                    target = i;
                    break;
                }
            }
        }
        smoothScrollTo(snapPositions[target], 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass call runs between the reset and the check, so a fling it starts on
        // release sets flingSnapped in time to suppress the nearest-column snap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) flingSnapped = false;
        boolean consumed = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && !flingSnapped) snapToNearestRound();
        return consumed;
    }

    /** Set compact mode on/off. Call before setRounds(). */
    public void setCompactMode(boolean compact) {
        // Only the flag and two pixel sizes change; existing cards and headers stay as built until
        // setRounds is called again. The card gaps do not depend on the mode.
        this.compactMode = compact;
        float d = getResources().getDisplayMetrics().density;
        this.cardWidthPx = (int) ((compact ? CARD_WIDTH_COMPACT_DP : CARD_WIDTH_DP) * d);
        this.roundGapPx = (int) ((compact ? ROUND_GAP_COMPACT_DP : ROUND_GAP_DP) * d);
    }

    /** Toggle compact mode with animation. Call after setRounds(). */
    public void toggleCompactMode() {
        compactMode = !compactMode;

        // Recalculate dimensions
        float d = getResources().getDisplayMetrics().density;
        // Sizes are computed for the new mode before the transition starts, then stored after it
        // is armed.
        int newCardWidth = (int) ((compactMode ? CARD_WIDTH_COMPACT_DP : CARD_WIDTH_DP) * d);
        int newRoundGap = (int) ((compactMode ? ROUND_GAP_COMPACT_DP : ROUND_GAP_DP) * d);

        // Hide connectors before animation
        connectorView.setVisibility(INVISIBLE);

        // Create transition set with change bounds and fade
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade());
        transitionSet.setDuration(150);

        // Add listener to redraw connectors after animation completes
        transitionSet.addListener(new ConnectorTransitionListener());

        // Apply transition
        TransitionManager.beginDelayedTransition(columnsLayout, transitionSet);

        // Store updated dimensions
        cardWidthPx = newCardWidth;
        roundGapPx = newRoundGap;

        // Update all column layouts and cards
        for (int ci = 0; ci < columnsLayout.getChildCount(); ci++) {
            // Column index ci matches the round index because setRounds adds one column per round
            // in order.
            View columnView = columnsLayout.getChildAt(ci);
            if (!(columnView instanceof LinearLayout)) continue;
            LinearLayout column = (LinearLayout) columnView;

            // Update column margin
            LinearLayout.LayoutParams colLp = (LinearLayout.LayoutParams) column.getLayoutParams();
            if (ci > 0) {
                colLp.leftMargin = newRoundGap;
            }
            column.setLayoutParams(colLp);

            // Detect if column has dual-leg cards (check before setting any visibility)
            boolean isDualLegRound = false;
            // The dual check looks for the TRUE tag set on two-leg cards; headers and the trophy
            // never carry it.
            for (int vi = 0; vi < column.getChildCount(); vi++) {
                View v = column.getChildAt(vi);
                if (Boolean.TRUE.equals(v.getTag())) {
                    isDualLegRound = true;
                    break;
                }
            }
            int newColumnWidth = isDualLegRound
                    ? (int) ((compactMode ? CARD_WIDTH_COMPACT_DUAL_DP : CARD_WIDTH_DUAL_DP) * d)
                    : newCardWidth;

            // Update all children in column
            for (int vi = 0; vi < column.getChildCount(); vi++) {
                View child = column.getChildAt(vi);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

                // Only match cards contain the home-name view. The trophy ImageView is neither a
                // card nor a TextView and is left unchanged.
                TextView homeName = child.findViewById(R.id.bracket_home_name);
                if (homeName != null) {
                    // This is a match card: hide team names in compact mode
                    homeName.setVisibility(compactMode ? INVISIBLE : VISIBLE);
                    TextView awayName = child.findViewById(R.id.bracket_away_name);
                    if (awayName != null) awayName.setVisibility(compactMode ? INVISIBLE : VISIBLE);

                    // Update card width
                    lp.width = newColumnWidth;
                    child.setLayoutParams(lp);
                } else if (child instanceof TextView) {
                    // This is a round header: change text based on compact mode
                    if (currentRounds != null && ci < currentRounds.size()) {
                        // The header text follows the same shortName-or-name rule as setRounds.
                        CalcioBracketRound round = currentRounds.get(ci);
                        if (compactMode && round.shortName != null) {
                            ((TextView) child).setText(round.shortName);
                        } else {
                            ((TextView) child).setText(round.name != null ? round.name : "");
                        }
                    }

                    // Update header width
                    lp.width = newColumnWidth;
                    child.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Fires once per setRounds, since it removes itself on the first global layout after being
     * added.
     */
    class ConnectorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            FrameLayout.LayoutParams cvLp = (FrameLayout.LayoutParams) connectorView.getLayoutParams();
            // The overlay gets the columns' exact laid-out size, so every card coordinate falls
            // inside its drawing area.
            cvLp.width = columnsLayout.getWidth();
            cvLp.height = columnsLayout.getHeight();
            connectorView.setLayoutParams(cvLp);

            // Snap targets are the columns' left edges inside columnsLayout. columnsLayout sits at
            // the container's left, so these equal the scroll X of each column start.
            snapPositions = new int[columnsLayout.getChildCount()];
            for (int i = 0; i < columnsLayout.getChildCount(); i++) {
                snapPositions[i] = columnsLayout.getChildAt(i).getLeft();
            }

            // Posted rather than run inside the layout callback; drawConnectors then reads card
            // positions after this callback returns.
            connectorView.post(() -> drawConnectors());
        }

        static void runPostLayoutUpdate(ConnectorLayoutListener listener) {
            listener.redraw();
        }

        /**
         * Redraws with the current card positions only, without resizing the overlay or rebuilding
         * snap positions.
         */
        void redraw() {
            drawConnectors();
        }
    }

    /**
     * Attached to each compact-mode transition. Only the end callback does work; it is the only
     * place where the overlay is shown again after a toggle.
     */
    class ConnectorTransitionListener implements Transition.TransitionListener {
        @Override
        public void onTransitionStart(Transition transition) {}

        @Override
        public void onTransitionEnd(Transition transition) {
            // Resize connectorView and redraw connectors after animation
            FrameLayout.LayoutParams cvLp = (FrameLayout.LayoutParams) connectorView.getLayoutParams();
            cvLp.width = columnsLayout.getWidth();
            cvLp.height = columnsLayout.getHeight();
            connectorView.setLayoutParams(cvLp);
            // Posted so the snap positions and connectors are computed from the layout that
            // follows the overlay resize.
            connectorView.post(() -> {
                // Column positions have changed, so the snap targets are rebuilt
                snapPositions = new int[columnsLayout.getChildCount()];
                for (int i = 0; i < columnsLayout.getChildCount(); i++) {
                    snapPositions[i] = columnsLayout.getChildAt(i).getLeft();
                }
                // Redraw connectors and show them again
                drawConnectors();
                connectorView.setVisibility(VISIBLE);
            });
        }

        @Override
        public void onTransitionCancel(Transition transition) {}

        @Override
        public void onTransitionPause(Transition transition) {}

        @Override
        public void onTransitionResume(Transition transition) {}

        static void runRedrawConnectors(ConnectorTransitionListener listener) {
            listener.redraw();
        }

        /**
         * Draws from the current positions and unhides the overlay, without resizing it or
         * rebuilding snap positions.
         */
        void redraw() {
            drawConnectors();
            connectorView.setVisibility(VISIBLE);
        }
    }
}
