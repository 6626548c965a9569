/*
 * Static helpers that hide the soft keyboard and wire touch listeners across a view tree.
 * setNormalization walks the tree recursively and gives every view that is not an AutoFitEditText
 * a touch listener. That listener hides the keyboard, and it strips line breaks from the given
 * edit text when its text size has fallen below the minimum. The walk is normally started from a
 * root layout so that taps anywhere outside the text box trigger this.
 */
package com.evdavia.calciolibrary.views.share;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Used to enable auto-normalize when the user is writing the text
 */
public class AutoFitEditTextUtil {

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // With no focused view or no window token there is no keyboard window to close, so nothing
        // is done.
        if(activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void setNormalization(Activity activity, final View view, final AutoFitEditText editText) {

        // Set up touch listener for non-text box views to hide keyboard
        if (!(view instanceof AutoFitEditText)) {
            // setOnTouchListener replaces any touch listener the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // This runs only when a minimum size is set and the current size is below it;
                    // every "\n" is then removed, so for example "A\nB" becomes "AB".
                    if(editText.get_minTextSize() != null && editText.getTextSize() < editText.get_minTextSize()){
                        editText.setText(editText.getText().toString().replace("\n", ""));
                    }
                    // Returning false leaves the touch unconsumed, so the view still handles it as
                    // usual.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            // Each child gets the same treatment, so a container and every view inside it receive
            // listeners.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setNormalization(activity, innerView, editText);
            }
        }
    }
}
