/*
 * Draws the answer slots for a guessed name as rows of square tiles built from an integer pattern,
 * and holds the letter in each slot. setNamePattern fills parallel arrays indexed by tile position
 * (letter, fixed flag, alternate colour) and builds the tiles list of views in that same order;
 * every other method reads them by that index. Player slots are filled left to right by
 * placeLetter and emptied by removeLetter or reset, while fixed slots keep their letter
 * throughout. Taps on filled player tiles go to the listener, and the show methods recolour or
 * shake player tiles to mark a guess wrong or correct.
 */
package com.evdavia.calciolibrary.views.game.guessplayer.letterboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;

import java.util.ArrayList;
import java.util.List;

public class NameTilesView extends LinearLayout {

    public interface OnTileClickListener {
        void onTileClicked(int tileIndex, char letter);
    }

    private static final int TILE_MIN_SIZE_DP = 24;
    private static final int TILE_MAX_SIZE_DP = 40;
    private static final int TILE_MARGIN_DP = 3;
    private static final int MAX_TILES_PER_ROW = 10;

    private OnTileClickListener listener;
    /**
     * Holds the views in tile-index order. The third pass of setNamePattern guarantees this
     * because rows take groups in ascending order and each group is contiguous, and placeLetter
     * and the other methods rely on tiles.get(i) being tile i.
     */
    private List<TextView> tiles = new ArrayList<>();
    /**
     * 0 marks an empty player tile; fixed tiles hold their letter from the pattern.
     */
    private char[] tileLetters;
    private boolean[] tileFixed;
    /**
     * True for tiles of odd-numbered words, counting only positive pattern entries, so
     * neighbouring words get different backgrounds.
     */
    private boolean[] tileAlt; // alternating color pairs
    private int totalLength = 0;
    private int[] namePattern;

    public NameTilesView(Context context) {
        super(context);
        init();
    }

