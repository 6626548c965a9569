package com.evdavia.calciolibrary.utils.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.ViewFactory;

/**
 * Helpers for dialogs whose content is a base_dialog_view with its own positive/negative buttons.
 */
public class DialogUtils {

    public static AlertDialog build(Context context) {
        return ViewFactory.alertDialogBuilder(context).create();
    }

    /**
     * Labels the dialog's two buttons and gives both the same listener, which tells them apart by
     * id; a button without a label is hidden. The dialog must already be shown.
     */
    public static void setPositiveNegativeButtons(Context context, AlertDialog dialog, String positiveLabel,
                                                  String negativeLabel, View.OnClickListener listener) {
        setButton(dialog.findViewById(R.id.dialog_button_positive), positiveLabel, listener);
        setButton(dialog.findViewById(R.id.dialog_button_negative), negativeLabel, listener);
    }

    public static void finalizeAndShow(Context context, AlertDialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static void setButton(TextView button, String label, View.OnClickListener listener) {
        if (label == null || label.length() == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(listener);
    }
}
