/*
 * Shows the AdMob ad provider list from ConsentInformation as a list view, where tapping a row
 * opens that provider's privacy policy URL. Loading is synchronous: startLoading reads the list
 * into the shared adProviders field, hides the loader and refreshes the list. reload and
 * retryButtonClicked both just call startLoading. The inner adapter and the click handler both
 * index that same field by row position.
 */
package com.evdavia.calciolibrary.views.settings.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.List;

/**
 * This displays the official AdMob ad providers list
 */
public class AdmobAdProvidersView extends BaseLoadingView {

    /**
     * Stays null until startLoading runs; getCount treats null as zero rows, so the adapter draws
     * nothing before loading.
     */
    List<AdProvider> adProviders = null;

    public AdmobAdProvidersView(Context context) {
        super(context);
    }

    @Override
    public View buildContentView(Context context, Object intentData) {
        return ViewFactory.buildBaseListView(context, new ProvidersAdapter(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes adProviders directly, because the adapter builds row n
                // from element n.
                NavigationUtils.showURLExternally(getContext(), adProviders.get(position).getPrivacyPolicyUrlString());
            }
        });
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
        // The list comes back at once rather than through a callback, which is why the loader can
        // be hidden on the next line.
        adProviders = ConsentInformation.getInstance(getContext()).getAdProviders();
        hideLoader();
        refreshListView();
    }

    public class ProvidersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, with three providers loaded the list shows three rows; before loading
            // it shows none.
            return adProviders != null ? adProviders.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return adProviders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled row is reused as is and only its label is reset, so inflation happens
            // only for new rows.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_text, parent, false);
            }

            ((TextView) view.findViewById(R.id.listitem_label)).setText(adProviders.get(position).getName());

            // The background is chosen from the row position, so it must be reapplied on every
            // bind, including recycled rows.
            ViewFactory.setViewAlternateBg(view, position);
            return view;
        }
    }
}
