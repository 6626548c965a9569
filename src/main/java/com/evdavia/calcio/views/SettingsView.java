/*
 * An empty LinearLayout; its constructor only hands the context to the superclass.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.widget.LinearLayout;

public class SettingsView extends LinearLayout {

	public SettingsView(Context ctx) {
		super(ctx);
	}
}
