/*
 * Shows an AdSettingsView with ads turned off, under the section id "ad_settings".
 */
package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.views.settings.ads.AdSettingsView;

public class AdSettingsActivity extends BaseMenuActivity {

    @Override
    public String defaultSectionId() {
        return "ad_settings";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity sets
        // itself up.
        showAds = false;
        super.onCreate(savedInstanceState);
        setContentView(new AdSettingsView(this));
    }
}
