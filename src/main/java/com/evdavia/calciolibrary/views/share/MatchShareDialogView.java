/*
 * Builds the share dialog's content (a match item, an editable caption and a row of background
 * thumbnails) and turns the framed area into a shared screenshot. Thumbnails go through addThumb,
 * which wires each one to onClick and records the first ShareBgThumb as the starting background.
 * onClick then either routes to setBg or, for the camera icon, to the hosting MatchActivity. The
 * camera path keeps the photo's file path in mCurrentPhotoPath between createImageFile and
 * decodeTakenPicture. Sharing runs prepareForScreeshot, then the activity's shareScreenshot on the
 * screenshot_root view, then screenshotDone.
 */
package com.evdavia.calciolibrary.views.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.evdavia.calciolibrary.BaseToolbarActivity;
import com.evdavia.calciolibrary.MatchActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioShirt;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.bg.ColorBackground;
import com.evdavia.calciolibrary.views.bg.ShirtBackground;
import com.evdavia.calciolibrary.views.bg.ViewBackground;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MatchShareDialogView extends LinearLayout implements View.OnClickListener {

    CalcioMatch match;
    /**
     * Absolute path of the last file made by createImageFile; decodeTakenPicture reads it, so it
     * stays null until the camera flow has created a file in this instance.
     */
    String mCurrentPhotoPath;
    /**
     * Request code sent with the camera intent to startActivityForResult.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Background of the first ShareBgThumb given to addThumb; the constructor applies it once all
     * thumbnails exist.
     */
    ViewBackground defaultBg = null;
    Handler screenshotHandler = null;

    public MatchShareDialogView(Context context, CalcioMatch match, ArrayList<CalcioShirt> usedShirts) {
        super(context);

        this.match = match;

        // Handler() binds to the Looper of the constructing thread, so any message delivered here
        // takes the screenshot on that thread; the message content is ignored.
        this.screenshotHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                captureScreenshotOf(MatchShareDialogView.this);
            }
        };

        // Inflates the layout with this view as parent, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.match_share_dialog, this);

        // build match item
        ViewGroup matchContainer = (ViewGroup)findViewById(R.id.match_item_container);
        View item = ViewFactory.buildSharedMatchView(context, match);
        ViewFactory.setViewAlternateBg(item, 0);
        matchContainer.addView(item);

        // setup text
        AutoFitEditText editText = (AutoFitEditText) findViewById(R.id.share_text);
        editText.setMinTextSize(18);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        editText.setEnableSizeCache(false);
        editText.setMaxHeight(100);
        // Casts the Context to Activity, so this constructor throws ClassCastException for any
        // other Context.
        AutoFitEditTextUtil.setNormalization((Activity)getContext(), this, editText);

        // setup bg thumbnails
        ViewGroup bgScroller = (ViewGroup) findViewById(R.id.share_bg_thumb_container);
        int thumbSize = MetricUtils.dpToPx(context, 36);

        LayoutInflater inflater = LayoutInflater.from(context);

        // camera (if this device has a camera)
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            View cameraIcon = inflater.inflate(R.layout.camera_icon, null);
            // The camera icon is a plain View, not a ShareBgThumb, so addThumb never makes it the
            // default and onClick recognises it only by this tag.
            cameraIcon.setTag("camera");
            int margin = MetricUtils.dpToPx(context, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
            params.setMargins(margin, margin, margin, margin);
            cameraIcon.setLayoutParams(params);
            addThumb(bgScroller, cameraIcon);
        }

        // bg color thumbnails
        ColorBackground startShirtBg = new ColorBackground(0xFF003366);
        // Added before any other ShareBgThumb on every path, so this 0xFF003366 background is the
        // one addThumb stores as defaultBg.
        addThumb(bgScroller, new ShareBgThumb(context, startShirtBg, thumbSize));

        // Only the low 24 bits of each entry matter, because the loop below discards the top byte
        // and forces full opacity.
        int colors[] = new int[]{ 0x00C62828, 0x3F51B5, 0x1E88E5,
                0x6064, 0x4D40, 0x002E7D32, 0x00AFB42B,
                0x00E65100, 0x00BF360C, 0x00E91E63, 0x009C27B0,
                0x005D4037, 0x00616161, 0x00607D8B, 0x000000
        };

        // shirt gradients previews
        boolean useUserShirts = usedShirts != null;

        // A non-null usedShirts list replaces the match's home and away shirts entirely; an empty
        // list adds no shirt thumbnails.
        if(useUserShirts) {
            for(CalcioShirt shirt : usedShirts) {
                addThumb(bgScroller, new ShareBgThumb(context, new ShirtBackground(shirt), thumbSize));
            }
        }
        else {
            // Each team's shirt is skipped when null, so zero, one or two shirt thumbnails appear
            // on this path.
            CalcioShirt homeShirt = match.homeTeamData.shirtColor;
            if(homeShirt != null) {
                addThumb(bgScroller, new ShareBgThumb(context, new ShirtBackground(homeShirt), thumbSize));
            }

            CalcioShirt awayShirt = match.awayTeamData.shirtColor;
            if(awayShirt != null) {
                addThumb(bgScroller, new ShareBgThumb(context, new ShirtBackground(awayShirt), thumbSize));
            }
        }

        // default colors being added after shirt thumbnails
        for(int i=0; i<colors.length; i++) {
            int color = colors[i];

            // compute alpha value for this ColorBackground
            color &= 0x00ffffff;
            // Example: 0x3F51B5 masks to 0x003F51B5 and becomes 0xFF3F51B5, and 0x00C62828 becomes
            // 0xFFC62828; without this, entries with a zero top byte would be fully transparent.
            color |= 0xff000000;

            addThumb(bgScroller, new ShareBgThumb(context, new ColorBackground(color), thumbSize));
        }

        // defaultBg has been filled by the startShirtBg thumb above, and setBg with a null image
        // also makes the caption visible.
        if(defaultBg != null) {
            setBg(defaultBg, null);
        }
    }

    /**
     * Builds the view, wraps it in an AlertDialog whose positive button shares the screenshot,
     * shows the dialog and returns the view.
     */
    public static MatchShareDialogView buildAndShow(Context ctx, CalcioMatch match, ArrayList<CalcioShirt> usedShirts) {
        final MatchShareDialogView shareDialogView = new MatchShareDialogView(ctx, match, usedShirts);
        final AlertDialog dialog = ViewFactory.alertDialogBuilder(ctx)
                .setView(shareDialogView)
                .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        captureScreenshotOf(shareDialogView);
                    }
                })
                .create();

        dialog.show();

        EditText editText = (EditText)shareDialogView.findViewById(R.id.share_text);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Forces the soft keyboard open whenever the caption gains focus; the dialog
                // window exists because create has already run.
                if(hasFocus) {
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        return shareDialogView;
    }

    /**
     * Shared by the positive button and screenshotHandler; it only forwards to the instance's
     * doScreenshot.
     */
    public static void captureScreenshotOf(final MatchShareDialogView dialogView) {
        dialogView.doScreenshot();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every size below comes from children's measured dimensions, so it must run after this
        // measuring pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        System.out.println("DIALOG WIDTH: " + getMeasuredWidth() + ", " + getMeasuredHeight());

        // setup match item
        int h = findViewById(R.id.match_item_container).getMeasuredHeight();
        // Integer division happens before widening: a container 90 px tall gives 22 px team names
        // and 45 px scores and separator.
        float teamFontSize = h / 4;
        float scoreFontSize = h / 2;

        TextView tv = (TextView)findViewById(R.id.home_team);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, teamFontSize);

        tv = (TextView)findViewById(R.id.away_team);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, teamFontSize);

        tv = (TextView)findViewById(R.id.home_score);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scoreFontSize);

        tv = (TextView)findViewById(R.id.away_score);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scoreFontSize);

        tv = (TextView)findViewById(R.id.score_separator);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scoreFontSize);

        // setup color bg picker
        findViewById(R.id.share_bg_scroller).setLayoutParams(
                new LinearLayout.LayoutParams(
                        findViewById(R.id.match_item_container).getMeasuredWidth(),
                        MetricUtils.dpToPx(getContext(), 48)
                )
        );

        // setup EditText size
        AutoFitEditText editText = (AutoFitEditText)findViewById(R.id.share_text);
        int size = editText.getMeasuredHeight();

        // Example: a 120 px tall field gives 20 px text that may shrink to 10 px. setTextSize here
        // takes px.
        float textSize = size / 6;
        float minTextSize = size / 12;

        editText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setMinTextSize(minTextSize);

        System.out.println("EDIT TEXT HEIGHT: " + size);
    }

    /**
     * Only a ShareBgThumb can become defaultBg, and only while it is still null, so the first one
     * wins; every thumb, the camera icon included, gets this view as click listener.
     */
    public void addThumb(ViewGroup layout, View thumb) {

        if(thumb instanceof ShareBgThumb && defaultBg == null) {
            defaultBg = ((ShareBgThumb)thumb).getBg();
        }

        thumb.setOnClickListener(this);
        layout.addView(thumb);
    }

    @Override
    public void onClick(View view) {
        // The tag is checked before the type: the camera icon goes to the hosting activity, which
        // must be a MatchActivity for the cast to succeed, and handling stops there.
        if(view.getTag() != null && view.getTag() instanceof String && ((String)view.getTag()).compareTo("camera") == 0) {
            ((MatchActivity) getContext()).checkPermissionReadStorage();
            return;
        }
        if(view instanceof ShareBgThumb) {
            ShareBgThumb thumb = (ShareBgThumb)view;
            // Any ShareBgThumb click applies its background with no photo, which also brings the
            // caption back.
            setBg(thumb.getBg(), null);
        }
    }

    /**
     * A non-null imageBg is shown in share_image_bg and hides the caption; null clears the image
     * and shows the caption again.
     */
    private void setBg(ViewBackground bg, Bitmap imageBg) {
        // set image bg
        ImageView imageView = (ImageView)findViewById(R.id.share_image_bg);
        imageView.setImageBitmap(imageBg);

        findViewById(R.id.share_text).setVisibility(imageBg != null ? View.GONE : View.VISIBLE);

        // set screenshot root bg
        SquaredScreenshotRootView rootView = (SquaredScreenshotRootView)findViewById(R.id.screenshot_root);
        rootView.setbg(bg);

        // set text color
        int textColor = 0xffffff;
        if(bg instanceof ShirtBackground) {
            ShirtBackground sBg = (ShirtBackground)bg;
            textColor = sBg.getShirt().numberColor;
        }

        // Example of the alpha OR below: 0xffffff becomes 0xffffffff for the text and 0xbbffffff
        // for the hint.
        EditText editText = (EditText)findViewById(R.id.share_text);

        // set opaque number color
        editText.setTextColor(textColor | 0xff000000);

        // set transparent number color for hint
        editText.setHintTextColor(textColor | 0xbb000000);
    }

    /**
     * Order matters: the overlay is shown and the caret and focus cleared before shareScreenshot
     * gets screenshot_root, and the overlay is hidden only after that call returns. The Context
     * must be a BaseToolbarActivity.
     */
    private void doScreenshot() {
        prepareForScreeshot();

        // share to other components
        ((BaseToolbarActivity)getContext()).shareScreenshot( findViewById(R.id.screenshot_root) );

        screenshotDone();
    }

    /**
     * Also hides the caret and drops focus, so neither is active while shareScreenshot runs.
     */
    public void prepareForScreeshot() {
        findViewById(R.id.share_overlay).setVisibility(View.VISIBLE);
        ((EditText)findViewById(R.id.share_text)).setCursorVisible(false);
        ((EditText)findViewById(R.id.share_text)).clearFocus();
    }
    public void screenshotDone() {
        findViewById(R.id.share_overlay).setVisibility(View.GONE);
    }

    /**
     * Public entry to the camera flow; onClick's camera branch goes to the activity's permission
     * check rather than calling this.
     */
    public void startCamera() {
        dispatchTakePictureIntent();
    }

    /**
     * File.createTempFile inserts a unique string between the prefix and ".jpg", so calls within
     * the same second still get distinct files in the app's external Pictures folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for decoding the taken picture later
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads only the bounds first, then decodes with a sample size chosen so that, for a photo
     * larger than 952 px on both sides, neither side falls below 952 px.
     */
    private Bitmap decodeTakenPicture() {

        // Target dimensions of the decoded picture
        int targetW = 952;
        int targetH = 952;

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

        // Decode the image file into a scaled down Bitmap
        bmOptions.inJustDecodeBounds = false;
        // Example: a 4000x3000 photo gives min(4, 3) = 3. A side under 952 px gives 0, which
        // BitmapFactory treats as no subsampling.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        return BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
    }

    /**
     * Does nothing when no activity handles ACTION_IMAGE_CAPTURE or the file cannot be made; an
     * IOException is swallowed and only leaves photoFile null.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try
            {
                photoFile = createImageFile();
            }
            catch (IOException ignored) { }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus a fixed suffix and must match a
                // FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".com.evdavia.calcio.provider",
                        photoFile);
                // EXTRA_OUTPUT makes the camera write the full image into photoFile, which is why
                // decodeTakenPicture reads mCurrentPhotoPath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Execute the take picture Intent and Forward the startActivityForResult call to the Activity
                ((BaseToolbarActivity)getContext()).startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Pairs the photo with a transparent root background, so the root paints nothing under it, and
     * setBg hides the caption.
     */
    public void setBgFromTakenPicture() {
        Bitmap picture = decodeTakenPicture();
        setBg(new ColorBackground(Color.TRANSPARENT), picture);
    }
}
