/*
 * Shows a news screen with a sidebar list of news sections next to a NewsView for the selected
 * section. The selected section is held in newsCategory, which comes from the fragment arguments
 * or from a sidebar click. A click in the sidebar updates the title and the notification icon,
 * then points the NewsView at the new section and reloads it. newsSections is built in onCreate
 * and read by both the sidebar adapter and its click handler. The notifications menu item shows,
 * and toggles, whether "news" notifications are active on the favorite for the current section.
 */
package com.evdavia.calciolibrary.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioCompetitionNewsSection;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.news.NewsView;

import java.util.ArrayList;

public class HomeNewsFragment extends HomeFragment {

    /**
     * Created in buildMainView; the sidebar click handler reuses this instance rather than
     * building a new one.
     */
    NewsView newsView=null;
    /**
     * When null, getSubtitle returns null and updateNotificationsIcon does nothing.
     */
    CalcioNewsSection newsCategory=null;
    /**
     * Index 0 is a header entry; adapter positions map one-to-one onto this list's indexes.
     */
    ArrayList<CalcioNewsSection> newsSections=null;
    /**
     * Assigned in onCreateOptionsMenu; until then updateNotificationsIcon returns without changes.
     */
    MenuItem notificationItem=null;

    /**
     * Static wrapper around the private method, called from the inner sidebar view.
     */
    public static void refreshNotificationsIcon(HomeNewsFragment fragment){
        fragment.updateNotificationsIcon();
    }

    public static HomeNewsFragment newInstance(CalcioNewsSection category) {
        Bundle args = new Bundle();
        // Read back under the same "category" key in onCreate.
        args.putParcelable("category", category);
        HomeNewsFragment fragment = new HomeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the item when the section has no notification support. Otherwise it shows the "on"
     * icon only if a favorite exists and its "news" type is active; with no favorite, the "off"
     * icon is used.
     */
    private void updateNotificationsIcon(){
        if (notificationItem!=null && newsCategory!=null){
            if (!newsCategory.supportsNotifications()){
                notificationItem.setVisible(false);
            } else {
                notificationItem.setVisible(true);
                CalcioFavoriteObject favorite = FavoritesManager.getInstance(getActivity()).getFavorite(newsCategory);
                int img_id = R.drawable.ic_notifications_off_white_24dp;
                if (favorite!=null && favorite.isNotificationTypeActive("news")){
                    img_id = R.drawable.ic_notifications_white_24dp;
                }
                notificationItem.setIcon(img_id);
            }
        }
    }


    @Override
    public String getSubtitle() {
        if (newsCategory!=null){
            return newsCategory.name;
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.term_news);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header goes in first, so the first selectable section is at index 1.
        newsSections = new ArrayList<CalcioNewsSection>();
        CalcioNewsSection header_item = new CalcioNewsSection();
        header_item.setHeaderText(getResources().getString(R.string.term_news));
        newsSections.add(header_item);

        AppUtils appUtils = AppUtils.getInstance();
        newsSections.add(new CalcioNewsSection("category", "1", getResources().getString(R.string.news_latest)));
        newsSections.add(new CalcioNewsSection("category", "2", getResources().getString(R.string.drawer_item_news_transfers)));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("sa183")));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("sb917")));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("pl875")));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("bl718")));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("lg143")));
        newsSections.add(new CalcioCompetitionNewsSection(appUtils.getLeague("li843")));

        // Arguments are read only here; later sidebar selections replace newsCategory without
        // changing the arguments.
        if (getArguments()!=null && getArguments().containsKey("category")){
            newsCategory = getArguments().getParcelable("category");
        }

        // Does nothing while notificationItem is still null; the calls from onCreateOptionsMenu
        // and onResume cover the icon later.
        updateNotificationsIcon();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_newssection, menu);
        // Relies on the notifications action being the first item of menu_newssection.
        notificationItem = menu.getItem(0);
        updateNotificationsIcon();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The main view loads news for the current newsCategory as soon as it is built.
        return new ViewWithSidebar(getContext()){
            @Override
            public View buildLeftView() {
                return new NewsSectionsView(getActivity());
            }

            @Override
            public View buildMainView() {
                newsView = new NewsView(getActivity(), newsCategory);
                newsView.reload();
                return newsView;
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_notifications){

            if (newsCategory.supportsNotifications()){
                // add returns the favorite whose "news" flag is then flipped, and the change is
                // saved.
                CalcioFavoriteObject favorite = FavoritesManager.getInstance(getActivity()).add(newsCategory);
                boolean enabled = favorite.isNotificationTypeActive("news");

                // toggle news notifications for this item
                FavoritesManager.getInstance(getActivity()).enableNotifications(favorite, "news", !enabled);
                FavoritesManager.getInstance(getActivity()).saveNewsSections();

                // The message follows the new state: if news was off (enabled false), the item is
                // now on and the "enabled" text is shown.
                int string_id = !enabled? R.string.favorite_notifications_enabled: R.string.favorite_notifications_disabled;
                Toast.makeText(getActivity(), getResources().getString(string_id, newsCategory.name),
                        Toast.LENGTH_SHORT).show();

                // Called last so the icon reflects the toggled flag.
                updateNotificationsIcon();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the icon from the favorites state each time the fragment resumes.
        updateNotificationsIcon();
    }

    /**
     * Sidebar listing newsSections. It needs no loading, so startLoading hides the loader at once,
     * and reload and retry do nothing.
     */
    public class NewsSectionsView extends BaseLoadingView implements AdapterView.OnItemClickListener{
        public NewsSectionsView(Context context) {
            super(context);
        }

        @Override
        public View buildContentView(Context context, Object data) {
            // The view itself is passed as the list's click listener.
            return ViewFactory.buildBaseListView(context, new NewsSectionsAdapter(), this, false, true);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            // pos indexes newsSections directly, and header rows are disabled in the adapter. The
            // field is set first because updateTitle and the icon refresh both read it.
            newsCategory = newsSections.get(pos);
            updateTitle();
            refreshNotificationsIcon(HomeNewsFragment.this);
            newsView.setNewsSection(newsCategory);
            newsView.reload();
        }

        @Override
        public void startLoading() {
            hideLoader();
        }

        @Override
        public void reload() {

        }

        @Override
        public void retryButtonClicked() {

        }
    }

    /**
     * Two row types, headers and sections, taken from newsSections in list order.
     */
    public class NewsSectionsAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            if (newsSections==null)
                return 0;
            else
                return newsSections.size();
        }

        @Override
        public Object getItem(int i) {
            return newsSections.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling header rows keeps them from being clicked.
            return !newsSections.get(position).isHeader();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 for headers, 1 for regular sections
            return newsSections.get(position).isHeader()?0:1;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            CalcioNewsSection section = newsSections.get(pos);
            // A recycled view always matches the row's layout, because getItemViewType keeps
            // headers and sections in separate recycling pools.
            if (convertView==null) {
                int layout_id = section.isHeader()? R.layout.listitem_header:R.layout.listitem_text;
                convertView = LayoutInflater.from(getContext()).inflate(layout_id, null);
            }

            if (section.isHeader()){
                ((TextView) convertView.findViewById(R.id.listitem_header)).setText(section.getHeaderText());
            } else {
                ((TextView) convertView.findViewById(R.id.listitem_label)).setText(section.name);
            }

            return convertView;
        }
    }
}
