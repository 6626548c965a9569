package com.evdavia.calcio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatchDay;

/**
 * General utilities for Views and dialogs.
 */
public class ViewUtils {
    /**
     * For "eu2012" with Italian locale, the round name is translated. Otherwise the {matchday}
     * placeholder is replaced with the localized word.
     */
    public static String formatMatchdayName(Context ctx, CalcioMatchDay matchday) {
        return matchday.competitionId.compareTo("eu2012") == 0 && LocaleUtils.isItalian() ?
                LocaleUtils.euro2012RoundToItalian(matchday.name) :
                matchday.name.replace("{matchday}",
                        ctx.getResources().getString(R.string.matchday));
    }

    /**
     * Inserts an ad banner at the bottom of the container.
     *
     * @param ctx the activity context.
     * @param adContainer the container to add the banner at its children list.
     *
     * @return the banner view.
     */
    public static AdView loadAd(Activity ctx, ViewGroup adContainer) {
        // The banner is added to the container before loading, and SimpleAdListener receives the
        // container.
        AdView adView = new AdView(ctx, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        adContainer.addView(adView);
        adView.setAdListener(new SimpleAdListener(adContainer));
        adView.setVisibility(View.VISIBLE);
        AdRequest adReq = new AdRequest();
        // Registering the emulator and a device as test devices makes those devices receive test
        // ads.
        adReq.addTestDevice(AdRequest.TEST_EMULATOR);
        adReq.addTestDevice("YOUR_TEST_DEVICE_ID");
        adView.loadAd(adReq);
        return adView;
    }

    /**
     * Shows an error dialog with a translatable error message.
     *
     * @param ctx the activity.
     * @param resID the error message string resource identifier.
     */
    public static void showError(Context ctx, int resID) {
        showError(ctx, resID, null);
    }

    /**
     * Shows an error dialog with a translatable error message and a custom dialog's OK button handler.
     *
     * @param ctx the activity.
     * @param resID the error message string resource identifier.
     * @param clickListener the custom OK button handler.
     */
    public static void showError(Context ctx, int resID, DialogInterface.OnClickListener clickListener) {
        showError(ctx, ctx.getResources().getString(resID), clickListener);
    }

    /**
     * Shows an info dialog with a translatable title and text message.
     *
     * @param ctx the activity.
     * @param titleID the title string resource identifier.
     * @param resID the text string resource identifier.
     */
    public static void showInfo(Context ctx, int titleID, int resID) {
        Resources res = ctx.getResources();
        showInfo(ctx, res.getString(titleID), res.getString(resID));
    }

    /**
     * Shows an error dialog with a custom error msg.
     *
     * @param ctx the activity.
     * @param txt the error message.
     */
    public static void showError(Context ctx, String txt) {
        showError(ctx, txt, null);
    }

    /**
     * Shows an error dialog with a custom error msg and a custom dialog's OK button handler.
     *
     * @param ctx the activity.
     * @param txt the error message.
     * @param clickListener the custom OK button handler.
     */
    public static void showError(Context ctx, String txt, DialogInterface.OnClickListener clickListener) {
       // A null text falls back to the generic error string. The title is a fixed literal, not a
       // resource.
       showDialog(ctx, android.R.drawable.ic_dialog_alert, "Errore", txt == null ? ctx.getResources().getString(R.string.error_generic): txt, clickListener);
    }

    /**
     * Shows an info dialog with a custom title and message.
     *
     * @param ctx the activity.
     * @param title the dialog title.
     * @param txt the dialog message.
     */
    public static void showInfo(Context ctx, String title, String txt) {
        showDialog(ctx, android.R.drawable.ic_dialog_info, title, txt, null);
    }

    /**
     * Shows a confirm dialog with a custom title and message, an icon and an OK button handler.
     *
     * @param c the activity.
     * @param icon the dialog icon.
     * @param title the dialog title.
     * @param txt the dialog message.
     * @param clickListener the custom OK button handler.
     */
    static void showConfirm(Context c, int icon, String title, String txt, DialogInterface.OnClickListener clickListener) {
        // Cancel has no listener, so it only closes the dialog. Any exception from show is printed
        // and swallowed, so the caller gets no feedback.
        try {
            new AlertDialog.Builder(c)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(txt)
                    .setPositiveButton(android.R.string.ok, clickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with a custom title and message, an icon and an OK button handler.
     * Without a handler, the OK button just dismisses the dialog.
     *
     * @param c the activity.
     * @param icon the dialog icon.
     * @param title the dialog title.
     * @param txt the dialog message.
     * @param clickListener the custom OK button handler.
     */
    static void showDialog(Context c, int icon, String title, String txt, DialogInterface.OnClickListener clickListener) {
        // A default listener is supplied so OK always dismisses the dialog.
        if (clickListener == null) {
            clickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
            };
        }
        // Exceptions while building or showing the dialog are printed and swallowed.
        try {
            new AlertDialog.Builder(c)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(txt)
                .setNeutralButton(android.R.string.ok, clickListener)
                .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the animation drawable set as view background.
     * Animation starts into a thread with a delay.
     */
    public static void startAnimationDrawable(View view) {
        // The background must be an AnimationDrawable; otherwise this cast throws
        // ClassCastException.
        startAnimationDrawable((AnimationDrawable) view.getBackground());
    }

    /**
     * Starts the animation drawable.
     * Animation starts into a thread with a delay.
     */
    public static void startAnimationDrawable(AnimationDrawable drawable) {
        // Each call starts a new thread that waits 500 ms before starting the animation.
        new Thread(new ViewUtils.AnimationStartRunnable(drawable)).start();
    }

    /**
     * Stops the animation drawable set as view background.
     */
    public static void stopAnimationDrawable(View view) {
        stopAnimationDrawable((AnimationDrawable) view.getBackground());
    }

    /**
     * Stops the animation drawable.
     */
    public static void stopAnimationDrawable(AnimationDrawable drawable) {
        drawable.stop();
    }

    /**
     * Scales the image passed into a new bitmap.
     * Keeps proportions between width and height based on the scale factor between the image height / width and
     * the max height / width set.
     *
     * @param image the image to scale
     * @param maxWidth the max allowed width into the scaling
     * @param maxHeight the max allowed height into the scaling
     *
     * @return the scaled image or null in case of NULL image parameter.
     */
    public static Bitmap scaleProportionally(Bitmap image, int maxWidth, int maxHeight) {
        // Scale is an integer percentage. Height is checked first, then width, and the smaller
        // factor is used. For example, 400x300 with max 200x200 gives min(66, 50) = 50, so the
        // result is 200x150.
        if (image != null) {
			int h = image.getHeight();
			int w = image.getWidth();
			int prop = 100;
            if (h > maxHeight) {
                prop = maxHeight * prop / h;
            }
            if (w > maxWidth){
                // Integer math truncates, so the result can be a pixel under the limit. Math.min
                // keeps the smaller of the height and width factors.
                prop = Math.min(maxWidth * 100 / w, prop);
            }

			// scale only if needed
            if (prop < 100) {
                image = Bitmap.createScaledBitmap(image, w * prop / 100,
                		h * prop / 100, false);
            }
            return image;
        }
        return null;
    }

    /**
     * Waits on its own monitor only as a delay, so nothing calls notify and the wait runs the full
     * 500 ms.
     */
    static class AnimationStartRunnable implements Runnable {
        AnimationDrawable drawable;

        public AnimationStartRunnable(AnimationDrawable drawable) {
            this.drawable = drawable;
        }

        public void run() {
            try {
                synchronized (this) {
                    wait(500);
                }
            } catch (Exception e) {
                // An interrupt ends the wait early, but the animation still starts.
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    drawable.start();
                }
            });
        }

    }
}
