/*
 * Connects the tiles that spell a guessed name to an on-screen letter keyboard, and registers
 * itself in the constructor as the click listener of both views. A key press places the letter in
 * the first free tile, and the key is greyed out only after that succeeds. A tile tap or backspace
 * empties a tile and hands its letter back to the keyboard. After each such change the optional
 * state listener learns whether every non-fixed tile is filled. setup must run before any input,
 * since it builds the tiles and keys that every other call reads.
 */
package com.evdavia.calciolibrary.views.game.guessplayer.letterboard;

public class LetterBoardController implements NameTilesView.OnTileClickListener,
        LetterKeyboardView.OnLetterClickListener {

    public interface OnBoardStateChangeListener {
        void onBoardCompleteChanged(boolean fullyFilled);
    }

    private NameTilesView nameTilesView;
    private LetterKeyboardView keyboardView;
    private OnBoardStateChangeListener stateListener;

    public LetterBoardController(NameTilesView nameTiles, LetterKeyboardView keyboard) {
        this.nameTilesView = nameTiles;
        this.keyboardView = keyboard;

        nameTilesView.setOnTileClickListener(this);
        keyboardView.setOnLetterClickListener(this);
    }

    public void setOnBoardStateChangeListener(OnBoardStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Sends the current isComplete value, so the listener sees true only once every non-fixed tile
     * holds a letter; with no listener set nothing happens.
     */
    private void notifyStateChange() {
        if (stateListener != null) {
            stateListener.onBoardCompleteChanged(isComplete());
        }
    }

    public void setup(int[] namePattern, String allLetters) {
        nameTilesView.setNamePattern(namePattern);
        keyboardView.setLetters(allLetters);
    }

    @Override
    public void onLetterClicked(char letter) {
        // placeLetter returns -1 when no empty non-fixed tile is left; the key then stays
        // available and no notification is sent.
        int tileIndex = nameTilesView.placeLetter(letter);
        if (tileIndex >= 0) {
            keyboardView.useLetter(letter);
            notifyStateChange();
        }
    }

    @Override
    public void onTileClicked(int tileIndex, char letter) {
        // removeLetter yields 0 for a fixed or already empty tile, and in that case nothing goes
        // back to the keyboard.
        char returned = nameTilesView.removeLetter(tileIndex);
        if (returned != 0) {
            keyboardView.returnLetter(returned);
            notifyStateChange();
        }
    }

    public void backspace() {
        // Trova l'ultimo tile mobile che contiene una lettera (rispetta immutability)
        for (int i = nameTilesView.getTotalLength() - 1; i >= 0; i--) {
            if (nameTilesView.isFixed(i)) continue; // salta lettere immutabili
            if (nameTilesView.getLetterAt(i) == 0) continue; // salta tile vuoti

            char removed = nameTilesView.removeLetter(i);
            if (removed != 0) {
                keyboardView.returnLetter(removed);
                notifyStateChange();
            }
            // Returns after the first filled non-fixed tile from the right, so one call removes at
            // most one letter.
            return;
        }
    }

    public void clearAll() {
        nameTilesView.reset();
        keyboardView.reset();
        notifyStateChange();
    }

    public void reset() {
        nameTilesView.reset();
        keyboardView.reset();
        notifyStateChange();
    }

    public void onWrong() {
        // The tiles turn red, shake and clear themselves only when the shake ends, while the
        // keyboard keys are made available again at once.
        nameTilesView.showWrong();
        keyboardView.reset();
    }

    /**
     * Wrong feedback but keep the letters intact (red tiles, no reset).
     */
    public void onWrongKeepLetters() {
        nameTilesView.showWrongKeepLetters();
    }

    public void onCorrect() {
        nameTilesView.showCorrect();
    }

    public String getComposedName() {
        return nameTilesView.getComposedName();
    }

    public boolean hasAnyLetter() {
        return nameTilesView.hasAnyLetter();
    }

    public boolean isComplete() {
        return nameTilesView.isFilled();
    }
}
