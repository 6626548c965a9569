/*
 * Screen for the Google ad providers. It turns ads off and sets the title before base setup, then
 * shows an AdmobAdProvidersView under the section id "admob_ad_providers".
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.views.settings.ads.AdmobAdProvidersView;

public class AdmobAdProvidersActivity extends BaseMenuActivity {

    @Override
    public String defaultSectionId() {
        return "admob_ad_providers";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        showAds = false;
        setTitle("Provider Google");
        super.onCreate(savedInstanceState);
        setContentView(new AdmobAdProvidersView(this));
    }
}
