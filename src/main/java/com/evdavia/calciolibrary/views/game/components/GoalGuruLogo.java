/*
 * A text view that shows a fixed title in upper case, in a bold font with italic style applied,
 * coloured with the current theme's accent colour. Both constructors run the same setup, so the
 * look is the same whether the view is built in code or inflated from a layout.
 */
package com.evdavia.calciolibrary.views.game.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.ThemeManager;

public class GoalGuruLogo extends AppCompatTextView {
    public GoalGuruLogo(Context context) {
        super(context);
        initText();
    }

    public GoalGuruLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    private void initText() {
        setAllCaps(true);
        SpannableString spanString = new SpannableString("GOAL GURU ");
        // The bold-italic style is applied on top of the bold font resource, so the italic slant
        // comes from this style argument and not from the font file.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_bold), Typeface.BOLD_ITALIC);
        // The accent colour covers the whole text, including its trailing space.
        spanString.setSpan(new ForegroundColorSpan(ThemeManager.getInstance(getContext()).themedColor(R.attr.color_accent)), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spanString);
    }
}
