/*
 * Dialog content with one checkbox per notification type of a favourite object. The constructor
 * builds a row for each type and seeds notificationTypesChecked from the favourite. Toggling a box
 * only updates that map. buildAndShow registers the view as the dialog's dismiss listener, and
 * onDismiss then writes every type's flag to FavoritesManager, saves the favourite and passes the
 * dismissal on to the caller's listener.
 */
package com.evdavia.calciolibrary.views.team;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.HashMap;

public class TeamNotificationDialogView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {
    // fields

    CalcioFavoriteObject favorite;
    DialogInterface.OnDismissListener listener;

    /**
     * Maps each notification type to its pending checked state; FavoritesManager receives it only
     * when the dialog is dismissed.
     */
    HashMap<String, Boolean> notificationTypesChecked = null;

    // constructor

    public TeamNotificationDialogView(Context context, CalcioFavoriteObject favObj, DialogInterface.OnDismissListener dismissListener) {
        super(context);

        favorite = favObj;
        listener = dismissListener;

        View.inflate(getContext(), R.layout.bottom_sheet_notifications_team, this);

        // notification types
        ViewGroup notificationTypeScroll = (ViewGroup) findViewById(R.id.notification_types_scrollview);
        View featureRow;

        Resources r = getResources();
        String[] notificationTypes = FavoritesManager.getInstance(context).getNotificationTypesForObject(favObj);
        boolean checkboxActive;

        notificationTypesChecked = new HashMap<String, Boolean>();

        for (int i = 0; i < notificationTypes.length; i++) {
            String notificationType = notificationTypes[i];
            // Each checkbox and its map entry start from the favourite's current setting for that
            // type.
            checkboxActive = favObj.isNotificationTypeActive(notificationType);
            notificationTypesChecked.put(notificationType, checkboxActive);

            // The row's label comes from a string resource named "notification_type_" followed by
            // the type, looked up by name in this package.
            featureRow = ViewFactory.loadNotificationCheckboxRow(context);

            CheckBox featureCheck = (CheckBox) featureRow.findViewById(R.id.notification_check);
            featureCheck.setChecked(checkboxActive);
            // The tag carries the type, so the single shared listener can tell which row changed.
            featureCheck.setTag(notificationType);
            featureCheck.setOnCheckedChangeListener(this);

            ((TextView) featureRow.findViewById(R.id.notification_name)).setText(r.getString(r.getIdentifier("notification_type_" + notificationType, "string", getContext().getPackageName())));

            notificationTypeScroll.addView(featureRow);
        }
    }

    // public static methods

    public static void buildAndShow(Context context, CalcioFavoriteObject favObj, DialogInterface.OnDismissListener dismissListener) {
        TeamNotificationDialogView notificationView = new TeamNotificationDialogView(context, favObj, dismissListener);
        // The dialog title is formatted with the favourite's name.
        Dialog dialog = ViewFactory.buildAlertDialog(context, context.getString(R.string.notification_team_dialog_title, favObj.getObjectName()), notificationView, 0, null);

        // The dialog's dismissal is routed to this view, so the choices are saved however the
        // dialog closes.
        dialog.setOnDismissListener(notificationView);
        dialog.show();
    }

    // OnCheckedChangeListener

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object checkTag = button.getTag();

        // instanceof is false for null, so both checks together admit only String tags.
        if (checkTag != null && checkTag instanceof String) {
            String notificationType = (String)checkTag;

            notificationTypesChecked.put(notificationType, isChecked);
        }
    }

    // OnDismissListener

    @Override
    public void onDismiss(DialogInterface dialog) {
        // save settings
        for (String notificationType : FavoritesManager.getInstance(getContext()).getNotificationTypesForObject(favorite))
            FavoritesManager.getInstance(getContext()).enableNotifications(favorite, notificationType, notificationTypesChecked.get(notificationType).booleanValue());
        // The loop above re-reads the type list and applies each recorded checkbox state; this
        // single save then stores the favourite once with all flags written.
        FavoritesManager.getInstance(getContext()).save(favorite);

        // notify listener
        if (listener != null) listener.onDismiss(dialog);
    }
}
