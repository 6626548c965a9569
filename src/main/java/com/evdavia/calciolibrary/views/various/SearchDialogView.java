/*
 * Builds a search panel for teams and players. The user submits a query from the keyboard, and one
 * JSON response holding both result sets is parsed into the teams and players lists. The panel
 * then shows whichever list the Teams/Players toggle selects. The toggle, typing and a finished
 * load all pass through refreshList, which copies the active list into displayItems, notifies the
 * adapter and chooses between the list and the empty message. Any edit to the text stops the
 * running loader and clears both lists, so results from an older query are dropped as soon as the
 * query changes. Taps on a result go to the SearchResultSelectedListener given at construction.
 */
package com.evdavia.calciolibrary.views.various;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A LinearLayout that inflates the dialog_search layout into itself and wires the search field,
 * the toggle, the result list and the loader together in its constructor.
 */
public class SearchDialogView extends LinearLayout {

    private EditText etSearch;
    private MaterialButtonToggleGroup toggleGroup;
    private MaterialButton btnTeams;
    private MaterialButton btnPlayers;
    private ListView listView;
    private ProgressBar progressBar;
    private TextView tvEmpty;

    private SearchResultsAdapter adapter;
    /**
     * Kept so that a newer search or any text edit can stop a load that is still running.
     */
    private JSONLoader loader;
    /**
     * teams and players hold the parsed results of the last load. They are cleared on every edit
     * and on queries shorter than two characters.
     */
    private ArrayList<CalcioObject> teams = new ArrayList<>();
    private ArrayList<CalcioObject> players = new ArrayList<>();
    /**
     * Backing list the adapter reads by position. Only refreshList rebuilds it, from teams or
     * players.
     */
    private ArrayList<CalcioObject> displayItems = new ArrayList<>();
    /**
     * Called from item clicks without a null check, so a listener must be supplied.
     */
    private SearchResultSelectedListener listener;

    public SearchDialogView(Context context, SearchResultSelectedListener listener) {
        super(context);
        this.listener = listener;

        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.dialog_search, this, true);

        // Imposta altezza minima fissa (70% dello schermo)
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // For example, a 2000-pixel-high screen gives a minimum height of 1400 pixels, so the
        // panel keeps its size while the list is empty.
        setMinimumHeight((int) (screenHeight * 0.7));

        // Inizializza views
        etSearch = findViewById(R.id.et_search);
        toggleGroup = findViewById(R.id.toggle_group);
        btnTeams = findViewById(R.id.btn_teams);
        btnPlayers = findViewById(R.id.btn_players);
        listView = findViewById(R.id.lv_results);
        progressBar = findViewById(R.id.search_progress);
        tvEmpty = findViewById(R.id.tv_empty);

        // Tint icon search nell'EditText prima del setup clear button
        tintSearchDrawable(context);
        setupSearchClearButton(context);

        // Setup adapter
        adapter = new SearchResultsAdapter();
        listView.setAdapter(adapter);

        // Seleziona Teams toggle di default
        toggleGroup.check(R.id.btn_teams);
        // The checked listener is only added below, so this first check fires no callback and the
        // buttons have to be styled here by hand.
        styleToggleButtons(R.id.btn_teams);

