package com.evdavia.calciolibrary.fragments.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the inline video list item, holding the player container and the title; the holders
 * using it track its visibility on screen.
 */
public class VisibilityAwareVideoView extends LinearLayout {

    public VisibilityAwareVideoView(Context context) {
        super(context);
    }

    public VisibilityAwareVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
