/*
 * Shows a dialog with name, stake and odd fields and sends what the user typed to the
 * authenticated "bills" API. The fields start empty when creating, or filled from the bill when
 * editing. doAction inflates createView and shows the dialog, then routes the OK button to
 * onClick, so onClick depends on doAction having run first. onClick starts a loader whose handler
 * stores the resulting id, closes the dialog and reports success, or shows a toast and reports the
 * error. The dialog, createView and loader fields are shared state, and cancel tears them down.
 */
package com.evdavia.calciolibrary.views.actionviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import org.json.JSONObject;

/**
 * Action view that asks for a bill's name, stake and odd, then creates the bill (or edits the
 * given one) through the authenticated API; the bill's id is left in createdBillId.
 */
public class CreateBillActionView extends ActionView implements View.OnClickListener {
    /**
     * Null means create mode; a non-null bill switches to edit mode, prefills the fields and sends
     * its id as the first parameter.
     */
    CalcioBill bill;

    /**
     * Set only on success: the response's "id" if present, otherwise the edited bill's id, or null
     * when creating.
     */
    public String createdBillId;

    AlertDialog dialog;
    View createView;
    /**
     * Non-null while a request is in flight. onClick ignores taps while it is set, and both
     * handler callbacks reset it so a later tap can send again.
     */
    JSONLoader loader;

    public CreateBillActionView() {
        this(null);
    }

    public CreateBillActionView(CalcioBill bill) {
        super();
        this.bill = bill;
    }

    @Override
    public void cancel() {
        // Each step checks for null before acting, so a second cancel call finds nothing to stop
        // or dismiss.
        if (loader != null) {
            loader.stop();
            loader = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void doAction() {
        // Dismissing an earlier dialog keeps repeated doAction calls from stacking dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        createView = LayoutInflater.from(ctx).inflate(R.layout.dialog_bill_create, null);
        if (bill != null) {
            ((EditText) createView.findViewById(R.id.bill_name_field)).setText(bill.name);
            ((EditText) createView.findViewById(R.id.bill_money_bet_field)).setText(bill.moneyBet);
            ((EditText) createView.findViewById(R.id.bill_money_odd_field)).setText(bill.moneyOdd);
        }

        dialog = ViewFactory.buildAlertDialog(ctx, bill != null ? bill.name : ctx.getString(R.string.bill_create_button),
                createView, R.string.ok, null);
        dialog.show();
        // Lookup happens after show(), once the dialog's views exist. Taps then reach onClick,
        // which leaves the dialog open until a success response closes it.
        dialog.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = ((EditText) createView.findViewById(R.id.bill_name_field)).getText().toString();
        String moneyBet = ((EditText) createView.findViewById(R.id.bill_money_bet_field)).getText().toString();
        String moneyOdd = ((EditText) createView.findViewById(R.id.bill_money_odd_field)).getText().toString();

        // Alternating key and value entries. Edit mode yields 8 entries starting with "id",
        // bill.id, and create mode yields 6. The typed text is passed unparsed.
        String[] params = bill != null
                ? new String[] { "id", bill.id, "name", name, "money_bet", moneyBet, "money_odd", moneyOdd }
                : new String[] { "name", name, "money_bet", moneyBet, "money_odd", moneyOdd };

        if (loader != null) return;
        (loader = APIUtils.buildAuthLoader(ctx, "bills", bill != null ? "edit" : "create", params,
                new BillCreateHandler())).start();
    }

    public class BillCreateHandler extends JSONHandler {
        @Override
        public void handleJSONObject(JSONObject object) throws Exception {
            // Cleared before anything else so that a new tap can start another request.
            loader = null;
            createdBillId = object.optString("id", bill != null ? bill.id : null);

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            notifySuccess();
        }

        @Override
        public void handleError(Exception ex) {
            loader = null;
            // The dialog stays open with the typed values, so the user can tap OK again.
            Toast.makeText(ctx, R.string.error_generic, Toast.LENGTH_SHORT).show();
            notifyError(ex);
        }
    }
}
