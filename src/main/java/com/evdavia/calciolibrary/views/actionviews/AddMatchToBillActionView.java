/*
 * Lets the user choose odds for one match and adds them to a bill. doAction opens a dialog titled
 * with the two team names, whose content is an OddsListView. That view loads the match's bets from
 * bills/match_bets through startLoading, marks the odds the server reports as selected, and lists
 * them under a header showing the current selection. The positive button sends the selected odd
 * ids to bills/add_match. AddMatchHandler then shows a toast, closes the dialog and notifies the
 * listener; on error it keeps the dialog open. Both requests share the loader field: it is set
 * when a request starts and cleared in each handler and in cancel.
 */
package com.evdavia.calciolibrary.views.actionviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBet;
import com.evdavia.calciolibrary.model.CalcioBetOdd;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action view that shows the bets of a match, lets the user pick odds and saves them into the
 * bill through the authenticated API.
 */
public class AddMatchToBillActionView extends ActionView implements View.OnClickListener {
    CalcioMatch match;
    CalcioBill bill;

    /**
     * Set in doAction and nulled whenever it is dismissed, so cancel and the handlers can tell
     * whether a dialog is still open.
     */
    AlertDialog dialog;
    OddsListView oddsView;
    /**
     * Holds the single request in flight, either the bets load or the save; onClick checks it to
     * ignore taps while a request runs.
     */
    JSONLoader loader;

    public AddMatchToBillActionView(CalcioMatch match, CalcioBill bill) {
        super();
        this.match = match;
        this.bill = bill;
    }

    @Override
    public void cancel() {
        if (loader != null) {
            loader.stop();
            // Nulled after stopping, so a later onClick can start a new request.
            loader = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void doAction() {
        // Dismisses a dialog left by an earlier perform, so repeated calls do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        oddsView = new OddsListView(ctx);
        dialog = ViewFactory.buildAlertDialog(ctx, match.homeTeam.name + " - " + match.awayTeam.name,
                oddsView, R.string.ok, null);
        dialog.show();
        // The button is looked up after show, because an AlertDialog creates its content views
        // only when it is shown.
        dialog.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Builds a comma-separated id list; for example, odds 12 and 15 give "12,15". With nothing
        // selected the list is empty and is still sent.
        StringBuilder oddIds = new StringBuilder();
        for (CalcioBetOdd odd : oddsView.selectedOdds) {
            if (oddIds.length() > 0) {
                oddIds.append(',');
            }
            oddIds.append(odd.id);
        }

        // Ignores the tap while a request is running, whether the bet list is still loading or a
        // save is in progress.
        if (loader != null) return;
        oddsView.showLoader();
        (loader = APIUtils.buildAuthLoader(ctx, "bills", "add_match",
                new String[] { "id", bill.id, "match_id", match.id, "odds", oddIds.toString() },
                new AddMatchHandler())).start();
    }

    public class AddMatchHandler extends JSONHandler {
        @Override
        public void handleJSONObject(JSONObject object) throws Exception {
            // Cleared before anything else, so later taps can start a new request.
            loader = null;
            // hadSelection reflects the bill before this save: the odds count as updated if the
            // loaded bets already had selections, and as added otherwise.
            Toast.makeText(ctx, oddsView.hadSelection ? R.string.bill_odds_updated : R.string.bill_odds_added,
                    Toast.LENGTH_SHORT).show();

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            notifySuccess();
        }

        @Override
        public void handleError(Exception ex) {
            loader = null;
            // The dialog stays open with the user's selection, so the user can press the button
            // again.
            oddsView.hideLoader();
            Toast.makeText(ctx, R.string.error_generic, Toast.LENGTH_SHORT).show();
            notifyError(ex);
        }
    }

    /**
     * Lists the bets of the match with their odds; a tap on an odd selects or deselects it, and
     * the selected odds are shown in the header, where a tap removes them.
     */
    public class OddsListView extends BaseLoadingView implements View.OnClickListener {
        /**
         * Null until the first load succeeds; the adapter treats null as an empty list.
         */
        ArrayList<CalcioBet> bets;
        /**
         * Holds the same odd objects that are stored in bets and in the odd views' tags, so
         * contains and remove match those instances.
         */
        ArrayList<CalcioBetOdd> selectedOdds = new ArrayList<>();
        /**
         * True when the server marked at least one odd as selected in the last load, before any
         * change by the user.
         */
        boolean hadSelection;

        ViewGroup selectedOddsGroup;

        public OddsListView(Context context) {
            super(context);

            View header = LayoutInflater.from(context).inflate(R.layout.dialog_bill_odds_header, null);
            selectedOddsGroup = header.findViewById(R.id.selected_odds_group);
            // The header is added with no data and as not selectable, so it does not act as a
            // clickable list row.
            getListView().addHeaderView(header, null, false);
        }

        public static void removeSelectedOdd(View view, CalcioBetOdd odd, OddsListView oddsView) {
            oddsView.removeSelectedOdd(view, odd);
        }

        private void removeSelectedOdd(View view, CalcioBetOdd odd) {
            selectedOdds.remove(odd);
            selectedOddsGroup.removeView(view);
            // Removes only that view from the header, then redraws the list so the odd's selected
            // background goes away.
            refreshListView();
        }

        @Override
        public View buildContentView(Context context, Object params) {
            return ViewFactory.buildBaseListView(context, new BetsAdapter(), null, false);
        }

        @Override
        public void onClick(View v) {
            // Each odd view in the list carries its CalcioBetOdd as a tag, which getView sets.
            CalcioBetOdd odd = (CalcioBetOdd) v.getTag();
            if (selectedOdds.contains(odd)) {
                selectedOdds.remove(odd);
            } else {
                selectedOdds.add(odd);
            }

            // Both refreshes are needed: the header shows the selection, and the list shows the
            // selected backgrounds.
            refreshSelectedOdds();
            refreshListView();
        }

        private void refreshSelectedOdds() {
            selectedOddsGroup.removeAllViews();

            for (CalcioBetOdd odd : selectedOdds) {
                View oddView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_bet_odd, selectedOddsGroup, false);
                ((TextView) oddView.findViewById(R.id.bet_odd_name)).setText(betName(odd) + ": " + odd.name);
                oddView.setOnClickListener(new OddsViewClickListener(this, odd));
                selectedOddsGroup.addView(oddView);
            }
        }

        /**
         * Linear search over all bets; an odd found in no bet gets an empty name, which gives a
         * label like ": " followed by the odd's name.
         */
        private String betName(CalcioBetOdd odd) {
            for (CalcioBet bet : bets) {
                if (bet.odds.contains(odd)) {
                    return bet.name;
                }
            }
            return "";
        }

        @Override
        public void reload() {
            startLoading();
        }

        @Override
        public void retryButtonClicked() {
            startLoading();
        }

        @Override
        public void startLoading() {
            // Uses the outer action's loader field, so onClick ignores save taps until the bets
            // have arrived or failed.
            showLoader();
            (loader = APIUtils.buildAuthLoader(getContext(), "bills", "match_bets",
                    new String[] { "id", bill.id, "match_id", match.id }, new BetsHandler())).start();
        }

        public class BetsAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return bets != null ? bets.size() : 0;
            }

            @Override
            public Object getItem(int i) {
                return bets.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    // Reuses the recycled view when one is given; the odds grid is cleared below,
                    // so a reused row does not keep the previous bet's odds.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_bet, null);
                }

                CalcioBet bet = bets.get(position);
                ((TextView) view.findViewById(R.id.bet_name)).setText(bet.name);

                ViewGroup oddsGrid = view.findViewById(R.id.odds_grid);
                oddsGrid.removeAllViews();
                for (CalcioBetOdd odd : bet.odds) {
                    View oddView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_bet_odd, oddsGrid, false);
                    ((TextView) oddView.findViewById(R.id.bet_odd_name)).setText(odd.name);
                    oddView.findViewById(R.id.bet_odd_selected_background)
                            .setVisibility(selectedOdds.contains(odd) ? View.VISIBLE : View.INVISIBLE);
                    oddView.setTag(odd);
                    oddView.setOnClickListener(OddsListView.this);
                    oddsGrid.addView(oddView);
                }

