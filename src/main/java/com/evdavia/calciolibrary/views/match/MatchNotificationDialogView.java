/*
 * Shows a dialog of checkboxes, one per match notification type, and saves the chosen types when
 * the dialog closes. buildAndShow creates the view, wraps it in an alert dialog and makes the view
 * itself the dialog's dismiss listener. The constructor fills notificationTypesChecked with each
 * type's current state from the favorite data. onCheckedChanged updates that map as boxes are
 * toggled, and onDismiss turns the map into the list given to FavoritesManager before calling the
 * caller's listener.
 */
package com.evdavia.calciolibrary.views.match;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatchFavoriteData;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the checkbox listener and the dialog's dismiss listener, so pending choices live
 * only in this view until the dialog is dismissed.
 */
public class MatchNotificationDialogView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener
{
    // -------------------------
    // Variables
    // -------------------------

    DialogInterface.OnDismissListener listener;
    /**
     * Favorite entry whose notification types are read in the constructor and written back on
     * dismiss.
     */
    CalcioMatchFavoriteData favoriteData;

    // data
    HashMap<String, Boolean> notificationTypesChecked = null;

    // -------------------------
    // Static methods
    // -------------------------

    public static void buildAndShow(Context context, CalcioMatchFavoriteData favoriteData, DialogInterface.OnDismissListener listener) {

        MatchNotificationDialogView dialogView = new MatchNotificationDialogView(context, favoriteData, listener);

        // build dialog
        String title = context.getString(R.string.notification_team_dialog_title, context.getResources().getString(R.string.term_match));
        Dialog dialog = ViewFactory.buildAlertDialog(context, title, dialogView, 0, null);
        // The dialog reports dismissal to this view, which saves and then forwards to the caller's
        // listener; the caller's listener is not attached to the dialog directly.
        dialog.setOnDismissListener(dialogView);
        dialog.show();
    }

    // -------------------------
    // Constructor
    // -------------------------

    public MatchNotificationDialogView(Context context, CalcioMatchFavoriteData favoriteData, DialogInterface.OnDismissListener _listener) {
        super(context);

        this.favoriteData = favoriteData;
        this.listener = _listener;

        // costruisce dialog
        inflate(getContext(), R.layout.bottom_sheet_notifications_team, this);

        // read data for layout
        ViewGroup notificationListLayout = (ViewGroup) findViewById(R.id.notification_types_scrollview);
        Resources resources = getResources();

        // build checkbox
        String[] notificationSet = FavoritesManager.matchNotificationTypes;

        // dictionary
        notificationTypesChecked = new HashMap<>();

        // Each type gets a map entry here, so every key that onDismiss looks up is present.
        for(int i = 0 ; i < notificationSet.length ; i++) {
            final String notificationType = notificationSet[i];
            final boolean isChecked = favoriteData.isNotificationTypeActive(notificationType);

            // read notification value
            notificationTypesChecked.put(notificationType, isChecked);

            View checkboxRow = ViewFactory.loadNotificationCheckboxRow(context);

            // check button
            CheckBox checkBox = (CheckBox) checkboxRow.findViewById(R.id.notification_check);
            checkBox.setChecked(isChecked);
            // The type string is the tag that onCheckedChanged reads to know which map entry to
            // update.
            checkBox.setTag(notificationType);
            // The listener is attached after setChecked, so the initial state does not pass
            // through onCheckedChanged.
            checkBox.setOnCheckedChangeListener(this);

            // notification name
            int resId = resources.getIdentifier("notification_type_" + notificationType, "string", getContext().getPackageName());

            // The label comes from a string resource named notification_type_ followed by the
            // type, looked up by name at runtime.
            TextView notificationName = (TextView) checkboxRow.findViewById(R.id.notification_name);
            notificationName.setText(resources.getString(resId));

            // info (active entities, if any)
            ArrayList<String> activeEntities = favoriteData.getEnabledForEntities(notificationType);

            TextView notificationInfo = (TextView) checkboxRow.findViewById(R.id.notification_info);

            // visible if not empty
            notificationInfo.setVisibility(activeEntities.size() > 0 ? View.VISIBLE : View.GONE);

            // When entities exist, the row shows the already-active message followed by their
            // names joined with ", ".
            if(activeEntities.size() > 0) {
                notificationInfo.setText(getResources().getString(R.string.match_notifications_already_active) + " " + TextUtils.join(", ", activeEntities));
            }

            notificationListLayout.addView(checkboxRow);
        }
    }

    // -------------------------
    // CompoundButton.OnCheckedChangeListener
    // -------------------------

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tagObj = buttonView.getTag();

        // Only String tags are used; a box with any other tag changes nothing.
        if (tagObj != null && tagObj instanceof String) {
            String stringTag = (String) tagObj;

            // read checked boxes
            notificationTypesChecked.put(stringTag, isChecked);
        }
    }

    // -------------------------
    // DialogInterface.OnDismissListener
    // -------------------------

    @Override
    public void onDismiss(DialogInterface dialog) {

        // build notification set
        ArrayList<String> notificationSet = new ArrayList<>();
        // Iterating the fixed type list keeps the saved list in that list's order and ignores any
        // other map keys.
        for(String notificationType : FavoritesManager.matchNotificationTypes) {
            if(notificationTypesChecked.get(notificationType)) {
                notificationSet.add(notificationType);
            }
        }

        // Saves on every dismissal, whether or not any box was changed.
        FavoritesManager.getInstance(getContext()).enableNotificationTypes(favoriteData, notificationSet);

        // The caller is notified only after the new types have been handed to FavoritesManager.
        if(listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
