/*
 * Shows the signed-in user's bills, fetched from the "fantasy_rosters" API, on one of three
 * screens: a login prompt, an empty state with a create button, or a list. updateContentView picks
 * the screen from the session state. The logged-in screen calls startLoading, whose loader feeds
 * RostersHandler; the handler fills the shared bills list, then shows the empty screen or
 * refreshes the list. viewStatus records the installed screen so it is not rebuilt needlessly.
 */
package com.evdavia.calciolibrary.views.fantasy;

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

public class FantasyRostersView extends BaseLoadingView implements View.OnClickListener, IActionViewListener, UserManager.UserLoginHandler, AdapterView.OnItemClickListener {

    /**
     * RostersHandler replaces this whole list on each successful load. It stays null until the
     * first load, and the adapter counts null as zero rows.
     */
    ArrayList<CalcioBill> bills = null;
    CreateBillActionView createAction = null;
    boolean firstLoadDone = false;
    /**
     * Starts at -1, which matches none of the three constants, so the first show call always
     * inflates its layout.
     */
    int viewStatus = -1;
    static int VIEW_STATUS_EMPTY = 0;
    static int VIEW_STATUS_UNLOGGED = 1;
    static int VIEW_STATUS_LOGGED = 2;
    JSONLoader loader = null;
    RostersHandler handler = null;
    
    /**
     * Hides the loader and sets loadOnAttach to false, then lets updateContentView choose the
     * screen. With a valid session that path reaches startLoading, so the first request starts
     * here.
     */
    public FantasyRostersView(Context context) {
        super(context);
        
        hideLoader();
        loadOnAttach = false;
        
        handler = new RostersHandler();
        
        updateContentView();
    }

    @Override
    public void reload() { startLoading(); }

    @Override
    public void retryButtonClicked() { startLoading(); }

    @Override
    public void actionSuccess(ActionView sender) {
        if (sender instanceof CreateBillActionView) {
            String billId = ((CreateBillActionView) sender).createdBillId;
            if (billId != null) {
                NavigationUtils.showBill(getContext(), billId);
            }
        }
    }

    public class RostersHandler extends JSONHandler {
        /**
         * Parses each element of "items" in order with JsonUtils.parseBill, then swaps the
         * finished list in at once. For example, two items yield a two-element list and a list
         * refresh, while an empty "items" array shows the empty screen instead.
         */
        public void handleJSONObject(JSONObject json) throws Exception {
            firstLoadDone = true;
            JSONArray array = json.optJSONArray("items");
            ArrayList<CalcioBill> updatedBills = new ArrayList<CalcioBill>();
            for (int i=0; i<array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CalcioBill bill = JsonUtils.parseBill(getContext(), object);
                updatedBills.add(bill);
            }
            
            bills = updatedBills;
            hideLoader();
            
            if (updatedBills.size() == 0) {
                showEmptyView(getContext());
            } else {
                refreshListView();
            }
        }

        @Override
        public void handleJSONArray(JSONArray array) throws Exception {
            System.out.println("HANDLE ARRAY");
        }

        @Override
        public void handleError(Exception e) {
            firstLoadDone = true;
            hideLoader();
            showError(R.string.error_generic);
        }
    }

    public class RostersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bills != null ? bills.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalcioBill bill = bills.get(position);
            // Passes convertView through so ViewFactory can reuse a recycled row view.
            convertView = ViewFactory.buildBillItemView(getContext(), convertView, bill);
            return convertView;
        }

    }
    
    public void onClick(View view) {
        // The floating button and the empty screen's create button both start bill creation. The
        // login button shows UserManager's dialog, which reports back to this view.
        if (view instanceof FloatingActionButton) {
            startCreateBill();
        } else if (view.getId() == R.id.bills_create_button) {
            startCreateBill();
        } else if (view.getId() == R.id.bills_login_button) {
            UserManager.getInstance(getContext()).setHandler(this).showLoginDialog();
        }
    }

    public void startCreateBill() {
        if (AuthUtils.getInstance(getContext()).isSessionValid()) {
            
            // Cancels any pending bill creation, so only one CreateBillActionView is held at a
            // time.
            if (createAction != null) {
                createAction.cancel();
                createAction = null;
            }
            
            createAction = new CreateBillActionView();
            createAction.setListener(this);
            createAction.perform(getContext());
        } else {
            // Without a valid session the login dialog is shown instead. A successful login
            // reaches userLoginSuccess, which rebuilds the screen and loads.
            UserManager.getInstance(getContext()).setHandler(this).showLoginDialog();
        }
    }

    public void userLoginSuccess() { updateContentView(); }
    
    public void userLoginFailure() { }

    public void updateContentView() {
        Context context = getContext();
        boolean loggedIn = AuthUtils.getInstance(context).isSessionValid();
        System.out.println("UPDATEOCNTENTVIEW: " + loggedIn + ", " + viewStatus + ", " + firstLoadDone);
        if (loggedIn == false) {
            showUnloggedView(context);
        } else {
            showLoggedView(context);
        }
    }

    public void showEmptyView(Context context) {
        // Returns early when this screen is already installed, so its views are not inflated
        // again.
        if (viewStatus == VIEW_STATUS_EMPTY ) { return; }
        viewStatus = VIEW_STATUS_EMPTY;
        
        View view = LayoutInflater.from(context).inflate(R.layout.bills_empty, null);
        view.findViewById(R.id.bills_create_button).setOnClickListener(this);
        TextView disclaimer = (TextView) view.findViewById(R.id.bills_disclaimer);
        ViewUtils.formatPrivacyText(disclaimer);
        setContentView(view);
    }
    
    public void showUnloggedView(Context context) {
        if (viewStatus == VIEW_STATUS_UNLOGGED ) { return; }
        viewStatus = VIEW_STATUS_UNLOGGED;
        
        View view = LayoutInflater.from(context).inflate(R.layout.bills_unlogged, null);
        TextView disclaimer = (TextView) view.findViewById(R.id.bills_disclaimer);
        ViewUtils.formatPrivacyText(disclaimer);
        view.findViewById(R.id.bills_login_button).setOnClickListener(this);
        setContentView(view);
    }
    
    public void showLoggedView(Context context) {
        // The list is rebuilt only when entering this state, but startLoading runs on every call,
        // so each content update refetches.
        if (viewStatus != VIEW_STATUS_LOGGED ) {
            viewStatus = VIEW_STATUS_LOGGED;
    
            View listView = ViewFactory.buildBaseListView(context, new RostersAdapter(), this, true, true);
            setContentView(listView);
        }
        
        startLoading();
    }

    @Override
    public View buildContentView(Context context, Object params) {
        return null;
    }
    
    @Override
    public void startLoading() {
        showLoader();
        // Stops and drops any earlier loader before building a new one, so only the latest is
        // kept. All loaders share the single handler.
        if (loader != null) {
            loader.stop();
            loader = null;
        }
        
        loader = APIUtils.buildAuthLoader(getContext(), "fantasy_rosters", "items", null, handler);
        loader.start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes bills directly, and that bill's id is passed to navigation.
        CalcioBill bill = bills.get(position);
        NavigationUtils.showBill(getContext(), bill.id);
    }
    

    public void actionError(ActionView sender, Exception exc) {  }
}
