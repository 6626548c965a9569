// Stand-in for the User Messaging Platform SDK (com.google.android.ump), which the registry does not serve: an error of the consent flow.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
