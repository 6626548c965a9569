/*
 * LinearLayout subclass built from a context alone, adding no content or behavior.
 */
package com.evdavia.calciolibrary.views.settings;

import android.content.Context;
import android.widget.LinearLayout;

public class SettingsView extends LinearLayout {

    public SettingsView(Context context) {
        super(context);
    }
}
