/*
 * Hosts inline ads in a FrameLayout. Each instance owns a CalcioAdElement that loads the ad, and
 * it registers itself with that element. When the element reports a load, refreshAdElementView
 * takes the element's base ad view and puts it in this frame. If an older ad view is present, the
 * new one is added over it, the old one fades slightly, and after the fade the old child at index
 * 0 is removed.
 */
package com.evdavia.calciolibrary.views.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evdavia.calciolibrary.model.CalcioAd;

public class CalcioAdView extends FrameLayout {
    private static final String TAG = "CalcioAdView";

    private CalcioAdElement adElement;
    private IBaseAdView adView;

    CalcioAd ad;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public CalcioAdView(Context context) {
        super(context);
        init(context);

        // Only this constructor sets layout params, with full width and wrapped height. The XML
        // constructors take theirs from attributes.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CalcioAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalcioAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalcioAdView(Context context, CalcioAd ad) {
        this(context);

        init(context);

        setAd(ad);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public CalcioAdElement getAdElement() {
        return adElement;
    }

    public void init(Context ctx) {
        setAdElement(new CalcioAdElement(ctx));
    }

    /**
     * Reloads the stored ad. The element builds a new implementation instance on every load, so
     * this always starts a fresh request.
     */
    public void refreshAd() {
        setAd(this.ad);
    }

    public void refreshAdElementView() {
        try {
            // A base ad that is not an IBaseAdView throws ClassCastException here. It is caught
            // below and the frame is left unchanged.
            final IBaseAdView baseAdView = (IBaseAdView)adElement.getBaseAd();

            Log.d(TAG, "refreshAdElementView: " + baseAdView + ", " + adView);

            // Nothing changes when no ad is loaded or the shown view is already this one.
            if (baseAdView == null || adView == baseAdView) {
                return;
            }

            View newAdView = baseAdView.getView();

            // A view that already has a parent is skipped, since adding it to a second parent
            // would throw.
            if (newAdView.getParent() != null) {
                return;
            }

            // Swap path: the new view is added after the old one at index 0, the old one animates
            // its alpha from 1.0 to 0.9 over 250 ms, and when the animation ends, index 0 is
            // removed.
            if (adView != null) {
                Animation anim = new AlphaAnimation(1.0f, 0.9f);
                anim.setDuration(250);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.d(TAG, "onAnimationEnd: ");
                        // Posting defers the removal until after the animation callback returns.
                        CalcioAdView.this.post(() -> removeViewAt(0));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                addView(newAdView);
                adView.getView().startAnimation(anim);

                adView = baseAdView;
            } else {
                // For the first ad view, any existing children are cleared so the frame holds only
                // the ad.
                adView = baseAdView;

                removeAllViews();
                addView(newAdView);
            }

            Log.d(TAG, "refreshAdElementView: AD VIEW ADDED " + newAdView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setAd(CalcioAd ad) {
        this.ad = ad;
        // Passes no listener, so this view learns of a load only through refreshAdElementView.
        adElement.setAd(ad, null);
    }

    public void setAdElement(CalcioAdElement adElement) {
        Log.d(TAG, "setAdElement: " + adElement + ", " + this.adElement);

        // The same element is ignored. A new one is pointed back at this view and its current ad,
        // if any, is shown at once.
        if (adElement == this.adElement) {
            return;
        }

        this.adElement = adElement;
        this.adElement.setAdView(this);

        refreshAdElementView();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
