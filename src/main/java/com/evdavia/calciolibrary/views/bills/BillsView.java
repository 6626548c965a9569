/*
 * Shows the signed-in user's bills as a list, switching the content between a login prompt, an
 * empty-state prompt and the list. The constructor and userLoginSuccess call updateContentView,
 * which asks AuthUtils for a current user. A logged-in user gets the list view and a fresh load
 * through startLoading, whose loader passes the response to BillsHandler. The handler stores the
 * parsed bills, which BillsAdapter and onItemClick read, and picks the empty view when there are
 * none. Create buttons run a CreateBillActionView that opens the new bill on success, and the
 * login button opens the login dialog with this view as handler.
 */
package com.evdavia.calciolibrary.views.bills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.views.actionviews.ActionView;
import com.evdavia.calciolibrary.views.actionviews.CreateBillActionView;
import com.evdavia.calciolibrary.views.actionviews.IActionViewListener;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillsView extends BaseLoadingView implements View.OnClickListener, IActionViewListener,
        UserManager.UserLoginHandler, AdapterView.OnItemClickListener {

    /**
     * Receives the result of every loader that startLoading builds; it is created once in the
     * constructor and reused for every load.
     */
    BillsHandler                handler;
    JSONLoader                  loader;
    CreateBillActionView        createAction;
    /**
     * Holds the last parsed bills and is replaced as a whole on each successful load; it stays
     * null until the first load returns, which BillsAdapter.getCount treats as zero rows.
     */
    ArrayList<CalcioBill>       bills;

    /**
     * Set true once any load finishes, with data or with an error; within this class it is only
     * printed by updateContentView.
     */
    boolean firstLoadDone;
    /**
     * Records which content layout is on screen, as one of the VIEW_STATUS values; the show
     * methods compare against it so they do not inflate the same layout twice.
     */
    int viewStatus;

    static int VIEW_STATUS_UNLOGGED = 1;
    static int VIEW_STATUS_LOGGED = 2;
    static int VIEW_STATUS_EMPTY = 0;

    public BillsView(Context context) {
        super(context);

        createAction = null;
        bills = null;
        loader = null;
        handler = null;
        // -1 matches none of the status constants, so the first show call always inflates its
        // layout.
        viewStatus = -1;
        firstLoadDone = false;

        hideLoader();

        loadOnAttach = false;

        // The handler must exist before updateContentView, because a logged-in user triggers
        // startLoading, which hands this handler to the new loader.
        handler = new BillsHandler();

        updateContentView();
    }

    public class BillsHandler extends JSONHandler {
        @Override
        public void handleJSONObject(JSONObject object) throws Exception {
            firstLoadDone = true;

            // The response is read as an object whose "items" array holds one JSON object per
            // bill, and each one is turned into a CalcioBill by JsonUtils.parseBill.
            JSONArray array = object.optJSONArray("items");
            ArrayList<CalcioBill> list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(JsonUtils.parseBill(getContext(), obj));
            }

            bills = list;

            // hide loader
            hideLoader();

            // An empty result swaps in the empty-state layout with its create button; otherwise
            // the list is refreshed from bills.
            if (list.size() == 0) {
                showEmptyView(getContext());
            }
            else {
                refreshListView();
            }
        }

        @Override
        public void handleJSONArray(JSONArray array) throws Exception {
            System.out.println("HANDLE ARRAY");
        }

        /**
         * A failure hides the loader and shows the generic error text; retryButtonClicked then
         * starts a new load through startLoading.
         */
        @Override
        public void handleError(Exception exc) {
            firstLoadDone = true;

            hideLoader();

            // show error view
            showError(R.string.error_generic);
        }
    }

    public class BillsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while bills is null, so the adapter can be attached before the
            // first load returns.
            return bills != null ? bills.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return bills.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalcioBill bill = bills.get(position);
            return ViewFactory.buildBillItemView(getContext(), convertView, bill);
        }
    }

    @Override
    public View buildContentView(Context context, Object data) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The floating action button is matched by type rather than by id, so any
        // FloatingActionButton given this listener starts bill creation.
        if (v instanceof FloatingActionButton) {
            startCreateBill();
        }
        else if (v.getId() == R.id.bills_create_button) {
            startCreateBill();
        }
        else if (v.getId() == R.id.bills_login_button) {
            UserManager
                .getInstance(getContext())
                .setHandler(this)
                .showLoginDialog();
        }
    }

    @Override
    public void actionSuccess(ActionView actionView) {
        if (actionView instanceof CreateBillActionView) {
            String id = ((CreateBillActionView)actionView).createdBillId;
            if (id != null) {
                NavigationUtils.showBill(getContext(), id);
            }
        }
    }

    @Override
    public void actionError(ActionView actionView, Exception exc) {

    }

    /**
     * Without a current user, this shows the login dialog instead, and the user has to tap create
     * again, because userLoginSuccess only refreshes the content.
     */
    public void startCreateBill() {
        AuthUtils authUtils = AuthUtils.getInstance(getContext());

        // verify if current user exists
        if (authUtils.getCurrentUser() != null) {
            // cancel the current action if necessary
            if (createAction != null) {
                // A create action that is still held is cancelled before a new one replaces it, so
                // this listener keeps a single action at a time.
                createAction.cancel();
                createAction = null;
            }

            // create the action
            createAction = new CreateBillActionView();

            // set current view as action view listener
            createAction.setListener(this);

            // start action
            createAction.perform(getContext());
        }
        else {
            // login user
            UserManager
                .getInstance(getContext())
                .setHandler(this)
                .showLoginDialog();
        }
    }

    @Override
    public void userLoginSuccess() {
        // After login, updateContentView replaces the unlogged layout with the list and starts a
        // load.
        updateContentView();
    }

    @Override
    public void userLoginFailure() {

    }

    public void updateContentView() {
        Context context = getContext();
        AuthUtils authUtils = AuthUtils.getInstance(context);
        boolean isLogged = authUtils.getCurrentUser() != null;

        System.out.println("UPDATEOCNTENTVIEW: " + isLogged + ", " + viewStatus + ", " + firstLoadDone);

        if (!isLogged) {
            showUnloggedView(context);
        }
        else {
            showLoggedView(context);
        }
    }

    public void showUnloggedView(Context context) {
        // The early return keeps the existing layout and its listeners when the unlogged view is
        // already showing.
        if (viewStatus == VIEW_STATUS_UNLOGGED) {
            return;
        }
        viewStatus = VIEW_STATUS_UNLOGGED;

        View unloggedView = LayoutInflater.from(context).inflate(R.layout.bills_unlogged, null);
        TextView disclaimerTextView = unloggedView.findViewById(R.id.bills_disclaimer);

        ViewUtils.formatPrivacyText(disclaimerTextView);

        // get the login button
        View loginButton = unloggedView.findViewById(R.id.bills_login_button);
        loginButton.setOnClickListener(this);

        setContentView(unloggedView);
    }

    public void showEmptyView(Context context) {
        if (viewStatus == VIEW_STATUS_EMPTY) {
            return;
        }

        viewStatus = VIEW_STATUS_EMPTY;

        View emptyView = LayoutInflater.from(context).inflate(R.layout.bills_empty, null);
        View createButton = emptyView.findViewById(R.id.bills_create_button);
        createButton.setOnClickListener(this);

        TextView disclaimerTextView = emptyView.findViewById(R.id.bills_disclaimer);
        ViewUtils.formatPrivacyText(disclaimerTextView);

        setContentView(emptyView);
    }

    public void showLoggedView(Context context) {
        // The list is built only on the first switch to the logged state, but startLoading below
        // runs on every call, so each call reloads the bills.
        if (viewStatus != VIEW_STATUS_LOGGED) {
            viewStatus = VIEW_STATUS_LOGGED;

            BillsAdapter adapter = new BillsAdapter();

            // set content view to listview
            setContentView(ViewFactory.buildBaseListView(context, adapter, this, true, false));

            // Turning off clipping lets rows draw into the list's padding and outside their own
            // bounds.
            getListView().setClipToPadding(false);
            getListView().setClipChildren(false);
        }

        startLoading();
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
        // show activity loading
        showLoader();

        // Any previous loader is stopped and dropped before a new one is built, so only one loader
        // is referenced at a time.
        if (loader != null) {
            loader.stop();
            loader = null;
        }

        // load elements
        loader = APIUtils.buildAuthLoader(getContext(), "bills", "items", null, handler);
        loader.start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes bills directly, because the adapter serves rows in list order.
        CalcioBill bill = bills.get(i);
        NavigationUtils.showBill(getContext(), bill.id);
    }
}
