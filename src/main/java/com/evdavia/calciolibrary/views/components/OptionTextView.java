/*
 * Renders an option label whose background drawable and text color depend on a type (neutral,
 * positive or negative) and a style (empty or full). Both the drawable and the color are passed
 * through ThemeManager before they are applied.
 */
package com.evdavia.calciolibrary.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.ThemeManager;

public class OptionTextView extends TextView {

	public static final int TYPE_NEUTRAL = 0;
	public static final int TYPE_POSITIVE = 1;
	public static final int TYPE_NEGATIVE = 2;
	
	public static final int STYLE_EMPTY=0;
	public static final int STYLE_FULL=1;

	
	/**
	 * Hold the last values passed to setTypeAndStyle.
	 */
	private int type=0;
	private int style=0;
	
	public OptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionTextView(Context context) {
		super(context);
	}
	
	public void setTypeAndStyle(int t, int s) {
		type=t;
		style=s;

		ThemeManager themeManager = ThemeManager.getInstance(this.getContext());

		// The defaults cover the neutral full case. Any style other than STYLE_EMPTY behaves as
		// full, and any unknown type behaves as neutral.
		int backgroundRes = R.drawable.option_neutral_bg;
		// A theme attribute id rather than a color value, which themedColor below resolves into a
		// color.
		int color = R.attr.color_text_option;
		
		// Only the empty style changes the text color, while the full style keeps the default
		// option color.
		if (type==TYPE_NEGATIVE){
            if (style == STYLE_EMPTY) {
                backgroundRes = R.drawable.option_negative_bg_dark;
                color = R.attr.color_winnable_bg_lost;
            }
			else backgroundRes = R.drawable.option_negative_bg;
        }
        else if (type == TYPE_POSITIVE) {
            if (style == STYLE_EMPTY) {
                backgroundRes = R.drawable.option_positive_bg_dark;
                color = R.attr.color_winnable_bg_won;
            } else {
                backgroundRes = R.drawable.option_positive_bg;
            }
        }
        else{
            if (style == STYLE_EMPTY) {
                backgroundRes = R.drawable.option_neutral_bg_dark;
                color = R.attr.color_winnable_bg_tied;
            }
        }

        this.setBackgroundResource(themeManager.themedResourceId(backgroundRes));
		setTextColor(themeManager.themedColor(color));
	}

}