        // Listener per toggle teams/players
        toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Switching buttons also reports the unchecked one with isChecked false. Ignoring that
            // event restyles and refreshes once per switch.
            if (!isChecked) return;
            styleToggleButtons(checkedId);
            refreshList();
        });

        // TextWatcher per auto-reset quando utente digita
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") from a tap on the clear icon.
                // Stopping the loader keeps a late response for the old query from refilling the
                // lists.
                if (loader != null) {
                    loader.stop();
                }
                teams.clear();
                players.clear();
                refreshList();
            }
        });

        // Editor action (Enter/Search)
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard's search action and a hardware Enter key, reacting to the
            // Enter press only on ACTION_DOWN.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                performSearch(v.getText().toString().trim());
                hideKeyboard();
                // Consuming the action stops the editor from running its default handling
                // afterwards.
                return true;
            }
            return false;
        });

        // Click su item della lista
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Guards against a click arriving after displayItems has been rebuilt with fewer
            // entries.
            if (position < 0 || position >= displayItems.size()) return;

            CalcioObject item = displayItems.get(position);
            // An item that is neither a team nor a player triggers no callback.
            if (item instanceof CalcioTeam) {
                listener.onTeamSelected((CalcioTeam) item);
            } else if (item instanceof CalcioPlayer) {
                listener.onPlayerSelected((CalcioPlayer) item);
            }
        });

        // Chiude la keyboard quando l'utente inizia a scrollare
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll hides the keyboard, not a fling or the list
                // settling.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Non serve fare nulla qui
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        // Clearing focus keeps the field from reopening the keyboard when the view regains focus.
        etSearch.clearFocus();
    }

    /**
     * Validates the query, shows the spinner and starts a loader whose handler fills teams and
     * players and then calls refreshList.
     */
    private void performSearch(String query) {
        // Se query vuota o troppo corta, resetta la lista
        if (query.length() < 2) {
            teams.clear();
            players.clear();
            refreshList();
            return;
        }

        // Traccia l'evento di ricerca
        EventTracker.trackEvent(getContext(), "searches");

        // Mostra loading
        progressBar.setVisibility(View.VISIBLE);
        // The list stays hidden until refreshList makes it visible again.
        listView.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);

        // Stop loader precedente
        if (loader != null) {
            loader.stop();
        }

        // Crea nuovo loader
        loader = new JSONLoader(URLFactory.getSearchURL(query), new JSONHandler() {
            @Override
            public void handleJSONObject(JSONObject root) throws Exception {
                // Check errore
                if (!root.isNull("error")) {
                    // As in handleError: the spinner ends, with no claim that nothing was found.
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // Both lists are emptied only once a non-error response has arrived, so the
                // previous results stay in memory while the request runs.
                teams.clear();
                players.clear();

                // Parse teams
                JSONArray jaTeams = root.getJSONObject("teams").getJSONArray("results");
                for(int p = 0; p < jaTeams.length(); p++) {
                    JSONObject jo = jaTeams.getJSONObject(p);
                    CalcioTeam t = new CalcioTeam();
                    t.id = jo.getString("id");
                    t.name = jo.getString("name");
                    // optBoolean gives false when "national" is absent. The optString calls give
                    // null, and a null category later hides the category label.
                    t.isNational = jo.optBoolean("national");
                    t.category = jo.optString("category", null);
                    t.country = new CalcioCountry();
                    t.country.iso = jo.optString("iso", null);
                    teams.add(t);
                }
                // Parse players
                JSONArray jaPlayers = root.getJSONObject("players").getJSONArray("results");
                for(int p = 0; p < jaPlayers.length(); p++) {
                    JSONObject jo = jaPlayers.getJSONObject(p);
                    CalcioPlayer pl = new CalcioPlayer();
                    pl.id = jo.getString("id");
                    pl.name = jo.getString("name");
                    // Each player needs a nested "t" object with both id and name, otherwise
                    // parsing throws at this entry.
                    JSONObject team = jo.getJSONObject("t");
                    pl.teamId = team.getString("id");
                    pl.team = team.getString("name");
                    pl.country = new CalcioCountry();
                    pl.country.iso = jo.optString("iso", null);
                    players.add(pl);
                }
                // Shows whichever list is toggled and hides the spinner, even when both result
                // arrays were empty.
                refreshList();
            }

            @Override
            public void handleJSONArray(JSONArray arr) throws Exception {
                // Non usato, ma necessario per implementare l'interfaccia
            }
            @Override
            public void handleError(Exception e) {
                // Only the spinner is cleared. The lists and the visibility of the result list are
                // left as they are.
                progressBar.setVisibility(View.GONE);
            }
        }, JSONLoader.MODE_OBJECT);

        loader.start();
    }

    /**
     * Shared by the toggle, the text watcher, short queries and finished loads, so it also hides
     * the spinner even while a load is still running.
     */
    private void refreshList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Mostra teams o players in base al toggle
        displayItems.clear();
        // Any checked id other than btn_teams, including none at all, selects the players list.
        ArrayList<CalcioObject> list = toggleGroup.getCheckedButtonId() == R.id.btn_teams ? teams : players;
        displayItems.addAll(list);
        adapter.notifyDataSetChanged();

        // Gestisci empty state
        String query = etSearch.getText().toString().trim();
        // For example, the query "ab" with no teams found shows the empty message, while "a" or an
        // empty field never does.
        if (displayItems.isEmpty() && query.length() >= 2) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the end-side clear icon: it appears only while the field holds text, and a tap on it
     * empties the field.
     */
    private void setupSearchClearButton(Context context) {
        // Risolvi color_text_primary_info
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.color_text_primary_info, typedValue, true);
        int tintColor = ContextCompat.getColor(context, typedValue.resourceId);

        // Carica drawable X e applica tint
        Drawable clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_close).mutate();
        clearIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // Sets the initial state, before any text change has fired the watcher below.
        updateClearButton(clearIcon);

        // TextWatcher per mostrare/nascondere
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                updateClearButton(clearIcon);
            }
        });

        // Gestisci tap su X
        etSearch.setOnTouchListener((v, event) -> {
            // A tap counts as a clear only when the field has text, since only then does
            // updateClearButton install the end icon.
            if (event.getAction() == MotionEvent.ACTION_UP && etSearch.getText().length() > 0) {
                Drawable drawableEnd = TextViewCompat.getCompoundDrawablesRelative(etSearch)[2];
                if (drawableEnd != null) {
                    // The icon is taken to sit just inside the end padding. For example, width
                    // 600, end padding 24 and icon width 48 make any tap at x 528 or more clear
                    // the field.
                    int drawableStart = etSearch.getWidth() - etSearch.getPaddingEnd() - drawableEnd.getIntrinsicWidth();
                    if (event.getX() >= drawableStart) {
                        etSearch.setText("");
                        // Consuming the event stops the EditText from also moving the cursor for
                        // this tap.
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /**
     * Colors a toggle button from theme attributes: a checked button is filled with the accent
     * color and uses the background color for its text, while an unchecked one is transparent with
     * the primary text color and an info-colored stroke.
     */
    private void styleButton(MaterialButton button, boolean checked) {
        if (checked) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.color_accent, typedValue, true);
            int accentColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
            button.setBackgroundTintList(ColorStateList.valueOf(accentColor));

            // The same TypedValue is reused, and resolveAttribute overwrites its fields.
            getContext().getTheme().resolveAttribute(R.attr.color_bg_primary, typedValue, true);
            int bgColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
            button.setTextColor(bgColor);
            button.setStrokeColor(ColorStateList.valueOf(accentColor));
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));

            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.color_text_primary, typedValue, true);
            int textPrimaryColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
            button.setTextColor(textPrimaryColor);

            getContext().getTheme().resolveAttribute(R.attr.color_text_primary_info, typedValue, true);
            int strokeColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
            button.setStrokeColor(ColorStateList.valueOf(strokeColor));
        }
    }

    /**
     * Styles both buttons at once, so exactly one of them looks checked for either toggle id.
     */
    private void styleToggleButtons(int checkedId) {
        styleButton(btnTeams, checkedId == R.id.btn_teams);
        styleButton(btnPlayers, checkedId == R.id.btn_players);
    }

    private void tintSearchDrawable(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.color_text_primary_info, typedValue, true);
        int tintColor = ContextCompat.getColor(context, typedValue.resourceId);

        // Index 0 of the relative compound drawables is the start drawable; a field without one is
        // left unchanged.
        Drawable searchIcon = TextViewCompat.getCompoundDrawablesRelative(etSearch)[0];
        if (searchIcon != null) {
            searchIcon = searchIcon.mutate();
            searchIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(etSearch, searchIcon, null, null, null);
        }
    }

    private void updateClearButton(Drawable clearIcon) {
        // Keeps the current start icon while swapping the end slot between the clear icon and
        // nothing.
        Drawable searchIcon = TextViewCompat.getCompoundDrawablesRelative(etSearch)[0];
        if (etSearch.getText().length() > 0) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(etSearch, searchIcon, null, clearIcon, null);
        } else {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(etSearch, searchIcon, null, null, null);
        }
    }

    /**
     * Lets the code showing the panel move focus to the search field.
     */
    public void requestSearchFocus() {
        etSearch.requestFocus();
    }

    /**
     * Receives the chosen result from a list click, with one callback per result type.
     */
    public interface SearchResultSelectedListener {
        void onTeamSelected(CalcioTeam team);
        void onPlayerSelected(CalcioPlayer player);
    }

    /**
     * Reads displayItems directly, so it shows whatever refreshList last copied there.
     */
    public class SearchResultsAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, 0 to 2. ListView then recycles a
            // convertView only for rows of the same type, so the casts in getView meet the
            // matching layout.
            return 3;
        }
        @Override
        public int getItemViewType(int position) {
            CalcioObject item = displayItems.get(position);
            // A header is checked first, so it gets type 0 whatever its class is.
            if (item.isHeader()) return 0;
            else if (item instanceof CalcioTeam) return 1;
            else return 2;
        }
        @Override
        public int getCount() {
            return displayItems.size();
        }
        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The id is the position, so it is only valid until displayItems is next rebuilt.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View v = convertView;
            // Inflating happens only without a recycled view; a reused row has all its fields
            // overwritten below.
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(getItemLayoutId(type), null);
            }
            CalcioObject item = displayItems.get(position);
            switch(type) {
                case 0: {
                    TextView tv = v.findViewById(R.id.listitem_header);
                    tv.setText(item.getHeaderText());
                    break;
                }
                case 1: {
                    CalcioTeam team = (CalcioTeam)item;
                    TextView tvName = v.findViewById(R.id.team_name);
                    tvName.setText(team.name);
                    TextView tvCategory = v.findViewById(R.id.team_category);
                    tvCategory.setText(team.category);
                    // Visibility is set for each row because recycled rows keep the state of the
                    // item they showed before.
                    tvCategory.setVisibility(team.category != null ? View.VISIBLE : View.GONE);
                    ImageView iv = v.findViewById(R.id.team_icon);
                    ViewFactory.setTeamImage(getContext(), iv, team);
                    iv = v.findViewById(R.id.country_icon);
                    ViewFactory.setCountryFlagResource(getContext(), iv, team.country);
                    break;
                }
                case 2: {
                    CalcioPlayer player = (CalcioPlayer)item;
                    TextView tvName = v.findViewById(R.id.player_name);
                    tvName.setText(player.name);
                    TextView tvTeam = v.findViewById(R.id.player_info);
                    tvTeam.setText(player.team);
                    tvTeam.setVisibility(player.team != null ? View.VISIBLE : View.GONE);
                    ImageView iv = v.findViewById(R.id.team_icon);
                    // Player rows pass no team object, only the teamId taken from the nested "t"
                    // entry.
                    ViewFactory.setTeamImage(getContext(), iv, null, player.teamId);
                    iv = v.findViewById(R.id.country_icon);
                    ViewFactory.setCountryFlagResource(getContext(), iv, player.country);
                    break;
                }
            }
            return v;
        }

        private int getItemLayoutId(int viewType) {
            switch (viewType) {
                case 1: return R.layout.listitem_search_team;
                case 2: return R.layout.listitem_search_player;
                // Type 0 and any unexpected type both fall back to the header layout.
                case 0: default: return R.layout.listitem_header;
            }
        }
    }
}
