/*
 * Backs the navigation drawer list. A flat items list mixes section objects, menu item objects and
 * a marker string, and the adapter maps list positions onto it. Unless it is in settings mode, it
 * wraps that list with a fixed top row and a fixed bottom row. The first constructor fills the
 * list from the shared menu config, keeping only items whose feature is enabled; the second copies
 * a given item list as is. getView, isEnabled and onItemClick all go through getItemViewType, so
 * they share one position offset. The bottom row's theme and version buttons open selection
 * dialogs built in onClick, and setLiveMatchesActive drives a pulsing dot in the top row.
 */
package com.evdavia.calciolibrary.views.drawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.config.AppMenu;
import com.evdavia.calciolibrary.model.config.AppTheme;
import com.evdavia.calciolibrary.utils.AppConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ClickDispatcher;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list adapter, the item click listener and the click listener for the bottom row's
 * buttons, so one instance must be set as both adapter and item listener for the position mapping
 * to line up.
 */
public class DrawerAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "DrawerAdapter";

    /**
     * These values must stay within 0..getViewTypeCount()-1, because BaseAdapter uses them to
     * index its recycled views; adding a type means raising the count returned by
     * getViewTypeCount.
     */
    static final int VIEW_TYPE_TOP = 0;
    static final int VIEW_TYPE_SECTION_HEADER = 1;
    static final int VIEW_TYPE_MENU_ITEM = 2;
    static final int VIEW_TYPE_BOTTOM = 3;
    static final int VIEW_TYPE_GOALGURU = 4;

    /** Sentinel string inserted into items list to mark GoalGuru position. */
    static final String GOALGURU_MARKER = "__goalguru__";

    public interface IAppMenuHandler {
        void itemSelcted(AppMenu.AppMenuItem item);
    }

    /**
     * Each entry is an AppMenuSection, an AppMenuItem or GOALGURU_MARKER. getView and onItemClick
     * cast entries based on getItemViewType, so any other type added here would be treated as a
     * menu item and fail the cast.
     */
    ArrayList<Object> items;
    public IAppMenuHandler menuHandler;
    boolean isSettingsView;
    /**
     * Stored so that a top row inflated later still shows the dot if matches were already marked
     * live.
     */
    boolean liveMatchesActive = false;
    /**
     * Set only when the top row is inflated; until then setLiveMatchesActive can only record the
     * flag.
     */
    View liveDotView = null;
    int goalGuruInsertAfterSection = -1;
    /**
     * Shared by the daily results pill, the search icon and the GoalGuru button; when it is null
     * those views get no listener.
     */
    public View.OnClickListener clickListener;

    public static void onThemeClick(Context context, AppTheme nextTheme, AlertDialog alertDialog, View view) {
        setThemeAndDismiss(context, nextTheme, alertDialog, view);
    }

    public static void onAppVersionClick(Context context, GlobalAppManager.GlobalAppVersion nextAppVersion, AlertDialog alertDialog, View view) {
        setAppVersionAndDismiss(context, nextAppVersion, alertDialog, view);
    }


    public DrawerAdapter(boolean isSettings, View.OnClickListener onClickListener) {
        isSettingsView = isSettings;
        clickListener = onClickListener;
        buildMenu();
    }

    /**
     * Skips buildMenu, so the list holds no sections and no marker, and the items' enabled flags
     * are left as given.
     */
    public DrawerAdapter(boolean isSettings, final View.OnClickListener onClickListener, ArrayList<AppMenu.AppMenuItem> tabLeaguesMenuItems) {
        isSettingsView = isSettings;
        clickListener = onClickListener;
        items = new ArrayList<>(tabLeaguesMenuItems);
    }

    /**
     * Rebuilds items from scratch, writing each item's enabled flag from the feature config as it
     * goes, so it also mutates the shared AppMenu objects.
     */
    private void buildMenu() {
        AppMenu appMenu = AppUtils.getInstance().appMenu;
        AppConfig config = AppUtils.getInstance().appConfig;
        final ArrayList<AppMenu.AppMenuSection> sections = appMenu.sections;

        items = new ArrayList<>();
        for (final AppMenu.AppMenuSection section : sections) {
            final int header = section.textResource;
            // In the drawer, the live section only has its flags refreshed and is never added to
            // the list; in settings mode it is listed like any other section.
            if (!isSettingsView && header == R.string.drawer_title_live) {
                for (AppMenu.AppMenuItem item : section.items)
                    item.enabled = config.hasFeature(item.id);
            } else {

                boolean sectionParsed = false;
                for (AppMenu.AppMenuItem item : section.items) {
                    item.enabled = config.hasFeature(item.id);
                    if (item.enabled) {
                        // The header is added only when the first enabled item appears, so a
                        // section with no enabled items leaves nothing in the list. For example,
                        // with items A disabled and B enabled, the list gets [header, B].
                        if (!sectionParsed) {
                            // The marker is placed just before the news header, so the GoalGuru
                            // row shows above that section. Example: [marker, newsSection, B].
                            if (!isSettingsView && header == R.string.drawer_title_news
                                    && config.hasFeature("goalguru")) {
                                items.add(GOALGURU_MARKER);
                            }
                            items.add(section);
                            sectionParsed = true;
                        }
                        items.add(item);
                    }
                }

            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 5; // TOP + SECTION_HEADER + MENU_ITEM + BOTTOM + GOALGURU
    }

    @Override
    public int getCount() {
        // In the drawer, two extra positions are added for the top and bottom rows. For example, 5
        // items give a count of 7: position 0 is the top row, 6 is the bottom row, and 1..5 map to
        // items 0..4.
        return items.size() + (this.isSettingsView ? 0 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (!isSettingsView) {
            if (position == 0) return VIEW_TYPE_TOP;
            // items.size()+1 is the last position, because the top row shifts every item down by
            // one.
            if (position == items.size() + 1) return VIEW_TYPE_BOTTOM;
            // Turns the list position into an index into items; settings mode has no top row and
            // no shift.
            position--;
        }
        Object item = items.get(position);
        // The marker is compared with equals, so any string of equal content placed in items also
        // renders as the GoalGuru row.
        if (item instanceof String && GOALGURU_MARKER.equals(item)) {
            return VIEW_TYPE_GOALGURU;
        }
        if (item instanceof AppMenu.AppMenuSection)
            return VIEW_TYPE_SECTION_HEADER;
        return VIEW_TYPE_MENU_ITEM;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        Context context = parent.getContext();
        if (type == VIEW_TYPE_TOP) {
            // The top, bottom and GoalGuru rows are set up only when first inflated; a recycled
            // view of the same type is returned unchanged, already wired and labelled.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_drawer_top, null);
                View dailyResultsBtn = view.findViewById(R.id.daily_results_pill);
                liveDotView = view.findViewById(R.id.daily_results_live_dot);
                // Applies any live state set before this row existed.
                if (liveMatchesActive) {
                    liveDotView.setVisibility(View.VISIBLE);
                    startPulseAnimation();
                } else {
                    liveDotView.setVisibility(View.GONE);
                }
                if (clickListener != null) {
                    dailyResultsBtn.setOnClickListener(clickListener);
                    view.findViewById(R.id.drawer_search_icon).setOnClickListener(clickListener);
                }
            }
            return view;
        } else if (type == VIEW_TYPE_BOTTOM) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_drawer_bottom, null);
                @SuppressWarnings({"UnnecessaryLocalVariable"})
                View themeButton = view.findViewById(R.id.app_theme_button);
                // Both bottom buttons route to this adapter's onClick, which tells them apart by
                // view id.
                themeButton.setOnClickListener(this);
                TextView nameTextView = (TextView) view.findViewById(R.id.app_theme_name);
                AppTheme currentAppTheme = ThemeManager.getInstance(context).getCurrentTheme();
                nameTextView.setText(currentAppTheme.getName());
                View versionButton = view.findViewById(R.id.appversion_button);
                versionButton.setOnClickListener(this);
                GlobalAppManager.GlobalAppVersion globalAppVersion = GlobalAppManager.getInstance().getCurrentAppVersion();
                // When there is no current version, the name and icon keep whatever the layout
                // defines.
                if (globalAppVersion != null) {
                    TextView versionTextView = (TextView) view.findViewById(R.id.appversion_name);
                    versionTextView.setText(globalAppVersion.name);
                    ImageRetriever.getInstance(context).loadCachedImage(URLFactory.getBaseURL("appversion_icon", "[code]", globalAppVersion.code), (ImageView) view.findViewById(R.id.appversion_icon));
                }
            }
            return view;
        } else if (type == VIEW_TYPE_GOALGURU) {
            if (view == null) {
                // Unlike the other rows, this one is inflated against the parent with attachToRoot
                // false, so its root layout parameters from the XML are kept.
                view = LayoutInflater.from(context).inflate(R.layout.listitem_drawer_goalguru, parent, false);
                View btn = view.findViewById(R.id.goalguru_button);
                if (ThemeManager.getInstance(context).isDarkTheme()) {
                    btn.setBackgroundResource(R.drawable.drawer_goalguru_bg_dark);
                }
                if (clickListener != null) {
                    btn.setOnClickListener(clickListener);
                }
            }
            return view;
        }

        // Section headers and menu items are rebound on every call because recycled views may hold
        // another entry's text.
        if (!isSettingsView) position--;
        if (type == VIEW_TYPE_SECTION_HEADER) {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.listitem_drawer_section_header, null);
            TextView headerTextView = (TextView) view.findViewById(R.id.listitem_header);
            headerTextView.setText(((AppMenu.AppMenuSection) items.get(position)).textResource);
            return view;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_drawer, null);
        }
        AppMenu.AppMenuItem menuItem = (AppMenu.AppMenuItem) items.get(position);
        int resourceId = menuItem.textResource;
        // A positive resource id takes priority; otherwise the item's plain text is shown, as for
        // items that were not built from string resources.
        if (resourceId > 0) {
            TextView textView = (TextView) view.findViewById(R.id.league_label);
            textView.setText(resourceId);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.league_label);
            textView.setText(menuItem.text);
        }
        return view;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed, not the menu entry; the entry itself is reached through
        // items with the offset applied, as onItemClick does.
        return new Integer(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only menu items respond to taps. The top, bottom, header and GoalGuru rows handle their
        // own buttons or none.
        return getItemViewType(position) == VIEW_TYPE_MENU_ITEM;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The theme is chosen by the switch's checked state, so the boolean passed in is not used
        // directly.
        if (compoundButton.getId() == R.id.night_mode_switch) {
            boolean isNightMode = ((Switch) compoundButton).isChecked();
            ThemeManager.getInstance(compoundButton.getContext()).setTheme(isNightMode ? "dark" : "light");
        }
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick: " + view.getId());
        // Builds a card per theme inside a dialog; the card matching the current theme id gets an
        // outline.
        if (view.getId() == R.id.app_theme_button) {
            Context context = view.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_theme_selector, null);
            LinearLayout themesContainer = (LinearLayout) dialogView.findViewById(R.id.themes_container);

            ArrayList<AppTheme> themes = ThemeManager.getInstance(context).getThemes();
            String currentThemeId = ThemeManager.getInstance(context).getCurrentTheme().getId();

            AlertDialog dialog = ViewFactory.buildAlertDialog(context, R.string.theme_dialog_title, dialogView);

            float density = context.getResources().getDisplayMetrics().density;

            for (AppTheme theme : themes) {
                View card = LayoutInflater.from(context).inflate(R.layout.item_theme_card, themesContainer, false);
                ((ImageView) card.findViewById(R.id.apptheme_thumb)).setImageResource(theme.getThumbResourceId());
                ((TextView) card.findViewById(R.id.apptheme_name)).setText(theme.getName());

                MaterialCardView materialCard = (MaterialCardView) card.findViewById(R.id.theme_card);
                if (theme.getId().equals(currentThemeId)) {
                    materialCard.setStrokeColor(ColorStateList.valueOf(0xFFFFC107));
                    // Converts 2dp to pixels, rounding to nearest. For example, density 2.625
                    // gives 5.25 + 0.5 = 5.75, which truncates to 5px.
                    materialCard.setStrokeWidth((int) (2 * density + 0.5f));
                }

                // The dialog is created before the cards so each card's dispatcher can hold it.
                // Type 1 carries a theme, matching onThemeClick.
                card.setOnClickListener(new ClickDispatcher(context, 1, theme, dialog));
                themesContainer.addView(card);
            }
            dialog.show();
        } else if (view.getId() == R.id.appversion_button) {
            Context context = view.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_version_selector, null);
            LinearLayout versionsContainer = (LinearLayout) dialogView.findViewById(R.id.versions_container);

            List<GlobalAppManager.GlobalAppVersion> versions = GlobalAppManager.getInstance().getAppVersions();
            GlobalAppManager.GlobalAppVersion currentAppVersion = GlobalAppManager.getInstance().getCurrentAppVersion();
            // With no current version there is no real code to match against.
            String currentVersionCode = currentAppVersion != null ? currentAppVersion.code : "";

            float density = context.getResources().getDisplayMetrics().density;
            AlertDialog dialog = ViewFactory.buildAlertDialog(context, R.string.appversion_dialog_title, dialogView);
            // The dialog is registered with AppUtils before rows are added and before it is shown.
            AppUtils.getInstance().setGlobalDialog(dialog);

            for (int i = 0; i < versions.size(); i++) {
                GlobalAppManager.GlobalAppVersion version = versions.get(i);

                // Add thin divider between rows
                if (i > 0) {
                    View divider = new View(context);
                    LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * density + 0.5f));
                    divider.setLayoutParams(divParams);
                    divider.setBackgroundColor(0x15000000);
                    // The margin is 20dp on each side. For example, density 2 gives 40.5, which
                    // truncates to 40px.
                    int margin20 = (int) (20 * density + 0.5f);
                    ((LinearLayout.LayoutParams) divider.getLayoutParams()).setMargins(margin20, 0, margin20, 0);
                    versionsContainer.addView(divider);
                }

                View row = LayoutInflater.from(context).inflate(R.layout.item_version_row, versionsContainer, false);
                ImageRetriever.getInstance(context).loadCachedImage(
                        URLFactory.getBaseURL("appversion_icon", "[code]", version.code),
                        (ImageView) row.findViewById(R.id.version_icon));
                ((TextView) row.findViewById(R.id.version_name)).setText(version.name);

                // The tick is hidden by default in the row layout and shown only on the row whose
                // code equals the current one.
                if (version.code.equals(currentVersionCode)) {
                    row.findViewById(R.id.version_selected).setVisibility(View.VISIBLE);
                }

                // Type 2 carries an app version, matching onAppVersionClick.
                row.setOnClickListener(new ClickDispatcher(context, 2, version, dialog));
                versionsContainer.addView(row);
            }

            dialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int type = getItemViewType(i);
        if (type == VIEW_TYPE_MENU_ITEM && menuHandler != null) {
            // Undoes the top row offset so the index points into items. Type is checked first, so
            // the cast only runs on menu item positions.
            menuHandler.itemSelcted((AppMenu.AppMenuItem) items.get(i - (isSettingsView ? 0 : 1)));
        }
    }

    private static void setThemeAndDismiss(Context context, AppTheme nextAppTheme, AlertDialog alertDialog, View parent) {
        ThemeManager.getInstance(context).setTheme(nextAppTheme.getId());
        alertDialog.dismiss();
    }

    private static void setAppVersionAndDismiss(Context context, GlobalAppManager.GlobalAppVersion nextAppVersion, AlertDialog alertDialog, View parent) {
        // context must be an Activity, otherwise this cast throws ClassCastException.
        GlobalAppManager.getInstance().setAppVersion((Activity) context, nextAppVersion);

        alertDialog.dismiss();
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing DrawerAdapter.
     * The versions list is read once at construction, and later changes made elsewhere are not
     * picked up unless the list object itself is updated.
     */
    public class AppVersionsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        List<GlobalAppManager.GlobalAppVersion> versions;
        Context ctx;

        public AppVersionsAdapter(Context ctx) {
            this.ctx = ctx;
            versions = GlobalAppManager.getInstance().getAppVersions();
        }

        @Override
        public int getCount() {
            return versions.size();
        }

        @Override
        public Object getItem(int position) {
            return versions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GlobalAppManager.GlobalAppVersion appVersion = versions.get(i);
            Context context = viewGroup.getContext();
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_apptheme, null);
            }
            // Every call reloads the icon and rebinds the name, because recycled rows may belong
            // to another version.
            ImageRetriever.getInstance(context).loadCachedImage(URLFactory.getBaseURL("appversion_icon", "[code]", appVersion.code), (ImageView) view.findViewById(R.id.apptheme_thumb));
            TextView textView = (TextView) view.findViewById(R.id.apptheme_name);
            textView.setText(appVersion.name);
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            GlobalAppManager.GlobalAppVersion nextAppVersion = versions.get(i);
            // The list view's context must be an Activity; unlike setAppVersionAndDismiss, this
            // path dismisses no dialog.
            Activity activity = (Activity) adapterView.getContext();
            GlobalAppManager.getInstance().setAppVersion(activity, nextAppVersion);

        }
    }

    /**
     * Reuses the same row layout as the versions adapter, with a theme thumbnail resource in place
     * of a loaded image.
     */
    public class AppThemesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        Context ctx;
        ArrayList<AppTheme> themes;

        public AppThemesAdapter(Context ctx) {
            this.ctx = ctx;
            themes = ThemeManager.getInstance(ctx).getThemes();
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AppTheme theme = themes.get(i);
            Context context = viewGroup.getContext();
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.listitem_apptheme, null);
            }
            ((ImageView) view.findViewById(R.id.apptheme_thumb)).setImageResource(theme.getThumbResourceId());
            ((TextView) view.findViewById(R.id.apptheme_name)).setText(theme.getName());
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AppTheme theme = themes.get(i);
            Activity context = (Activity) adapterView.getContext();
            // Applies the theme by id; unlike setThemeAndDismiss, no dialog is dismissed here.
            ThemeManager.getInstance(context).setTheme(theme.getId());

        }
    }

    /**
     * Can be called before the top row exists. The flag is then applied when the row is inflated
     * in getView.
     */
    public void setLiveMatchesActive(boolean active) {
        liveMatchesActive = active;
        if (liveDotView != null) {
            if (active) {
                liveDotView.setVisibility(View.VISIBLE);
                startPulseAnimation();
            } else {
                // The animation is cleared as well as hidden, so the infinite pulse does not keep
                // running on a gone view.
                liveDotView.clearAnimation();
                liveDotView.setVisibility(View.GONE);
            }
        }
    }

    private void startPulseAnimation() {
        if (liveDotView == null) return;
        // The dot fades from full to 30% opacity over 800ms and back again, repeating forever, so
        // one full pulse takes 1.6s.
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.3f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        liveDotView.startAnimation(pulse);
    }
}
