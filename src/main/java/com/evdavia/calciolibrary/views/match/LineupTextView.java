/*
 * Text view with no added state or drawing; every constructor just forwards its arguments, so it
 * behaves exactly as AppCompatTextView.
 */
package com.evdavia.calciolibrary.views.match;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineupTextView extends AppCompatTextView {
	public LineupTextView(Context context) {
		super(context);
	}
	
	public LineupTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LineupTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
