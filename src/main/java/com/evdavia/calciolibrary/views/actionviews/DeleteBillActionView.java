/*
 * Confirms and deletes one bill through a dialog. doAction builds a dialog around a BillDeleteView
 * that shows the confirmation text, then routes taps on its positive button to onClick. onClick
 * sends an authenticated bills/delete request carrying the bill id. A JSON object reply closes the
 * dialog and reports success, and a failure shows a toast and allows another try. The outer dialog
 * field and the deleting flag are shared by the dialog, the click handler and the response
 * handler.
 */
package com.evdavia.calciolibrary.views.actionviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteBillActionView extends ActionView implements View.OnClickListener {
    CalcioBill bill;

    AlertDialog dialog;
    BillDeleteView deleteView;
    /**
     * Guards against sending a second request. onClick sets it, and only the error handler and a
     * new doAction clear it.
     */
    boolean deleting;

    public DeleteBillActionView(CalcioBill bill) {
        super();
        this.bill = bill;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void doAction() {
        // Dismisses a dialog left from an earlier doAction so repeated calls do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // Cleared here because after a successful delete the flag stays true, and a new dialog
        // must accept a tap.
        deleting = false;
        deleteView = new BillDeleteView(ctx);
        dialog = ViewFactory.buildAlertDialog(ctx,"Conferma", deleteView, R.string.ok, null);
        dialog.show();
        // The button is looked up after show(), once the dialog's content exists. Setting this
        // listener sends its taps to onClick.
        dialog.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap starts a delete request; further taps are ignored while one is pending.
        if (deleting) {
            return;
        }
        // Set before the request starts, so a tap during the network call returns early.
        deleting = true;
        BillDeleteView.startDelete(deleteView);
    }

    public class BillDeleteView extends BaseLoadingView {
        public BillDeleteView(Context context) {
            super(context);

            // Loading on attach is turned off and the loader hidden, so the confirmation text
            // shows until the user taps.
            loadOnAttach = false;

            hideLoader();
        }

        public static void startDelete(BillDeleteView deleteView) {
            deleteView.doDeleteBill();
        }

        private void doDeleteBill() {
            showLoader();

            // The request parameters are the pair "id" and the bill's id. BillDeleteHandler
            // receives the parsed reply.
            APIUtils.buildAuthLoader(DeleteBillActionView.this.ctx, "bills", "delete",
                    new String[] { "id", bill.id }, new BillDeleteHandler()).start();
        }

        @Override
        public View buildContentView(Context ctx, Object data) {

            View v = LayoutInflater.from(ctx).inflate(R.layout.dialog_text, null);
            ((TextView)v.findViewById(R.id.dialog_text)).setText(R.string.bill_delete_confirm);

            return v;
        }

        @Override
        public void reload() { }

        @Override
        public void retryButtonClicked() {

        }

        @Override
        public void startLoading() {

        }

        public class BillDeleteHandler extends JSONHandler {
            @Override
            public void handleJSONArray(JSONArray data) throws Exception {

            }

            @Override
            public void handleJSONObject(JSONObject object) throws Exception {
                // Reads the outer dialog field, which is the dialog opened by the latest doAction.
                AppCompatDialog dialog = DeleteBillActionView.this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                // After success the deleting flag stays true, so further taps on this dialog send
                // nothing.
                DeleteBillActionView.this.notifySuccess();
            }

            @Override
            public void handleError(Exception ex) {
                // Hides the loader and clears the flag, so the next tap on the still-open dialog
                // retries the delete.
                hideLoader();
                deleting = false;
                Toast.makeText(DeleteBillActionView.this.ctx, R.string.error_generic, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
