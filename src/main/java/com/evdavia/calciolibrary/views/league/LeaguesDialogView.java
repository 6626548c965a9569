/*
 * Builds the body of a competition picker: a two-button toggle chooses between a main section and
 * a full-list section, a search field filters the full list, and a list shows the result. The
 * constructor picks the two sections, inflates the layout, attaches the adapter and registers
 * every listener. Toggle changes and text edits both end in applyFilter, which points the adapter
 * at either currentSection or a freshly built search result. Taps on competition rows go to the
 * LeagueSelectedListener; header rows are ignored. reset empties the search and re-checks the main
 * button.
 */
package com.evdavia.calciolibrary.views.league;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;

import java.util.ArrayList;

public class LeaguesDialogView extends LinearLayout {

    private EditText                 etSearch;
    private MaterialButtonToggleGroup toggleGroup;
    private MaterialButton           btnMain, btnAll;
    private ListView                 listView;

    private CalcioCompetitionsAdapter    adapter;
    private CalcioCompetitionsSection    mainSection;
    private CalcioCompetitionsSection    allSection;
    /**
     * Section shown while the search box is empty; written only by the toggle listener and read by
     * applyFilter.
     */
    private CalcioCompetitionsSection    currentSection;
    private LeagueSelectedListener       listener;

    // -------------------------------------------------------------------------

    public LeaguesDialogView(Context context,
                             CalcioCompetitionsSection[] sections,
                             LeagueSelectedListener listener) {
        super(context);
        this.listener = listener;

        // Identifica le due sezioni escludendo la sezione preferiti
        for (CalcioCompetitionsSection s : sections) {
            // Favorites are skipped, the first non-full-list section becomes main, and a later
            // full-list section overwrites an earlier one in allSection.
            if (s.isFavoritesSection) continue;
            if (s.isFullList) { allSection = s; }
            else if (mainSection == null) { mainSection = s; }
        }
        // When one kind is missing, the other fills both slots, so both toggle buttons show the
        // same list; if neither exists, both stay null.
        if (mainSection == null) mainSection = allSection;
        if (allSection  == null) allSection  = mainSection;
        currentSection = mainSection;

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.dialog_leagues, this, true);
        etSearch    = findViewById(R.id.et_search);
        toggleGroup = findViewById(R.id.toggle_group);
        btnMain     = findViewById(R.id.btn_main);
        btnAll      = findViewById(R.id.btn_all);
        listView    = findViewById(R.id.lv_leagues);

        tintSearchDrawable(context);
        setupSearchClearButton(context);

        // The adapter starts on mainSection so the first render matches the toggle's default
        // state.
        adapter = new CalcioCompetitionsAdapter(context, mainSection, true, false);
        adapter.useEnhancedHeaders = true;
        listView.setAdapter(adapter);

        // Default: Main
        toggleGroup.check(R.id.btn_main);
        // The check happens before the toggle listener is added, so styling is applied by hand
        // here instead of through onButtonChecked.
        styleToggleButtons(R.id.btn_main);

        // -----------------------------------------------------------------
        // Listener
        // -----------------------------------------------------------------

        toggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                // The group fires for the button losing its check as well as the one gaining it;
                // only the newly checked button changes the section.
                if (!isChecked) return;
                currentSection = (checkedId == R.id.btn_main) ? mainSection : allSection;
                styleToggleButtons(checkedId);
                // Re-filtering rather than setting the section directly keeps any typed query in
                // effect; with text present, the search list stays on screen.
                applyFilter();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void afterTextChanged(Editable s) { applyFilter(); }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalcioCompetition league = (CalcioCompetition) adapter.getItem(position);
                // An id of "0" marks a country header row (as searchResults treats it), so tapping
                // a header selects nothing.
                if (league != null && !league.id.equals("0")) {
                    listener.leagueSelected(league);
                }
            }
        });

        // Nasconde la tastiera quando l'utente scrolla la lista
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView v, int scrollState) {
                // Only a finger-driven drag hides the keyboard; flings and idle state changes
                // leave it open.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard();
                }
            }
            @Override public void onScroll(AbsListView v, int fvi, int vic, int total) {}
        });

        // Imposta minimumHeight all'altezza ottenuta dopo il primo passaggio di layout
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The listener removes itself first so the height is captured once, from the first
                // full layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Pinning the minimum height keeps the dialog from shrinking when a search narrows
                // the list or the toggle collapses.
                setMinimumHeight(getHeight());
            }
        });
    }

    // -------------------------------------------------------------------------
    // Reset
    // -------------------------------------------------------------------------

    /**
     * Resetta la view allo stato iniziale:
     * - pulisce la ricerca
     * - ripristina il toggle su "Main" (stesso comportamento della prima apertura)
     */
    public void reset() {
        etSearch.setText("");
        toggleGroup.check(R.id.btn_main);
    }

    // -------------------------------------------------------------------------
    // Ricerca
    // -------------------------------------------------------------------------

    private void applyFilter() {
        // Trimming means a query of only spaces counts as empty and shows the normal toggle view.
        String query = etSearch.getText().toString().trim().toLowerCase();
        if (query.length() > 0) {
            // Modalità ricerca: nasconde il toggle e cerca tra tutti i campionati
            setToggleCollapsed(true);
            // Search always runs over allSection, whatever the toggle currently selects.
            adapter.setSection(searchResults(allSection, query), true);
        } else {
            // Modalità normale: mostra il toggle e ripristina la lista corretta
            setToggleCollapsed(false);
            adapter.setSection(currentSection, true);
        }
    }

    /**
     * Filtra la sezione "Tutti": per ogni paese mantiene tutte le leghe se il
     * paese matcha la query, altrimenti le sole leghe che matchano, precedute
     * dall'intestazione del paese.
     */
    private CalcioCompetitionsSection searchResults(CalcioCompetitionsSection source, String query) {
        // Builds a new section so the source list is never changed and clearing the search can
        // restore it unchanged.
        CalcioCompetitionsSection out = new CalcioCompetitionsSection();
        out.leagues = new ArrayList<>();
        // The full-list flag is copied so the adapter treats the result like its source.
        out.isFullList = source.isFullList;

        boolean countryMatches = false;
        boolean countryAdded   = false;
        CalcioCompetition currentCountry = null;

        // Example with source [Italy(0), Serie A, Serie B, England(0), Premier League] and query
        // "serie": Italy does not match, Serie A does, so Italy is added once before it, then
        // Serie B; England and Premier League are dropped. With query "ital", every Italy
        // competition is kept under its header.
        for (CalcioCompetition item : source.leagues) {
            if (item.id.equals("0")) {
                // intestazione paese
                currentCountry = item;
                String cName = item.name != null ? item.name.toLowerCase() : "";
                countryMatches = cName.contains(query);
                // Each new header resets the flag so it is emitted at most once, and only if at
                // least one of its competitions survives.
                countryAdded   = false;
            } else {
                String lName = item.name != null ? item.name.toLowerCase() : "";
                if (countryMatches || lName.contains(query)) {
                    // Competitions that appear before any header are added without one.
                    if (currentCountry != null && !countryAdded) {
                        out.leagues.add(currentCountry);
                        countryAdded = true;
                    }
                    out.leagues.add(item);
                }
            }
        }
        return out;
    }

    // -------------------------------------------------------------------------
    // Toggle
    // -------------------------------------------------------------------------

    /**
     * Mostra/nasconde il gruppo toggle agendo sulla sua altezza e sul
     * margine superiore.
     */
    private void setToggleCollapsed(boolean collapsed) {
        // The cast requires the toggle group's parent to give it margin-aware layout params.
        android.view.ViewGroup.MarginLayoutParams lp =
                (android.view.ViewGroup.MarginLayoutParams) toggleGroup.getLayoutParams();
        if (collapsed) {
            // Collapsing uses zero height and zero alpha, not visibility, and removes the top
            // margin so no gap is left above the list.
            lp.height    = 0;
            lp.topMargin = 0;
            toggleGroup.setAlpha(0f);
        } else {
            lp.height    = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Expanding restores a 10dp top margin converted to pixels for the current screen
            // density.
            lp.topMargin = (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            toggleGroup.setAlpha(1f);
        }
        // The params are set back so the changed height and margin trigger a new layout.
        toggleGroup.setLayoutParams(lp);
    }

    // -------------------------------------------------------------------------
    // Clear button custom nel campo di ricerca
    // -------------------------------------------------------------------------

    /**
     * Configura il campo di ricerca per mostrare una X (ic_close) solo quando
     * c'è del testo, e per cancellare il testo al primo tap sulla X.
     * L'icona è tinta con il colore del tema tramite colorFilter SRC_IN.
     */
    private void setupSearchClearButton(Context context) {
        android.util.TypedValue tv = new android.util.TypedValue();
        context.getTheme().resolveAttribute(R.attr.color_text_primary_info, tv, true);
        int color = ContextCompat.getColor(context, tv.resourceId);

        // mutate gives this icon its own state, so the tint does not spread to other users of the
        // same drawable.
        Drawable clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_close).mutate();
        clearIcon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Called once so the icon matches whatever text the field holds at start.
        updateClearButton(clearIcon);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void afterTextChanged(Editable s) {
                updateClearButton(clearIcon);
            }
        });

        etSearch.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event of a tap is checked, and only while there is text to
                // clear.
                if (event.getAction() == MotionEvent.ACTION_UP && etSearch.getText().length() > 0) {
                    // Index 2 of the relative compound drawables is the end drawable, the clear
                    // icon when present.
                    Drawable drawableEnd = androidx.core.widget.TextViewCompat.getCompoundDrawablesRelative(etSearch)[2];
                    if (drawableEnd != null) {
                        // The hit zone runs from the icon's left edge to the view's right edge;
                        // for example, width 600, end padding 24 and icon width 48 give x >= 528.
                        int drawableStart = etSearch.getWidth() - etSearch.getPaddingEnd()
                                            - drawableEnd.getIntrinsicWidth();
                        if (event.getX() >= drawableStart) {
                            etSearch.setText("");
                            // Returning true consumes the tap so the field does not also move the
                            // cursor; clearing the text fires the watchers, which re-filter and
                            // remove the icon.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void updateClearButton(Drawable clearIcon) {
        // The start drawable (the tinted search icon) is read and passed back each time so only
        // the end slot changes.
        Drawable searchIcon = androidx.core.widget.TextViewCompat.getCompoundDrawablesRelative(etSearch)[0];
        if (etSearch.getText().length() > 0) {
            androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                etSearch, searchIcon, null, clearIcon, null);
        } else {
            androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                etSearch, searchIcon, null, null, null);
        }
    }

    // -------------------------------------------------------------------------
    // Styling helper
    // -------------------------------------------------------------------------

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        // Clearing focus drops the cursor as well as the keyboard.
        etSearch.clearFocus();
    }

    // -------------------------------------------------------------------------
    // Interfaccia pubblica
    // -------------------------------------------------------------------------

    public void setFavoriteListener(CalcioCompetitionsAdapter.FavoriteLeaguesChangeListener l) {
        // Valid at any time after construction, because the constructor always creates the
        // adapter.
        adapter.favoriteListener = l;
    }

    // -------------------------------------------------------------------------

    /**
     * Applica colori attivo/inattivo a tutti i pulsanti del toggle.
     */
    private void styleToggleButtons(int checkedId) {
        styleButton(btnMain, checkedId == R.id.btn_main);
        styleButton(btnAll,  checkedId == R.id.btn_all);
    }

    /**
     * Active buttons get an accent fill and border with background-colored text; inactive ones are
     * transparent with primary text color and an info-colored border. Each theme attribute is
     * resolved to the color resource it points at.
     */
    private void styleButton(MaterialButton btn, boolean active) {
        if (active) {
            android.util.TypedValue tv = new android.util.TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.color_accent, tv, true);
            int accent = ContextCompat.getColor(getContext(), tv.resourceId);
            btn.setBackgroundTintList(ColorStateList.valueOf(accent));
            getContext().getTheme().resolveAttribute(R.attr.color_bg_primary, tv, true);
            btn.setTextColor(ContextCompat.getColor(getContext(), tv.resourceId));
            btn.setStrokeColor(ColorStateList.valueOf(accent));
        } else {
            btn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            android.util.TypedValue tv = new android.util.TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.color_text_primary, tv, true);
            btn.setTextColor(ContextCompat.getColor(getContext(), tv.resourceId));
            // Bordo usa color_text_primary_info
            getContext().getTheme().resolveAttribute(R.attr.color_text_primary_info, tv, true);
            btn.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), tv.resourceId)));
        }
    }

    /**
     * Runs before setupSearchClearButton, so updateClearButton later reuses this tinted start
     * icon; if the layout gives the field no start drawable, nothing is tinted.
     */
    private void tintSearchDrawable(Context context) {
        android.util.TypedValue tv = new android.util.TypedValue();
        context.getTheme().resolveAttribute(R.attr.color_text_primary_info, tv, true);
        int color = ContextCompat.getColor(context, tv.resourceId);

        Drawable[] drawables = androidx.core.widget.TextViewCompat.getCompoundDrawablesRelative(etSearch);
        if (drawables[0] != null) {
            Drawable drawable = drawables[0].mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            androidx.core.widget.TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    etSearch, drawable, null, null, null);
        }
    }

    // -------------------------------------------------------------------------

    public interface LeagueSelectedListener {
        void leagueSelected(CalcioCompetition league);
    }
}
