/*
 * An AppCompatEditText subclass that only forwards its two constructors; the AttributeSet one is
 * what layout inflation calls.
 */
package com.evdavia.calciolibrary.views.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MatchShareEditText extends AppCompatEditText {
    public MatchShareEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MatchShareEditText(Context context) {
        super(context);
    }
}