    public NameTilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NameTilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnTileClickListener(OnTileClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param pattern positive = word length, negative = abs = fixed letter.
     *                E.g. for "Romelu Lukaku": {6, 6} for two words
     */
    public void setNamePattern(int[] pattern) {
        this.namePattern = pattern;
        tiles.clear();
        removeAllViews();

        totalLength = 0;
        // A negative entry takes one tile and a positive entry p takes p tiles; for example, {6,
        // 6} gives 12.
        for (int p : pattern) totalLength += (p < 0 ? 1 : p);

        // An empty or all-zero pattern leaves no views and returns before the arrays are rebuilt.
        if (totalLength == 0) return;

        tileLetters = new char[totalLength];
        tileFixed = new boolean[totalLength];
        tileAlt = new boolean[totalLength];

        // ── First pass: assign fixed/letter data and alt colors ──
        boolean[] wordStart = new boolean[totalLength];
        // wordStart is set only on the first tile of a word that directly follows another word. A
        // fixed tile clears firstWrittenWord, so words joined by a fixed tile stay in one group.
        int offset = 0;
        int wordCount = 0;
        boolean firstWrittenWord = false;
        for (int p : pattern) {
            if (p < 0) {
                tileFixed[offset] = true;
                // The fixed letter is the character whose code is the negated entry, and it takes
                // the alt colour of the word count reached so far.
                tileLetters[offset] = (char) (-p);
                tileAlt[offset] = (wordCount % 2 == 1);
                offset++;
                firstWrittenWord = false;
            } else {
                // Mark the start of a word that directly follows another word
                if (firstWrittenWord) {
                    wordStart[offset] = true;
                }
                firstWrittenWord = true;
                boolean alt = (wordCount % 2 == 1);
                for (int i = 0; i < p; i++) {
                    tileFixed[offset] = false;
                    tileLetters[offset] = 0;
                    tileAlt[offset] = alt;
                    offset++;
                }
                // Only positive entries advance wordCount, so fixed tiles never shift the colour
                // alternation.
                wordCount++;
            }
        }

        // ── Build letter-groups (each group = one word) ──
        List<int[]> groups = new ArrayList<>();
        int groupStart = 0;
        // Cuts the tiles into groups at each wordStart and stores each as {start, length}. For
        // example, {6, 6} gives {0, 6} and {6, 6}. A pattern {3, x, 4} with x negative has no word
        // start after 0 and gives the single group {0, 8}.
        for (int i = 1; i <= totalLength; i++) {
            if (i == totalLength || wordStart[i]) {
                groups.add(new int[]{groupStart, i - groupStart});
                groupStart = i;
            }
        }

        // ── Second pass: assign groups to rows ──
        List<List<Integer>> letterRows = new ArrayList<>();
        List<Integer> curRow = new ArrayList<>();
        int curRowLen = 0;

        // Packs groups greedily into rows of at most MAX_TILES_PER_ROW tiles, counting one slot
        // for the gap before each group after the first in a row. For example, with {6, 6}, 6 + 1
        // + 6 = 13 exceeds 10, so each word gets its own row.
        for (int gi = 0; gi < groups.size(); gi++) {
            int glen = groups.get(gi)[1];
            int space = curRowLen > 0 ? 1 : 0;

            if (curRowLen > 0 && curRowLen + space + glen > MAX_TILES_PER_ROW) {
                letterRows.add(curRow);
                curRow = new ArrayList<>();
                curRowLen = 0;
                space = 0;
            }

            if (glen <= MAX_TILES_PER_ROW) {
                curRow.add(gi);
                curRowLen += space + glen;
            } else {
                // A group longer than a row always gets a row to itself; the third pass then
                // splits it into pieces of up to 10 tiles.
                if (!curRow.isEmpty()) {
                    letterRows.add(curRow);
                }
                curRow = new ArrayList<>();
                curRow.add(gi);
                letterRows.add(curRow);
                curRow = new ArrayList<>();
                curRowLen = 0;
            }
        }
        if (!curRow.isEmpty()) {
            letterRows.add(curRow);
        }

        // ── Calculate adaptive tile size ──
        int maxLettersInOneRow = 0;
        // The widest row sets one tile size for all rows. Its width ignores gaps and is capped at
        // MAX_TILES_PER_ROW, because longer groups are split later.
        for (List<Integer> rg : letterRows) {
            int rl = 0;
            for (int gidx : rg) rl += groups.get(gidx)[1];
            rl = Math.min(rl, MAX_TILES_PER_ROW);
            if (rl > maxLettersInOneRow) maxLettersInOneRow = rl;
        }
        // Guards the division in calculateTileSize when no row holds a tile.
        if (maxLettersInOneRow == 0) maxLettersInOneRow = 1;

        int tilePx = calculateTileSize(maxLettersInOneRow);
        // Text is 18 sp at the largest tile size and scales with the tile, never going below 12
        // sp; for example, a 120 px tile at density 3 gives 120 * 18 / 120 = 18 sp.
        float textSizeSp = Math.max(12f, (tilePx * 18f) / dpToPx(TILE_MAX_SIZE_DP));
        // Extra left margin in pixels, placed before a word that does not start its row.
        int extraGapPx = dpToPx(6);

        // ── Third pass: create tile views ──
        for (List<Integer> rowGroups : letterRows) {
            // Flattens the row's groups into their tile indices, in ascending order.
            List<Integer> linear = new ArrayList<>();
            for (int gidx : rowGroups) {
                int gs = groups.get(gidx)[0];
                int glen = groups.get(gidx)[1];
                for (int i = gs; i < gs + glen; i++) {
                    linear.add(i);
                }
            }

            int idx = 0;
            while (idx < linear.size()) {
                int remaining = linear.size() - idx;
                int tilesThisRow = Math.min(remaining, MAX_TILES_PER_ROW);

                // When more than a row's worth of tiles remains, the break moves back to just
                // after the rightmost fixed tile among chunk positions 1 to 9. For example, 14
                // tiles with a fixed tile at chunk position 5 give rows of 6 and 8 tiles. With no
                // fixed tile in those positions, the row is cut at 10.
                if (remaining > MAX_TILES_PER_ROW) {
                    for (int k = tilesThisRow - 1; k > 0; k--) {
                        if (tileFixed[linear.get(idx + k)]) {
                            tilesThisRow = k + 1;
                            break;
                        }
                    }
                }

                // Rows of more than 8 tiles use a 1 dp margin instead of 3 dp, the same rule
                // calculateTileSize assumes when sizing tiles.
                int margin = dpToPx(tilesThisRow > 8 ? 1 : TILE_MARGIN_DP);

                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                LayoutParams rowParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                rowParams.setMargins(0, dpToPx(2), 0, dpToPx(2));
                row.setLayoutParams(rowParams);

                for (int k = 0; k < tilesThisRow; k++) {
                    int ti = idx + k;
                    int ci = linear.get(ti);
                    View tv;
                    if (tileFixed[ci]) {
                        tv = createFixedTile(ci, tilePx, textSizeSp, margin, tileLetters[ci]);
                    } else {
                        tv = createTile(ci, tilePx, textSizeSp, margin, tileAlt[ci]);
                    }
                    // Double gap between groups (different words)
                    if (k > 0 && wordStart[ci]) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                        lp.leftMargin = margin + extraGapPx;
                        tv.setLayoutParams(lp);
                    }
                    row.addView(tv);
                    // The cast holds because both tile factories return TextView.
                    tiles.add((TextView) tv);
                }

                addView(row);
                idx += tilesThisRow;
            }
        }
    }

