/*
 * Dialog preference that adds nothing to DialogPreference beyond its XML-inflation constructor.
 */
package com.evdavia.calciolibrary.views.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class MyDialogPreference extends DialogPreference {

    public MyDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
