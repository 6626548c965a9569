/*
 * Builds and shows game-styled dialogs from the dialog_game layout: a confirmation with two
 * buttons and a message with one button. Both start from createDialog, which removes the title
 * bar, makes the window background transparent and lets a back press or an outside tap cancel the
 * dialog. Each then fills the layout's title, message, icon and button views. Optional parts
 * become visible only when given; a 0 resource id or a null message leaves that view as the layout
 * declares it. Each method shows the dialog and returns it so callers can dismiss it later.
 */
package com.evdavia.calciolibrary.utils.games;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evdavia.calciolibrary.R;

public class GameDialogHelper {

    private static Dialog createDialog(Context ctx) {
        Dialog dialog = new Dialog(ctx);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_game);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    public static Dialog showConfirm(
            Context ctx,
            @StringRes int title,
            @StringRes int message,
            @StringRes int cancel,
            @StringRes int confirm,
            Runnable onConfirm
    ) {
        // Passes 0 as the image, so this overload never shows the icon.
        return showConfirm(
                ctx,
                title,
                message,
                0,
                cancel,
                confirm,
                onConfirm
        );
    }

    public static Dialog showConfirm(
            Context ctx,
            @StringRes int title,
            @StringRes int message,
            @DrawableRes int image,
            @StringRes int cancel,
            @StringRes int confirm,
            Runnable onConfirm
    ) {
        Dialog dialog = createDialog(ctx);

        TextView titleEl = dialog.findViewById(R.id.dialog_title);
        TextView messageEl = dialog.findViewById(R.id.dialog_message);
        ImageView imageEl = dialog.findViewById(R.id.dialog_icon);
        TextView cancelEl = dialog.findViewById(R.id.dialog_cancel);
        TextView confirmEl = dialog.findViewById(R.id.dialog_confirm);

        titleEl.setText(title);

        if (message != 0) {
            messageEl.setText(message);
            messageEl.setVisibility(View.VISIBLE);
        }

        if (image != 0) {
            imageEl.setImageResource(image);
            imageEl.setVisibility(View.VISIBLE);
        }

        cancelEl.setText(cancel);
        cancelEl.setVisibility(View.VISIBLE);
        // Cancel only dismisses; onConfirm is not run.
        cancelEl.setOnClickListener(v -> dialog.dismiss());

        confirmEl.setText(confirm);
        confirmEl.setOnClickListener(v -> {
            // The dialog is dismissed before onConfirm runs. onConfirm is called with no null
            // check, so it must be non-null.
            dialog.dismiss();
            onConfirm.run();
        });

        dialog.show();

        return dialog;
    }

    /**
     * Shows a message with a confirm button that dismisses the dialog.
     * After dismissal, onDismiss is run if not null.
     *
     * @param ctx       Context.
     * @param title     Title string resource id.
     * @param message   Message string resource id, or 0 for no message.
     * @param confirm   Confirm button string resource id.
     * @param onDismiss Runnable or null.
     */
    public static Dialog showMessage(
            Context ctx,
            @StringRes int title,
            @StringRes int message,
            @StringRes int confirm,
            Runnable onDismiss
    ) {
        // Resolves the message id to text here, turning 0 into null so the String overload leaves
        // the message view hidden.
        return showMessage(
                ctx,
                title,
                (message != 0) ? ctx.getString(message) : null,
                confirm,
                onDismiss
        );
    }

    public static Dialog showMessage(
            Context ctx,
            @StringRes int title,
            String message,
            @StringRes int confirm,
            Runnable onDismiss
    ) {
        Dialog dialog = createDialog(ctx);

        TextView titleEl = dialog.findViewById(R.id.dialog_title);
        TextView messageEl = dialog.findViewById(R.id.dialog_message);
        TextView cancelEl = dialog.findViewById(R.id.dialog_cancel);
        TextView confirmEl = dialog.findViewById(R.id.dialog_confirm);

        titleEl.setText(title);

        if (message != null) {
            messageEl.setText(message);
            messageEl.setVisibility(View.VISIBLE);
        }

        // Hides cancel so confirm is the only button.
        cancelEl.setVisibility(View.GONE);

        confirmEl.setText(confirm);
        confirmEl.setOnClickListener(v -> dialog.dismiss());
        // Runs on every kind of dismissal: the confirm button, a back press or an outside tap,
        // because cancelling also dismisses.
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });

        dialog.show();

        return dialog;
    }
}
