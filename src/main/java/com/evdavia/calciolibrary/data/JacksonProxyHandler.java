/*
 * Parses raw text into a typed object and also forwards the same text, as a JSONObject, to a
 * wrapped handler.
 */
package com.evdavia.calciolibrary.data;

import org.json.JSONObject;

public abstract class JacksonProxyHandler<T> extends JacksonHandler<T> {
    JSONHandler handler;

    public JacksonProxyHandler(Class<T> type, JSONHandler hnd) {
        super(type);
        handler = hnd;
    }

    @Override
    public void handleRaw(String string) throws Exception {
        // A failed typed parse or handleObject call does not prevent the forward to the wrapped
        // handler.
        try {
            super.handleRaw(string);
        } catch (Exception e) {
        }

        handler.handleJSONObject(new JSONObject(string));
    }

}