    /**
     * Divides the available width among the letters, subtracts both side margins and clamps the
     * result between 24 and 40 dp. For example, before layout on a 1080 px wide screen at density
     * 3, the width is 1080 - 96 = 984 px; for six letters that gives 984 / 6 - 18 = 146 px, which
     * is clamped to 120 px.
     */
    private int calculateTileSize(int lettersInRow) {
        int availableWidth = getWidth();
        if (availableWidth <= 0) {
            // View not measured yet — estimate from screen width minus padding
            availableWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(32);
        }
        int margin = dpToPx(lettersInRow > 8 ? 1 : TILE_MARGIN_DP) * 2;
        int sizeByWidth = (availableWidth / lettersInRow) - margin;
        int size = Math.min(dpToPx(TILE_MAX_SIZE_DP), sizeByWidth);
        return Math.max(dpToPx(TILE_MIN_SIZE_DP), size);
    }

    private TextView createTile(int index, int sizePx, float textSizeSp, int marginPx, boolean alt) {
        TextView tile = new TextView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
        params.setMargins(marginPx, marginPx, marginPx, marginPx);
        tile.setLayoutParams(params);

        tile.setGravity(Gravity.CENTER);
        tile.setTextSize(textSizeSp);
        tile.setTextColor(0xFF333333);
        tile.setBackgroundResource(alt ? R.drawable.guess_player_tile_empty_alt : R.drawable.guess_player_tile_empty);
        tile.setTag(index);

        tile.setOnClickListener(view -> onTileViewClick(view));
        return tile;
    }

    /**
     * Fixed tiles get no click listener, so a tap can never empty them.
     */
    private TextView createFixedTile(int index, int sizePx, float textSizeSp, int marginPx, char letter) {
        TextView tile = new TextView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
        params.setMargins(marginPx, marginPx, marginPx, marginPx);
        tile.setLayoutParams(params);

        tile.setGravity(Gravity.CENTER);
        tile.setTextSize(textSizeSp);
        tile.setTextColor(Color.WHITE);
        tile.setText(String.valueOf(letter));
        tile.setBackgroundResource(R.drawable.guess_player_tile_fixed);
        tile.setTag(index);
        return tile;
    }

    private void onTileViewClick(View view) {
        int index = (int) view.getTag();
        // Fixed and empty tiles are ignored, so the listener only hears about taps that can give a
        // letter back.
        if (tileFixed[index]) return;
        char letter = tileLetters[index];
        if (letter == 0) return;
        if (listener != null) {
            listener.onTileClicked(index, letter);
        }
    }

