/*
 * Shows a knockout bracket as a vertical, scrollable tree. The last round is the centre row. Each
 * earlier round is split in half: the first half fills rows above the centre and the second half
 * fills mirrored rows below it. setRounds turns the rounds into rows and computes a horizontal
 * centre for every card. The outermost rows are evenly spaced, and each inner row averages the
 * cards linked to it through nextMatchId. It then builds one FrameLayout per row, placing cards
 * with left margins. After the next global layout pass, drawConnectors reads the laid-out card
 * positions and adds fork or straight paths to an overlay. The row lists, the card map and
 * topBranchRowCount are filled during setRounds and only read later by the connector drawing.
 */
package com.evdavia.calciolibrary.views.bracket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class VerticalBracketView extends HorizontalScrollView {

    /**
     * Sizes in dp; init converts each one to pixels once using the screen density.
     */
    private static final int CARD_WIDTH_DP  = 64;
    private static final int ICON_SIZE_DP   = 22;
    private static final int ROW_GAP_DP     = 16;
    private static final int MATCH_GAP_DP   = 8;

    /**
     * Pixel values are truncated by the int cast, so with density 2.75 a 64dp card becomes 176px.
     * Every position calculation in this class uses these pixel values.
     */
    private int cardWidthPx, rowGapPx, matchGapPx;
    /**
     * Width of the widest outer row, set by setRounds. It stays 0 until then, and onLayout only
     * centres the content when it is positive.
     */
    private int contentWidthPx;

    private LinearLayout rowsLayout;
    private VerticalBracketConnectorView connectorView;
    private FrameLayout container; // container che contiene rowsLayout + connectorView

    // tracking per connettori
    private int topBranchRowCount; // righe 0..topBranchRowCount-1 = metà superiore
    private ArrayList<ArrayList<View>> rowCardViews; // vista card per ogni riga
    private ArrayList<ArrayList<CalcioBracketMatch>> rowMatchEntries; // entries per ogni riga
    private HashMap<String, View> matchCardMap; // matchId → card view

    /**
     * Card fill and stroke colours, resolved once from the theme in init and reused for every
     * inflated card.
     */
    private int bgColor, borderColor;

    public VerticalBracketView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Density read once here. buildMatchRow and inflateMatchCard read it again for their own
        // sizes.
        float density = getResources().getDisplayMetrics().density;
        cardWidthPx = (int) (CARD_WIDTH_DP * density);
        rowGapPx    = (int) (ROW_GAP_DP * density);
        matchGapPx  = (int) (MATCH_GAP_DP * density);

        // Index 0 of the TypedArray is the background attribute and index 1 is the border
        // attribute. When the theme does not define them, the getColor defaults (white, gray) are
        // used.
        int[] attrs = new int[]{R.attr.color_bg_primary, R.attr.color_text_primary_indicator};
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        bgColor     = typedArray.getColor(0, Color.WHITE);
        borderColor = typedArray.getColor(1, Color.GRAY);
        // The TypedArray must be recycled after its values are read.
        typedArray.recycle();

        // Fill viewport stretches the single child to at least the scroll view width when the
        // bracket is narrower.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        // rowsLayout and the connector overlay share this one parent, so card coordinates measured
        // up to the container are also the overlay's drawing coordinates. Both also move together
        // when onLayout translates the container.
        container = new FrameLayout(context);
        addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Rows stack top to bottom in row-index order: top half, final, then mirrored bottom half.
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        rowsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(rowsLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Added after rowsLayout, so FrameLayout draws the connector lines on top of the cards.
        // Its size is replaced later by ConnectorLayoutListener with the measured size of
        // rowsLayout.
        connectorView = new VerticalBracketConnectorView(context);
        container.addView(connectorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Centres the bracket horizontally when it is narrower than the viewport. For example, a
     * viewport of 1080px and content of 560px gives a translationX of 260. When the content is
     * wider, the translation is reset to 0 so scrolling starts at the left edge.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int scrollViewWidth = r - l;
        if (contentWidthPx > 0 && contentWidthPx < scrollViewWidth) {
            container.setTranslationX((scrollViewWidth - contentWidthPx) / 2f);
        } else {
            container.setTranslationX(0);
        }
    }

    /**
     * Replaces the whole bracket. The last element of rounds is treated as the final, and each
     * earlier round is split into a top half and a bottom half. The order of steps matters:
     * centres are computed outermost-first, rows are built in index order, and connectors wait for
     * layout.
     */
    public void setRounds(ArrayList<CalcioBracketRound> rounds) {

        // Clears old cards and paths, then recreates the tracking collections before the empty
        // check. The early return therefore leaves empty lists, which drawConnectors tolerates.
        rowsLayout.removeAllViews();
        connectorView.clearPaths();
        rowCardViews  = new ArrayList<>();
        rowMatchEntries = new ArrayList<>();
        matchCardMap  = new HashMap<>();

        // With no rounds nothing is shown and no layout listener is registered.
        if (rounds.isEmpty()) return;

        // ── 1. Determina struttura ──────────────────────────────────────────────
        int finalIdx = rounds.size() - 1;
        // The final row is chosen by position, not by the isFinal flag. That flag only decides
        // which rows get the cup icon.
        CalcioBracketRound finalRound = rounds.get(finalIdx);

        // Tutti i turni tranne la finale
        ArrayList<CalcioBracketRound> bracketRounds = new ArrayList<>(rounds.subList(0, finalIdx));

        // For a 16-team bracket with rounds of 8, 4, 2 and 1 matches, N is 3. The rows hold 4, 2,
        // 1 (top), 1 (final), then 1, 2, 4 (bottom), which is 7 rows.
        int N = bracketRounds.size(); // turni della parte alta

        // ── 2. Costruisci rowMatches e rowIsFinal ──────────────────────────────
        //
        // Riga centrale (K): finale
        // Righe 0..(K-1): metà superiore dei turni (da precedente a successivo)
        //   riga 0 = primo turno top-half, riga K-1 = ultimo turno top-half
        // Righe (K+1)..(2K): specchiate
        //   riga K+1 = ultimo turno bottom-half, riga 2K = primo turno bottom-half
        ArrayList<ArrayList<CalcioBracketMatch>> rowMatches = new ArrayList<>();
        // Parallel to rowMatches, taken from each round's own isFinal, so a non-last round flagged
        // as final would also get a cup.
        ArrayList<Boolean> rowIsFinal = new ArrayList<>();

        // Metà superiore (righe 0..N-1)
        for (int i = 0; i < N; i++) {
            CalcioBracketRound br = bracketRounds.get(i);
            // Integer division gives the extra match of an odd-sized round to the bottom half. For
            // example, 5 matches split as 2 on top and 3 below.
            int half = br.matches.size() / 2;
            rowMatches.add(new ArrayList<>(br.matches.subList(0, half)));
            rowIsFinal.add(br.isFinal);
        }

        // Finale (riga N)
        rowMatches.add(finalRound.matches);
        rowIsFinal.add(finalRound.isFinal);

        // Metà inferiore (righe N+1..2N), ordine speculare
        for (int i = N - 1; i >= 0; i--) {
            CalcioBracketRound br = bracketRounds.get(i);
            int half = br.matches.size() / 2;
            // Walking i downward puts the earliest round's second half in the last row, mirroring
            // the top.
            rowMatches.add(new ArrayList<>(br.matches.subList(half, br.matches.size())));
            rowIsFinal.add(br.isFinal);
        }

        // Shared with drawConnectors, which uses it to split the top-to-centre links from the
        // bottom-to-centre links.
        this.topBranchRowCount = N; // righe 0..N-1 sono la metà alta

        // Always 2N + 1: N top rows, one final row and N bottom rows.
        int totalRows = rowMatches.size();

        // ── 3. Larghezze ────────────────────────────────────────────────────────
        int maxMatchCount = rowMatches.get(0).size();
        if (totalRows > 1) {
            maxMatchCount = Math.max(maxMatchCount, rowMatches.get(totalRows - 1).size());
        }
        // Cards plus the gaps between them. For example, 4 cards of 128px with 16px gaps give
        // 4*128 + 3*16 = 560.
        int maxRowWidth = maxMatchCount * cardWidthPx
                + Math.max(0, maxMatchCount - 1) * matchGapPx;
        this.contentWidthPx = maxRowWidth;

        // ── 4. Calcola posizioni centrali ───────────────────────────────────────
        ArrayList<ArrayList<Float>> rowCenterXs = new ArrayList<>(totalRows);
        // Filled with nulls so rows can be set out of order: outer rows first, then inward, then
        // the final.
        for (int i = 0; i < totalRows; i++) rowCenterXs.add(null);

        if (N == 0) {
            // Solo la finale: centrata
            ArrayList<Float> finXs = new ArrayList<>();
            for (int j = 0; j < rowMatches.get(0).size(); j++) {
                // Every final match gets the same centre, so several final matches would be drawn
                // on top of each other.
                finXs.add(maxRowWidth / 2f);
            }
            rowCenterXs.set(0, finXs);
        } else {
            // Riga 0: posizioni fisse
            rowCenterXs.set(0, calculateFixedCenterXs(rowMatches.get(0).size(), maxRowWidth));

            // top half: dalla riga 1 all'ultima della top half (riga K-1)
            for (int i = 1; i < topBranchRowCount; i++) {
                // Each top row is derived from the row above it, so row i-1 must already be set.
                // That is why the loop runs upward from 1.
                rowCenterXs.set(i, calculateRowCenterXs(
                        rowMatches.get(i - 1), rowCenterXs.get(i - 1),
                        rowMatches.get(i)));
            }

            // ultima riga: posizioni fisse
            int lastRow = totalRows - 1;
            // The last row is spaced like row 0. When the two halves differ in size, the smaller
            // one is centred inside maxRowWidth.
            rowCenterXs.set(lastRow, calculateFixedCenterXs(rowMatches.get(lastRow).size(), maxRowWidth));

            // bottom half: da (totalRows-2) a (K+1), in ordine decrescente
            for (int i = totalRows - 2; i > topBranchRowCount; i--) {
                // Mirrors the top half. It walks from the second-to-last row toward the centre,
                // deriving each row from the row below it, and stops before the final row.
                rowCenterXs.set(i, calculateRowCenterXs(
                        rowMatches.get(i + 1), rowCenterXs.get(i + 1),
                        rowMatches.get(i)));
            }

            // finale (riga K): media delle sorgenti (riga K-1 top + riga K+1 bottom)
            rowCenterXs.set(topBranchRowCount, calculateFinaleCenterXs(
                    rowMatches, rowCenterXs, topBranchRowCount, maxRowWidth));
        }

        // ── 5. Costruisci le row view ────────────────────────────────────────────
        for (int i = 0; i < totalRows; i++) {
            // The flag only decides whether the row's first card gets the cup icon wrapper.
            boolean isFinaleRow = rowIsFinal.get(i);
            // Must run once per row in index order, because buildMatchRow appends to rowCardViews
            // and rowMatchEntries. drawConnectors assumes list index equals row index.
            View rowView = buildMatchRow(rowMatches.get(i), rowCenterXs.get(i), isFinaleRow);
            // Each row is given the full maxRowWidth, so left margins computed in that space line
            // up across rows.
            addRowToLayout(rowView, i == 0, maxRowWidth);
        }

        // ── 6. Dopo il layout disegna i connettori ───────────────────────────────
        getViewTreeObserver().addOnGlobalLayoutListener(new ConnectorLayoutListener());
    }

    // ── Calcolo posizioni ──────────────────────────────────────────────────

    /** Spazia N partite equamente su tutta la larghezza disponibile */
    private ArrayList<Float> calculateFixedCenterXs(int n, int maxW) {
        // Centre of card j = startX + j*(cardWidth+gap) + cardWidth/2. For n = 3 in 560px with
        // 128px cards and 16px gaps: free space is 144, startX is 72, and the centres are 136, 280
        // and 424.
        ArrayList<Float> xs = new ArrayList<>();
        // For n == 0 the gap term is clamped to 0, so no negative gap count is subtracted.
        int availableSpace = maxW - n * cardWidthPx - Math.max(0, n - 1) * matchGapPx;
        float startX = availableSpace / 2f;
        for (int j = 0; j < n; j++) {
            xs.add(startX + j * (cardWidthPx + matchGapPx) + cardWidthPx / 2f);
        }
        return xs;
    }

    /**
     * Riga corrente posizionata in base ai link nextMatchId della riga precedente.
     * Ogni partita su quella riga è posizionata sopra la/e partita/e
     * da cui proviene (media dei centerX degli antenati).
     * Se una posizione non ha antenati, si interpola tra le posizioni note.
     */
    private ArrayList<Float> calculateRowCenterXs(
            ArrayList<CalcioBracketMatch> previousRow, ArrayList<Float> previousCenters,
            ArrayList<CalcioBracketMatch> currentRow) {

        // Mappa: matchId del target → lista di centerX delle partite di previousRow che lo referenziano
        HashMap<String, ArrayList<Float>> sourceXsByTarget = new HashMap<>();
        // Set as soon as any previous match carries a usable link. Once set, unmatched current
        // cards are filled by fillUnsourcedPositions instead of the grid fallback.
        boolean hasLinks = false;

        for (int i = 0; i < previousRow.size(); i++) {
            CalcioBracketMatch m = previousRow.get(i);
            // A link counts only when the source has both a nextMatchId and its own match id.
            // previousCenters is indexed in step with previousRow.
            if (m.nextMatchId != null && m.match != null && m.match.id != null) {
                ArrayList<Float> lst = sourceXsByTarget.get(m.nextMatchId);
                if (lst == null) {
                    lst = new ArrayList<>();
                    sourceXsByTarget.put(m.nextMatchId, lst);
                }
                lst.add(previousCenters.get(i));
                hasLinks = true;
            }
        }

        ArrayList<Float> result = new ArrayList<>();

        if (hasLinks) {
            for (CalcioBracketMatch m : currentRow) {
                String id = m.match != null ? m.match.id : null;
                ArrayList<Float> sources = id != null ? sourceXsByTarget.get(id) : null;
                if (sources != null && !sources.isEmpty()) {
                    float sum = 0f;
                    for (float x : sources) sum += x;
                    // Averaging puts a target between its feeders. Sources at 136 and 424 place it
                    // at 280, and a single source places it directly above or below that source.
                    result.add(sum / sources.size());
                } else {
                    result.add(null); // verrà interpolato
                }
            }
            // Riempi le posizioni null per interpolazione/estrapolazione
            fillUnsourcedPositions(result, previousCenters);
        } else {
            // Fallback: celle della griglia (gap nel caso N_dispari)
            for (int i = 0; i < currentRow.size(); i++) {
                // Without links, cards pair with the previous row's cells 2i and 2i+1. An unpaired
                // last cell is used as-is, and cards past the end reuse the final previous centre.
                int li = i * 2, ri = li + 1;
                if (ri < previousCenters.size()) {
                    // For example, previous centres 64, 208, 352 and 496 give 136 and 424.
                    result.add((previousCenters.get(li) + previousCenters.get(ri)) / 2f);
                } else if (li < previousCenters.size()) {
                    result.add(previousCenters.get(li));
                } else {
                    result.add(previousCenters.get(previousCenters.size() - 1));
                }
            }
        }

        return result;
    }

    /**
     * Calcola la X centrale della finale da TUTTI i link disponibili,
     * sia dal turno precedente (top-half) sia dal turno successivo (bottom-half).
     * Se entrambi i pezzi ci sono, fa la media (sono le due semifinali).
     * Se solo uno, usa la media delle sue sorgenti.
     */
    private ArrayList<Float> calculateFinaleCenterXs(
            ArrayList<ArrayList<CalcioBracketMatch>> rowMatches,
            ArrayList<ArrayList<Float>> rowCenterXs,
            int finalRowIdx, int maxW) {

        ArrayList<CalcioBracketMatch> finalRow = rowMatches.get(finalRowIdx);

        // Raccogli i link da finalRowIdx-1 e finalRowIdx+1
        HashMap<String, ArrayList<Float>> sourceXsByTarget = new HashMap<>();
        boolean hasLinks = false;

        int[] neighborRowIdxs = {finalRowIdx - 1, finalRowIdx + 1};
        for (int nIdx : neighborRowIdxs) {
            if (nIdx < 0 || nIdx >= rowMatches.size()) continue;
            ArrayList<CalcioBracketMatch> nRow = rowMatches.get(nIdx);
            ArrayList<Float> nCenters = rowCenterXs.get(nIdx);
            if (nCenters == null) continue;
            for (int i = 0; i < nRow.size(); i++) {
                CalcioBracketMatch m = nRow.get(i);
                if (m.nextMatchId != null && m.match != null && m.match.id != null) {
                    ArrayList<Float> lst = sourceXsByTarget.get(m.nextMatchId);
                    if (lst == null) { lst = new ArrayList<>(); sourceXsByTarget.put(m.nextMatchId, lst); }
                    lst.add(nCenters.get(i));
                    hasLinks = true;
                }
            }
        }

        ArrayList<Float> result = new ArrayList<>();
        if (hasLinks) {
            for (CalcioBracketMatch m : finalRow) {
                String id = m.match != null ? m.match.id : null;
                ArrayList<Float> sources = id != null ? sourceXsByTarget.get(id) : null;
                if (sources != null && !sources.isEmpty()) {
                    float sum = 0f;
                    for (float x : sources) sum += x;
                    result.add(sum / sources.size());
                } else {
                    result.add(maxW / 2f);
                }
            }
        } else {
            // Fallback centrato
            for (int i = 0; i < finalRow.size(); i++) result.add(maxW / 2f);
        }
        return result;
    }

    /**
     * Riempie i valori null in {@code result} interpolando tra valori noti vicini.
     * Se tutti sono null, li distribuisce a passo fisso.
     */
    private void fillUnsourcedPositions(ArrayList<Float> result, ArrayList<Float> previousCenters) {
        // Trova il primo e l'ultimo valore non-null per determinare step
        int firstNonNull = -1, lastNonNull = -1;
        // firstX and lastX are only meaningful once a non-null value has been found. The all-null
        // case takes the other branch.
        float firstX = 0f, lastX = 0f;
        int nonNullCount = 0;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) != null) {
                if (firstNonNull == -1) { firstNonNull = i; firstX = result.get(i); }
                lastNonNull = i; lastX = result.get(i);
                nonNullCount++;
            }
        }

        if (nonNullCount > 0) {
            // With two or more known values, the step is their average spacing. Otherwise it is
            // twice the previous row's average spacing (or twice card width plus gap), because
            // each card here spans two feeders. The 2f multiplies only this fallback branch.
            float step = (nonNullCount >= 2 && lastNonNull > firstNonNull)
                    ? (lastX - firstX) / (lastNonNull - firstNonNull)
                    : (previousCenters.size() > 1
                    ? (previousCenters.get(previousCenters.size() - 1) - previousCenters.get(0)) / (previousCenters.size() - 1)
                    : cardWidthPx + matchGapPx) * 2f;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i) == null) {
                    // Every gap is extrapolated in a line from the first known value, including
                    // indices before it and between known values. For example, [null, 200, null,
                    // 400] gives step 100, so the gaps become 100 and 300. Negative results are
                    // clamped to 0 later, when buildMatchRow computes the left margin.
                    result.set(i, firstX + (i - firstNonNull) * step);
                }
            }
        } else {
            // Tutti null: posizioni a passo fisso
            float step = cardWidthPx + matchGapPx;
            for (int i = 0; i < result.size(); i++) {
                // With no known values, cards are packed from the left edge at card width plus
                // gap, ignoring previousCenters.
                result.set(i, i * step + cardWidthPx / 2f);
            }
        }
    }

    // ── Disegno connettori ─────────────────────────────────────────────────

    private void drawConnectors() {
        // Old paths are cleared first so that redrawing does not stack lines.
        connectorView.clearPaths();
        // Fewer than three rows means there are only the final and no other rounds, so there is
        // nothing to connect.
        if (rowCardViews == null || rowCardViews.size() < 3) {
            connectorView.invalidate();
            return;
        }

        // ── Metà superiore: da riga 0 alla riga K-1 (scende verso il centro) ──
        for (int i = 0; i < topBranchRowCount; i++) {
            // Row N-1 links into the final at row N, so the last iteration draws the
            // semifinal-to-final link of the top half.
            drawRowConnectors(i, i + 1, true);
        }

        // ── Metà inferiore: dalla riga K+1 all'ultima, ognuna collegata alla riga sopra ──
        int totalRows = rowCardViews.size();
        // Row N+1 links upward into the final, and each lower row links to the row just above it.
        for (int i = topBranchRowCount + 1; i <= totalRows - 1; i++) {
            drawRowConnectors(i, i - 1, false);
        }

        connectorView.invalidate();
    }

    /**
     * Disegna i connettori tra {@code fromRow} e {@code toRow}.
     * @param topBranch  true per la metà superiore (fromRow < toRow),
     *                   false per la metà inferiore (fromRow > toRow)
     */
    private void drawRowConnectors(int fromRow, int toRow, boolean topBranch) {
        // Reads lists filled by buildMatchRow. Rows without cards give empty lists and draw
        // nothing.
        ArrayList<View> fromCards = rowCardViews.get(fromRow);
        ArrayList<View> toCards   = rowCardViews.get(toRow);
        ArrayList<CalcioBracketMatch> fromEntries = rowMatchEntries.get(fromRow);
        ArrayList<CalcioBracketMatch> toEntries   = rowMatchEntries.get(toRow);

        // Verifica se ci sono link espliciti (landmark)
        HashMap<String, ArrayList<View>> sourcesByTarget = new HashMap<>();
        boolean hasLinks = false;
        for (int i = 0; i < fromEntries.size(); i++) {
            CalcioBracketMatch m = fromEntries.get(i);
            if (m.nextMatchId != null && m.match != null && m.match.id != null) {
                // Cards are looked up by match id. If ids repeat, the map holds only the last card
                // registered for that id.
                View card = matchCardMap.get(m.match.id);
                if (card != null) {
                    ArrayList<View> lst = sourcesByTarget.get(m.nextMatchId);
                    if (lst == null) { lst = new ArrayList<>(); sourcesByTarget.put(m.nextMatchId, lst); }
                    lst.add(card);
                }
                // Set even when no card is found for the source. A link that exists but cannot be
                // drawn still disables the grid fallback for the whole row.
                hasLinks = true;
            }
        }

        if (hasLinks) {
            // ── Connettori landmark: per ogni card nella riga target, trova le sue sorgenti ──
            for (int j = 0; j < toEntries.size(); j++) {
                CalcioBracketMatch toM = toEntries.get(j);
                if (toM.match == null || toM.match.id == null) continue;
                View toCard = matchCardMap.get(toM.match.id);
                if (toCard == null) continue;

                ArrayList<View> sources = sourcesByTarget.get(toM.match.id);

                float targetCX = getRelativeX(toCard) + toCard.getWidth() / 2f;
                // Lines meet the target card on the side facing the sources: its top edge in the
                // top half and its bottom edge in the bottom half.
                float targetY  = topBranch ? getRelativeY(toCard) : getRelativeY(toCard) + toCard.getHeight();

                // Only the first two sources are drawn. A third or later feeder into the same
                // target gets no line.
                if (sources != null && sources.size() >= 2) {
                    // Fork a Y singola: usa la prima coppia (sx=leftmost, dx=rightmost per X)
                    View card0 = sources.get(0), card1 = sources.get(1);
                    // The pair is ordered by X so the fork's left and right arms are given in
                    // order, whatever order the links appeared in.
                    if (getRelativeX(card0) > getRelativeX(card1)) {
                        View tmp = card0; card0 = card1; card1 = tmp;
                    }
                    float leftCX  = getRelativeX(card0) + card0.getWidth() / 2f;
                    float rightCX = getRelativeX(card1) + card1.getWidth() / 2f;
                    // The junction height is taken from the left card only, so both arms start
                    // from that card's edge.
                    float junctionY = topBranch
                            ? getRelativeY(card0) + card0.getHeight()
                            : getRelativeY(card0);
                    connectorView.addForkPath(leftCX, rightCX, junctionY, targetCX, targetY);
                } else if (sources != null && sources.size() == 1) {
                    // Linea diretta
                    View srcCard = sources.get(0);
                    float srcCX  = getRelativeX(srcCard) + srcCard.getWidth() / 2f;
                    float srcY   = topBranch
                            ? getRelativeY(srcCard) + srcCard.getHeight()
                            : getRelativeY(srcCard);
                    connectorView.addStraightPath(srcCX, srcY, targetCX, targetY);
                }
                // Nessuna sorgente → nessun connettore (può succedere agli estremi)
            }
        } else {
            // ── Fallback: celle della griglia ────────────────────────────────
            for (int j = 0; j < toCards.size(); j++) {
                // Same pairing by index as the fallback in calculateRowCenterXs, so the lines
                // match where the fallback placed the cards.
                int li = j * 2, ri = li + 1;
                View toCard   = toCards.get(j);
                float targetCX = getRelativeX(toCard) + toCard.getWidth() / 2f;
                float targetY  = topBranch
                        ? getRelativeY(toCard)
                        : getRelativeY(toCard) + toCard.getHeight();

                if (ri < fromCards.size()) {
                    View leftCard  = fromCards.get(li);
                    View rightCard = fromCards.get(ri);
                    float leftX  = getRelativeX(leftCard)  + leftCard.getWidth()  / 2f;
                    float rightX = getRelativeX(rightCard) + rightCard.getWidth() / 2f;
                    float junctionY = topBranch
                            ? getRelativeY(leftCard) + leftCard.getHeight()
                            : getRelativeY(leftCard);
                    connectorView.addForkPath(leftX, rightX, junctionY, targetCX, targetY);
                } else if (li < fromCards.size()) {
                    View srcCard = fromCards.get(li);
                    float srcCX  = getRelativeX(srcCard) + srcCard.getWidth() / 2f;
                    float srcY   = topBranch
                            ? getRelativeY(srcCard) + srcCard.getHeight()
                            : getRelativeY(srcCard);
                    connectorView.addStraightPath(srcCX, srcY, targetCX, targetY);
                }
            }
        }
    }

    // ── Costruzione vista riga ────────────────────────────────────────────────

    private View buildMatchRow(ArrayList<CalcioBracketMatch> matches,
                               ArrayList<Float> centerXs, boolean isFinaleRow) {
        // Each row is a FrameLayout, and every card is positioned absolutely by its left margin.
        FrameLayout frame = new FrameLayout(getContext());

        float density = getResources().getDisplayMetrics().density;
        // The cup icon is 24dp and sits 4dp to the right of the final card.
        int iconPx = (int) (24 * density);
        int iconMarginStart = (int) (4 * density);

        ArrayList<View> cardList = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            CalcioBracketMatch m = matches.get(i);
            // A null match still gets a card, which stays empty and is not clickable.
            View card = inflateMatchCard(m.match);

            // Converts the centre to a left edge and clamps it at 0, so extrapolated negative
            // centres pin cards to the left side.
            int leftMargin = Math.max(0, (int) (centerXs.get(i) - cardWidthPx / 2f));

            // The final card (the first of the final row) gets a gold cup icon to its right; the
            // icon widens the wrapper but not the card used for connectors.
            if (isFinaleRow && i == 0) {
                LinearLayout finaleWrapper = new LinearLayout(getContext());
                finaleWrapper.setOrientation(LinearLayout.HORIZONTAL);
                finaleWrapper.setGravity(Gravity.CENTER_VERTICAL);
                finaleWrapper.addView(card, new LinearLayout.LayoutParams(
                        cardWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView cupIcon = new ImageView(getContext());
                cupIcon.setImageResource(R.drawable.cup);
                cupIcon.setColorFilter(0xFFFFD700);
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconPx, iconPx);
                iconLp.leftMargin = iconMarginStart;
                finaleWrapper.addView(cupIcon, iconLp);
                // Usa FrameLayout.LayoutParams per settare il leftMargin su frame
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.leftMargin = leftMargin;
                frame.addView(finaleWrapper, fp);
            } else {
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                        cardWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.leftMargin = leftMargin;
                frame.addView(card, fp);
            }
            // The bare card is stored, not the finale wrapper, so connectors aim at the card
            // itself. getRelativeX adds the wrapper's offset while walking up the parents.
            cardList.add(card);
            // Registra la card nella mappa per i connettori
            if (m.match != null && m.match.id != null) {
                matchCardMap.put(m.match.id, card);
            }
        }
        rowCardViews.add(cardList);
        // The stored list is the same row list passed in. drawRowConnectors reads its links in the
        // same index order as the cards.
        rowMatchEntries.add(matches);
        return frame;
    }

    // ── Aggiunta riga al layout ───────────────────────────────────────────────

    private void addRowToLayout(View rowView, boolean isFirst, int width) {
        // A fixed row width rather than WRAP_CONTENT, so every row shares the same horizontal
        // coordinate space that the margins were computed in.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // No gap above the first row. Every later row is separated by rowGapPx.
        if (!isFirst) lp.topMargin = rowGapPx;
        rowsLayout.addView(rowView, lp);
    }

    // ── Inflazione card ───────────────────────────────────────────────────────

    private View inflateMatchCard(CalcioMatch match) {
        // rowsLayout is passed only so the layout's root params are resolved. attachToRoot is
        // false, and buildMatchRow adds the card to its own row.
        View card = LayoutInflater.from(getContext()).inflate(
                R.layout.item_vertical_bracket_match, rowsLayout, false);

        // A new drawable per card, because card backgrounds must not share drawable state.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        bg.setColor(bgColor);
        bg.setStroke((int)(1 * getResources().getDisplayMetrics().density), borderColor);
        card.setBackground(bg);

        ImageView homeIcon  = card.findViewById(R.id.vbracket_home_icon);
        ImageView awayIcon  = card.findViewById(R.id.vbracket_away_icon);
        TextView  scoreText = card.findViewById(R.id.vbracket_score);

        if (match != null) {
            if (match.homeTeam != null)
                ViewFactory.setTeamImage(getContext(), homeIcon, match.homeTeam);
            if (match.awayTeam != null)
                ViewFactory.setTeamImage(getContext(), awayIcon, match.awayTeam);

            // For status 3 the card shows a score, in this order of preference: penalties, then
            // aggregate, then the plain home and away scores. For example, 1-1 with penalties 4
            // and 3 displays "4 - 3". A penalty or aggregate score is used only when both sides
            // are non-null.
            if (match.status == 3) {
                String home = match.homeScore, away = match.awayScore;
                CalcioMatchScore rigori = match.getScore("penalties");
                if (rigori != null && rigori.home != null && rigori.away != null) {
                    home = rigori.home; away = rigori.away;
                } else {
                    CalcioMatchScore aggregato = match.getScore("aggregate");
                    if (aggregato != null && aggregato.home != null && aggregato.away != null) {
                        home = aggregato.home; away = aggregato.away;
                    }
                }
                if (home == null) home = "";
                String finalHome = home;
                if (away == null) away = "";
                String finalAway = away;
                // When both sides are missing, the text is blank instead of a lone " - ".
                if (finalHome.isEmpty() && finalAway.isEmpty()) scoreText.setText("");
                else scoreText.setText(finalHome + " - " + finalAway);
            } else if (match.date != null) {
                // Other statuses with a date show day/month in the device locale's formatter.
                scoreText.setText(
                        new SimpleDateFormat("dd/MM", Locale.getDefault()).format(match.date));
            } else {
                scoreText.setText("");
            }

            // le partite segnaposto non sono cliccabili
            if (match.id != null && !match.id.startsWith("__fake_"))
                card.setOnClickListener(v -> showMatchFromCard(match, v));
        }

        return card;
    }

    // ── Coordinate relative utility ───────────────────────────────────────────

    /** X relativa a {@code container} */
    private float getRelativeX(View v) {
        // Sums getLeft up the parent chain until the container, giving X in the connector
        // overlay's coordinate space. getLeft excludes translation, so the container's centring
        // shift does not affect it.
        float x = 0;
        View cur = v;
        while (cur != null && cur != container) {
            x += cur.getLeft();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return x;
    }

    /** Y relativa a {@code container} */
    private float getRelativeY(View v) {
        // Same parent walk as getRelativeX, summing getTop.
        float y = 0;
        View cur = v;
        while (cur != null && cur != container) {
            y += cur.getTop();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return y;
    }

    private void showMatchFromCard(CalcioMatch match, View view) {
        // The view argument is not used; navigation only needs the match.
        NavigationUtils.showMatch(getContext(), match, "");
    }

    /**
     * One-shot listener: it removes itself on the first callback, so each setRounds draws
     * connectors once, after its rows have been laid out.
     */
    class ConnectorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Sincronizza larghezza/altezza del connectorView
            FrameLayout.LayoutParams cvParams =
                    (FrameLayout.LayoutParams) connectorView.getLayoutParams();
            // The overlay gets exactly the measured size of the rows, so its canvas covers every
            // card position returned by getRelativeX and getRelativeY.
            cvParams.width  = rowsLayout.getWidth();
            cvParams.height = rowsLayout.getHeight();
            connectorView.setLayoutParams(cvParams);
            // Drawing is posted rather than run inside the layout callback, after the overlay's
            // new layout params have been set.
            connectorView.post(() -> drawConnectors());
        }

        /**
         * Draws immediately through the given listener, without resizing the overlay or waiting
         * for layout.
         */
        static void runDeferredDraw(ConnectorLayoutListener listener) {
            listener.redraw();
        }

        /**
         * Rebuilds all paths from the current card positions, which are only valid once the cards
         * have been laid out.
         */
        void redraw() {
            drawConnectors();
        }
    }
}