                return view;
            }
        }

        public class BetsHandler extends JSONHandler {
            @Override
            public void handleJSONObject(JSONObject object) throws Exception {
                loader = null;

                ArrayList<CalcioBet> list = new ArrayList<>();
                // The server's selection replaces any local picks on every load, including a
                // retry.
                selectedOdds.clear();

                JSONArray betsJson = object.getJSONArray("bets");
                for (int i = 0; i < betsJson.length(); i++) {
                    JSONObject betJson = betsJson.getJSONObject(i);

                    CalcioBet bet = new CalcioBet();
                    bet.id = betJson.getString("id");
                    bet.name = betJson.getString("name");
                    bet.odds = new ArrayList<>();

                    JSONArray oddsJson = betJson.getJSONArray("odds");
                    for (int a = 0; a < oddsJson.length(); a++) {
                        JSONObject oddJson = oddsJson.getJSONObject(a);

                        CalcioBetOdd odd = new CalcioBetOdd();
                        odd.id = oddJson.getString("id");
                        odd.name = oddJson.getString("name");
                        bet.odds.add(odd);

                        // optBoolean gives false when the key is missing, so odds without a
                        // selected key start unselected.
                        if (oddJson.optBoolean("selected")) {
                            selectedOdds.add(odd);
                        }
                    }

                    list.add(bet);
                }

                bets = list;
                // Computed from the server data only, before the user changes anything.
                hadSelection = selectedOdds.size() > 0;

                hideLoader();
                refreshSelectedOdds();
                refreshListView();
            }

            @Override
            public void handleError(Exception ex) {
                loader = null;
                hideLoader();
                // retryButtonClicked calls startLoading again, which shows the loader and requests
                // the bets anew.
                showError(R.string.error_generic);
            }
        }
    }
}
