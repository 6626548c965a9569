// Stand-in for the User Messaging Platform SDK (com.google.android.ump), which the registry does not serve: the parameters of a consent update.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
