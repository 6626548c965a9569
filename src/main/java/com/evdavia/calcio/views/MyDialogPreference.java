/*
 * Concrete DialogPreference that adds no behaviour; its (Context, AttributeSet) constructor lets
 * preference XML inflate it.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class MyDialogPreference extends DialogPreference {

	public MyDialogPreference(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

}
