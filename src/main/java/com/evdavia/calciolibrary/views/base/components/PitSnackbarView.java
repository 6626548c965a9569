/*
 * Custom snackbar content that inflates its own layout and pops its image in with a scale
 * animation when the snackbar shows.
 */
package com.evdavia.calciolibrary.views.base.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.ContentViewCallback;
import com.evdavia.calciolibrary.R;

public class PitSnackbarView extends ConstraintLayout implements ContentViewCallback {
    ImageView imageView;

    public PitSnackbarView(Context context) {
        super(context);

        View.inflate(context, R.layout.pit_snackbar, this);
        imageView = findViewById(R.id.snackbar_image);
        // Turning off padding clipping lets the image draw into the padding while the overshoot
        // briefly scales it past full size.
        setClipToPadding(false);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // The delay and duration passed in are ignored: the image always scales from 0 to 1 on
        // both axes over a fixed 500 ms, overshooting slightly before it settles.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imageView, SCALE_X, 0f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imageView, SCALE_Y, 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(scaleDownX, scaleDownY);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
    }

    @Override
    public void animateContentOut(int delay, int duration) {

    }
}
