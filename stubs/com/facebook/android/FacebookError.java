// Stand-in for the old Facebook SDK (com.facebook.android), which cannot share a class path with the
// current Facebook SDK that the app uses.
package com.facebook.android;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
