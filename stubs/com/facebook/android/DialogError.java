// Stand-in for the old Facebook SDK (com.facebook.android); see FacebookError.
package com.facebook.android;

public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
