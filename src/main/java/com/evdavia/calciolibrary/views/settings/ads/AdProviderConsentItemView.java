/*
 * Builds one settings row for a single ad provider and keeps its switch in step with the consent
 * stored by UserConsentManager. The constructor inflates the row, shows the provider name, hides
 * the privacy and provider-list buttons whose URL is null, and sets the switch from the stored
 * status. Toggling the switch writes PERSONALIZED or NON_PERSONALIZED back through setConsent.
 * Tapping a button opens its URL outside the app.
 */
package com.evdavia.calciolibrary.views.settings.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.ad.AdProvider;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ads.consent.UserConsentManager;

public class AdProviderConsentItemView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    AdProvider provider;

    public AdProviderConsentItemView(Context context, AdProvider provider){
        super(context);
        this.provider = provider;
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ad_provider_consent_item, this);

        ((TextView) findViewById(R.id.adprovider_name)).setText(provider.name);

        findViewById(R.id.adprovider_privacy_button).setOnClickListener(this);
        findViewById(R.id.adprovider_providers_button).setOnClickListener(this);

        // A null URL hides its button, so the row offers only links that exist; onClick repeats
        // the null check.
        if(provider.privacyURL == null){
            findViewById(R.id.adprovider_privacy_button).setVisibility(GONE);
        }

        if(provider.adProvidersURL == null){
            findViewById(R.id.adprovider_providers_button).setVisibility(GONE);
        }

        Switch switchView = (Switch) findViewById(R.id.adprovider_switch);
        // The listener is attached before setChecked, so if the stored status differs from the
        // layout's initial switch state, setChecked fires onCheckedChanged and writes that status
        // back through setConsent.
        switchView.setOnCheckedChangeListener(this);

        UserConsentManager consentManager = UserConsentManager.getInstance();
        // The switch is on only when the returned status is exactly PERSONALIZED; any other value
        // leaves it off.
        boolean checked = consentManager.initializeAndGetConsentStatus(context, provider, ConsentStatus.PERSONALIZED) == ConsentStatus.PERSONALIZED;
        switchView.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The id check keeps a listener call from any other button from changing consent.
        if(buttonView.getId() == R.id.adprovider_switch){

            ConsentStatus status = isChecked ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
            UserConsentManager.getInstance().setConsent(getContext(), provider, status);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both buttons share this listener, so the view id picks which provider URL to open.
        if(viewId == R.id.adprovider_privacy_button){
            if(provider.privacyURL != null){
                NavigationUtils.showURLExternally(getContext(), provider.privacyURL);
            }
        }
        else if(viewId == R.id.adprovider_providers_button){
            if(provider.adProvidersURL != null){
                NavigationUtils.showURLExternally(getContext(), provider.adProvidersURL);
            }
        }
    }
}
