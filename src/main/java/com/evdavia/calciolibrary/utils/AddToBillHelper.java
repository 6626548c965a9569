/*
 * Drives adding a match to a bill. start asks for a login when no user is signed in and retries
 * through launchAddToBill on success. A signed-in user goes straight to loading bills from the
 * API, which feeds a dialog listing them plus a create button. Picking a bill runs
 * AddMatchToBillActionView with it, while the create button runs CreateBillActionView and then
 * adds the match to the new bill. The public wrappers only forward to the private steps.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.views.actionviews.ActionView;
import com.evdavia.calciolibrary.views.actionviews.AddMatchToBillActionView;
import com.evdavia.calciolibrary.views.actionviews.CreateBillActionView;
import com.evdavia.calciolibrary.views.actionviews.IActionViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToBillHelper {

    public static void launchAddToBill(Context ctx, CalcioMatch match) {
        loadBillsAndShowDialog(ctx, match);
    }

    public static void displayBillChoices(Context ctx, CalcioMatch match, ArrayList<CalcioBill> bills) {
        showBillSelectionDialog(ctx, match, bills);
    }

    public static void beginCreateBill(Context ctx, CalcioMatch match) {
        startCreateBill(ctx, match);
    }

    private static void loadBillsAndShowDialog(final Context ctx, final CalcioMatch match) {
        // Requests page bills with action items and no extra params; the dialog opens only after
        // the response arrives.
        APIUtils.buildAuthLoader(ctx, "bills", "items", null, new JSONHandler() {
            @Override
            public void handleJSONObject(JSONObject obj) throws Exception {
                JSONArray items = obj.optJSONArray("items");
                // A response without an items array ends the flow with no dialog; an empty array
                // still shows the dialog, containing only the create button.
                if (items == null) return;

                ArrayList<CalcioBill> bills = new ArrayList<CalcioBill>();
                for (int i = 0; i < items.length(); i++) {
                    // getJSONObject throws if an entry is not an object, which aborts the handler
                    // before the dialog is shown.
                    bills.add(JsonUtils.parseBill(ctx, items.getJSONObject(i)));
                }
                AddToBillHelper.displayBillChoices(ctx, match, bills);
            }
        }).start();
    }

    private static void showBillSelectionDialog(final Context ctx, final CalcioMatch match, final ArrayList<CalcioBill> bills) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return bills.size();
            }

            @Override
            public Object getItem(int position) {
                return bills.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The list position doubles as the row id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return ViewFactory.buildBillItemView(ctx, convertView, bills.get(position));
            }
        };

        // Use holder array so the click listener can reference the dialog before it is built
        final AlertDialog[] dialogHolder = new AlertDialog[1];
        AdapterView.OnItemClickListener onBillClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first so the dialog is gone before the action view runs; the null
                // check covers a click arriving before dialogHolder is filled.
                if (dialogHolder[0] != null) dialogHolder[0].dismiss();
                CalcioBill selected = bills.get(position);
                new AddMatchToBillActionView(match, selected).perform(ctx);
            }
        };

        View listView = ViewFactory.buildBaseListView(ctx, adapter, onBillClick, false);

        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);

        MaterialButton btnCreate = new MaterialButton(ctx, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        btnCreate.setText(R.string.bill_create_button);
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0, used as the button's left and right
        // margin.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        btnParams.setMargins(pad, 0, pad, 0);
        btnCreate.setLayoutParams(btnParams);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHolder[0] != null) dialogHolder[0].dismiss();
                AddToBillHelper.beginCreateBill(ctx, match);
            }
        });

        // The create button is placed above the bill list.
        container.addView(btnCreate);
        container.addView(listView);

        // Filling the holder here is what lets both click listeners dismiss this dialog.
        dialogHolder[0] = ViewFactory.buildAlertDialog(ctx, R.string.bill_select_title, container);
        dialogHolder[0].show();
    }

    public static void start(Context ctx, CalcioMatch match) {
        // With a signed-in user the bills load at once; otherwise the handler registered on
        // UserManager restarts the flow after a successful login, and a failed login ends it.
        if (AuthUtils.getInstance(ctx).getCurrentUser() != null) {
            loadBillsAndShowDialog(ctx, match);
        } else {
            UserManager.getInstance(ctx).setHandler(new UserManager.UserLoginHandler() {
                @Override
                public void userLoginSuccess() {
                    launchAddToBill(ctx, match);
                }

                @Override
                public void userLoginFailure() {
                    // Do nothing
                }
            }).showLoginDialog();
        }
    }

    private static void startCreateBill(final Context ctx, final CalcioMatch match) {
        ActionView actionView = new CreateBillActionView();
        actionView.setListener(new IActionViewListener() {
            @Override
            public void actionSuccess(ActionView av) {
                // The cast holds because this listener is attached only to the
                // CreateBillActionView built above.
                String billId = ((CreateBillActionView) av).createdBillId;
                // Without a created id nothing is added; otherwise the match is added to a new
                // CalcioBill on which only the id is set. Errors reach actionError below, which
                // ignores them.
                if (billId != null) {
                    CalcioBill bill = new CalcioBill();
                    bill.id = billId;
                    new AddMatchToBillActionView(match, bill).perform(ctx);
                }
            }

            @Override
            public void actionError(ActionView av, Exception ex) {
            }
        });
        actionView.perform(ctx);
    }
}
