/*
 * Popup that shows a caption and an image loaded by Picasso, with back and share buttons. show
 * inflates the layout, attaches it to the given root and starts the load. onClick closes the popup
 * or shares the image, and sharing depends on the load having finished.
 */
package com.evdavia.calciolibrary.views.base.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.net.HttpRequest;
import com.evdavia.calciolibrary.utils.ShareUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Show an image in a popup
 */
public class ImagePopup extends FrameLayout implements IBasePopup, View.OnClickListener {
    HttpRequest popupImageLoader = null;
    String imageURL;
    String text;

    ViewGroup imagePopup = null;

    public ImagePopup(Context context, String imageURL, String text) {
        super(context);
        this.imageURL = imageURL;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup_button_back || view.getId() == R.id.popup_content) {
            // The context may be a wrapper around the activity, so it is unwrapped first; when no
            // activity is found, or it is not a BaseToolbarActivity, the click is ignored.
            Activity activity = getActivity(view.getContext());
            if (activity instanceof  BaseToolbarActivity) {
                ((BaseToolbarActivity) activity).closePopup();
            }
        } else if (view.getId() == R.id.popup_button_share) {
            // Sharing needs the image to have finished loading into a BitmapDrawable; before that
            // the drawable may be missing or of another type, and nothing is shared.
            ImageView imageView = imagePopup.findViewById(R.id.popup_image);
            if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                return;
            }
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            ShareUtils.shareBitmap(view.getContext(), bitmap);
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up; a context
     * that is not a wrapper ends the walk with null. For example, a theme wrapper around an
     * activity is unwrapped in one step.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void show(ViewGroup popupRoot) {
        // Inflated without attaching so that popupRoot supplies the layout params, then added once
        // the click listeners are set.
        imagePopup = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.popup_image, popupRoot, false);
        imagePopup.findViewById(R.id.popup_button_back).setOnClickListener(this);
        imagePopup.findViewById(R.id.popup_button_share).setOnClickListener(this);
        imagePopup.findViewById(R.id.popup_content).setOnClickListener(this);
        popupRoot.addView(imagePopup);

        // A null caption leaves the text view empty.
        TextView textView = (TextView) imagePopup.findViewById(R.id.popup_text);
        textView.setText(text);

        if (popupImageLoader != null) {
            popupImageLoader.stop();
            popupImageLoader = null;
        }

        // The loading indicator is hidden whether the load succeeds or fails; only a failure
        // reveals the error layout.
        Picasso.get().load(imageURL).into((ImageView) imagePopup.findViewById(R.id.popup_image), new Callback() {
            @Override
            public void onSuccess() {
                imagePopup.findViewById(R.id.popup_loading_indicator).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                imagePopup.findViewById(R.id.popup_loading_indicator).setVisibility(View.GONE);

                View layoutError = imagePopup.findViewById(R.id.popup_error);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }
}
