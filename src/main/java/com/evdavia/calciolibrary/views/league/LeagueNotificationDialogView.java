/*
 * Dialog content listing one checkbox per notification type for a favourite competition. The
 * constructor reads each type's current state into a map, checkbox changes update only that map,
 * and nothing is stored until the dialog is dismissed. On dismissal every type is written to
 * FavoritesManager and the competitions are saved before the caller's listener runs. buildAndShow
 * registers the view as the dialog's dismiss listener, so this save happens however the dialog
 * closes.
 */
package com.evdavia.calciolibrary.views.league;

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
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.HashMap;

public class LeagueNotificationDialogView extends LinearLayout
        implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {

    CalcioFavoriteCompetition favorite;
    DialogInterface.OnDismissListener listener;
    /**
     * Pending on/off state keyed by type name; it starts from the stored state of each type.
     */
    HashMap<String, Boolean> notificationTypesChecked = null;

    public LeagueNotificationDialogView(Context ctx, CalcioFavoriteCompetition favorite, DialogInterface.OnDismissListener listener) {
        super(ctx);

        this.favorite = favorite;
        this.listener = listener;

        inflate(getContext(), R.layout.bottom_sheet_notifications_team, this);

        ViewGroup notificationsWrapper = findViewById(R.id.notification_types_scrollview);
        Resources resources = getResources();

        String[] types = FavoritesManager.getInstance(ctx).getNotificationTypesForObject(favorite);
        notificationTypesChecked = new HashMap<>();

        for (String type : types) {
            boolean enabled = favorite.isNotificationTypeActive(type);
            notificationTypesChecked.put(type, enabled);

            View view = ViewFactory.loadNotificationCheckboxRow(ctx);
            CheckBox checkBox = view.findViewById(R.id.notification_check);
            checkBox.setChecked(enabled);
            // The type is kept as the tag so that onCheckedChanged knows which map entry to
            // update.
            checkBox.setTag(type);

            // News rows stay in the map but are hidden when the league has no news, so their
            // stored value cannot be changed here and is written back as it was.
            if (type != null && type.compareTo("news") == 0) {
                if (favorite.league.hasNews == false) {
                    view.setVisibility(View.GONE);
                }
            }

            checkBox.setOnCheckedChangeListener(this);

            TextView textView = view.findViewById(R.id.notification_name);
            // The label is looked up by resource name; e.g. type goal reads the string
            // notification_type_goal, so each type needs a matching string resource or getString
            // throws.
            String labelId = "notification_type_"+type;
            int resId = resources.getIdentifier(labelId, "string", getContext().getPackageName());
            String label = resources.getString(resId);
            textView.setText(label);

            notificationsWrapper.addView(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object tag = compoundButton.getTag();
        if (tag != null && tag instanceof String) {
            String type = (String)tag;
            notificationTypesChecked.put(type, isChecked);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The type list is fetched again, and each type's pending value from the map is applied.
        String[] types = FavoritesManager.getInstance(getContext()).getNotificationTypesForObject(favorite);
        for (String type : types) {
            FavoritesManager.getInstance(getContext()).enableNotifications(favorite, type, notificationTypesChecked.get(type));
        }
        //  save
        FavoritesManager.getInstance(getContext()).saveCompetitions();
        // The caller is told only after the save.
        if (listener != null) listener.onDismiss(dialogInterface);
    }

    public static void buildAndShow(Context ctx, CalcioFavoriteCompetition favorite, DialogInterface.OnDismissListener listener) {
        // A null favourite shows nothing.
        if (favorite == null) return;

        LeagueNotificationDialogView view = new LeagueNotificationDialogView(ctx,favorite,listener);
        Dialog dialog = ViewFactory.buildAlertDialog(ctx,
                ctx.getString(R.string.notification_team_dialog_title, favorite.league.name),
                view,
                0,
                null);
        // The view itself is the dismiss listener, so pending changes are applied whenever the
        // dialog closes.
        dialog.setOnDismissListener(view);
        dialog.show();
    }
}