    /**
     * Fills the leftmost empty non-fixed tile and returns its index, or -1 when every player tile
     * is full. Tiles are therefore filled by position, whichever key was tapped.
     */
    public int placeLetter(char letter) {
        for (int i = 0; i < totalLength; i++) {
            if (!tileFixed[i] && tileLetters[i] == 0) {
                tileLetters[i] = letter;
                TextView tile = tiles.get(i);
                tile.setText(String.valueOf(letter));
                tile.setBackgroundResource(tileAlt[i] ? R.drawable.guess_player_tile_filled_alt
                                                      : R.drawable.guess_player_tile_filled);

                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.tile_scale_in);
                tile.startAnimation(anim);
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties the rightmost filled player tile and returns its index, or returns -1 if no player
     * tile holds a letter.
     */
    public int removeLastLetter() {
        for (int i = totalLength - 1; i >= 0; i--) {
            if (!tileFixed[i] && tileLetters[i] != 0) {
                tileLetters[i] = 0;
                TextView tile = tiles.get(i);
                tile.setText("");
                tile.setBackgroundResource(tileAlt[i] ? R.drawable.guess_player_tile_empty_alt
                                                      : R.drawable.guess_player_tile_empty);
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the letter the tile held. It returns 0 when the index is out of range or the tile is
     * fixed, and also 0 for a tile that was already empty.
     */
    public char removeLetter(int tileIndex) {
        if (tileIndex < 0 || tileIndex >= totalLength) return 0;
        if (tileFixed[tileIndex]) return 0;

        char letter = tileLetters[tileIndex];
        tileLetters[tileIndex] = 0;
        TextView tile = tiles.get(tileIndex);
        tile.setText("");
        tile.setBackgroundResource(tileAlt[tileIndex] ? R.drawable.guess_player_tile_empty_alt
                                                      : R.drawable.guess_player_tile_empty);
        return letter;
    }

    /**
     * Also restores the dark text colour, undoing the white set by the show methods; fixed tiles
     * are left untouched.
     */
    public void reset() {
        for (int i = 0; i < totalLength; i++) {
            if (!tileFixed[i]) {
                tileLetters[i] = 0;
                TextView tile = tiles.get(i);
                tile.setText("");
                tile.setBackgroundResource(tileAlt[i] ? R.drawable.guess_player_tile_empty_alt
                                                      : R.drawable.guess_player_tile_empty);
                tile.setTextColor(0xFF333333);
            }
        }
    }

    /**
     * Rebuilds the name in pattern order, putting a space only between two words that follow each
     * other directly. A fixed tile resets that flag, so no space is placed on either side of it.
     * For example, {6, 6} gives six letters, a space and six letters, and empty tiles add the zero
     * char. With no pattern set it returns an empty string.
     */
    public String getComposedName() {
        if (namePattern == null) return "";
        StringBuilder sb = new StringBuilder();
        int offset = 0;
        boolean firstWord = true;
        for (int p : namePattern) {
            if (p < 0) {
                sb.append(tileLetters[offset]);
                offset++;
                firstWord = true;
            } else {
                if (!firstWord) sb.append(" ");
                firstWord = false;
                for (int i = 0; i < p; i++) {
                    sb.append(tileLetters[offset]);
                    offset++;
                }
            }
        }
        return sb.toString();
    }

    public char getLetterAt(int index) {
        if (index < 0 || index >= totalLength) return 0;
        return tileLetters[index];
    }

    public int getTotalLength() {
        return totalLength;
    }

    public boolean isFixed(int index) {
        if (index < 0 || index >= totalLength) return false;
        return tileFixed[index];
    }

    /**
     * Only player tiles count, so fixed letters alone give false.
     */
    public boolean hasAnyLetter() {
        for (int i = 0; i < totalLength; i++) {
            if (!tileFixed[i] && tileLetters[i] != 0) return true;
        }
        return false;
    }

    public boolean isFilled() {
        for (int i = 0; i < totalLength; i++) {
            if (!tileFixed[i] && tileLetters[i] == 0) return false;
        }
        // An empty board is never reported as filled.
        return totalLength > 0;
    }

    public void showWrong() {
        // One animation instance is shared by all player tiles; when it ends, reset clears their
        // letters and colours.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.tile_shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation a) {}
            @Override public void onAnimationRepeat(Animation a) {}
            @Override
            public void onAnimationEnd(Animation a) {
                reset();
            }
        });

        for (int i = 0; i < totalLength; i++) {
            TextView tile = tiles.get(i);
            if (!tileFixed[i]) {
                tile.setBackgroundResource(R.drawable.guess_player_tile_wrong);
                tile.setTextColor(Color.WHITE);
                tile.startAnimation(shake);
            }
        }
    }

    /** Wrong feedback that keeps the player's letters in place. */
    public void showWrongKeepLetters() {
        // Uses the same shake as showWrong, but the end handler only restores backgrounds by
        // filled or empty state and the dark text colour, leaving tileLetters unchanged.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.tile_shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation a) {}
            @Override public void onAnimationRepeat(Animation a) {}
            @Override
            public void onAnimationEnd(Animation a) {
                // Restore background/text but keep letters
                for (int i = 0; i < totalLength; i++) {
                    if (!tileFixed[i]) {
                        TextView tile = tiles.get(i);
                        if (tileLetters[i] != 0) {
                            tile.setBackgroundResource(tileAlt[i]
                                    ? R.drawable.guess_player_tile_filled_alt
                                    : R.drawable.guess_player_tile_filled);
                        } else {
                            tile.setBackgroundResource(tileAlt[i]
                                    ? R.drawable.guess_player_tile_empty_alt
                                    : R.drawable.guess_player_tile_empty);
                        }
                        tile.setTextColor(0xFF333333);
                    }
                }
            }
        });

        for (int i = 0; i < totalLength; i++) {
            TextView tile = tiles.get(i);
            if (!tileFixed[i]) {
                tile.setBackgroundResource(R.drawable.guess_player_tile_wrong);
                tile.setTextColor(Color.WHITE);
                tile.startAnimation(shake);
            }
        }
    }

    /**
     * Recolours player tiles only; letters stay and no animation runs, and reset later restores
     * the empty look.
     */
    public void showCorrect() {
        for (int i = 0; i < totalLength; i++) {
            TextView tile = tiles.get(i);
            if (!tileFixed[i]) {
                tile.setBackgroundResource(R.drawable.guess_player_tile_correct);
                tile.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Truncates to whole pixels; for example, 3 dp at density 1.5 gives 4 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
