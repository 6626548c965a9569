/*
 * Fills the adproviders_container with one AdProviderConsentItemView for each provider returned by
 * UserConsentManager, in list order.
 */
package com.evdavia.calciolibrary.views.settings.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.ad.AdProvider;
import com.evdavia.calciolibrary.utils.ads.consent.UserConsentManager;

import java.util.ArrayList;

/**
 * Allow users to see consent status for each ad provider
 */
public class AdSettingsView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public AdSettingsView(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ad_settings, this);

        ViewGroup adProvidersContainer = (ViewGroup)findViewById(R.id.adproviders_container);
        // The list is read once, at construction, so providers added later appear only in a newly
        // built view. An empty list leaves the container empty.
        ArrayList<AdProvider> adProviders = UserConsentManager.getInstance().getAdProviders();
        for(AdProvider provider : adProviders){
            AdProviderConsentItemView providerView = new AdProviderConsentItemView(context, provider);
            adProvidersContainer.addView(providerView);
        }
    }

    /**
     * Left as a no-op, so calling it changes no consent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
