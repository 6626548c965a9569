/*
 * Lays out one square key per character of a given string in a wrapping, centred flex layout and
 * tracks which keys are still available. A tap on an available key is forwarded to the listener,
 * but the key is greyed out only when useLetter is later called. returnLetter and reset make keys
 * available again. Keys are matched by character, so a string with repeated letters yields several
 * keys with the same letter, and these are used and returned in list order.
 */
package com.evdavia.calciolibrary.views.game.guessplayer.letterboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.evdavia.calciolibrary.R;

import java.util.ArrayList;
import java.util.List;

public class LetterKeyboardView extends FlexboxLayout {

    public interface OnLetterClickListener {
        void onLetterClicked(char letter);
    }

    private static final int KEY_SIZE_DP = 44;
    private static final int KEY_MARGIN_DP = 4;

    private OnLetterClickListener listener;
    /**
     * Kept in the same order as the child views; each key's view tag is its position in this list.
     */
    private List<LetterKey> keys = new ArrayList<>();

    public LetterKeyboardView(Context context) {
        super(context);
        init();
    }

    public LetterKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFlexWrap(FlexWrap.WRAP);
        setJustifyContent(JustifyContent.CENTER);
    }

    public void setLetters(String allLetters) {
        // Clearing both the list and the child views keeps list positions and view tags in step
        // when letters are set again.
        keys.clear();
        removeAllViews();

        for (int i = 0; i < allLetters.length(); i++) {
            char letter = allLetters.charAt(i);
            TextView keyView = createKeyView(letter, i);
            LetterKey lk = new LetterKey(letter, keyView);
            keys.add(lk);
            addView(keyView);
        }
    }

    private TextView createKeyView(char letter, int index) {
        TextView key = new TextView(getContext());

        int size = dpToPx(KEY_SIZE_DP);
        int margin = dpToPx(KEY_MARGIN_DP);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        key.setLayoutParams(params);

        key.setGravity(Gravity.CENTER);
        key.setText(String.valueOf(letter));
        key.setTextSize(16);
        key.setTextColor(0xFF333333);
        key.setBackgroundResource(R.drawable.guess_player_key_bg);
        key.setElevation(dpToPx(2));
        // The tag is the key's position in keys; onKeyClick reads it back to find the key's state.
        key.setTag(index);

        key.setOnClickListener(view -> onKeyClick(view));
        return key;
    }

    private void onKeyClick(View view) {
        int index = (int) view.getTag();
        LetterKey lk = keys.get(index);
        // A used key ignores taps, so the same key cannot send its letter twice.
        if (!lk.available) return;

        if (listener != null) {
            listener.onLetterClicked(lk.letter);
        }
    }

    public void useLetter(char letter) {
        // Greys out the first still-available key with this letter and stops there, so each call
        // uses up at most one key even when the letter repeats.
        for (LetterKey lk : keys) {
            if (lk.letter == letter && lk.available) {
                lk.available = false;
                lk.view.setAlpha(0.3f);
                lk.view.setBackgroundResource(R.drawable.guess_player_key_bg_used);
                lk.view.setElevation(0);
                break;
            }
        }
    }

    public void returnLetter(char letter) {
        // Restores the first used key with this letter. With repeated letters this need not be the
        // key that was pressed, but the number of available keys for each letter stays right.
        for (LetterKey lk : keys) {
            if (lk.letter == letter && !lk.available) {
                lk.available = true;
                lk.view.setAlpha(1.0f);
                lk.view.setBackgroundResource(R.drawable.guess_player_key_bg);
                lk.view.setElevation(dpToPx(2));
                break;
            }
        }
    }

    public void reset() {
        for (LetterKey lk : keys) {
            lk.available = true;
            lk.view.setAlpha(1.0f);
            lk.view.setBackgroundResource(R.drawable.guess_player_key_bg);
            lk.view.setElevation(dpToPx(2));
        }
    }

    public void setOnLetterClickListener(OnLetterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Truncates to whole pixels; for example, 44 dp at density 2.75 gives 121 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public static class LetterKey {
        char letter;
        boolean available;
        TextView view;

        public LetterKey(char letter, TextView view) {
            this.letter = letter;
            this.available = true;
            this.view = view;
        }
    }
}
