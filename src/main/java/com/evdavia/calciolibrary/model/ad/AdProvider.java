/*
 * Data holder for an ad provider: id, display name and two optional URLs.
 */
package com.evdavia.calciolibrary.model.ad;

public class AdProvider {

    // Vars
    public String id;
    public String name;
    public String privacyURL;
    public String adProvidersURL;

    // Types
    public AdProvider(String id, String name) {
        // Leaves privacyURL and adProvidersURL null.
        this.id = id;
        this.name = name;
    }

    public AdProvider(String id, String name, String privacyURL, String adProvidersURL) {
        this.id = id;
        this.name = name;
        this.privacyURL = privacyURL;
        this.adProvidersURL = adProvidersURL;
    }
}
