/*
 * Receives loader results as Messages on the thread of this Handler's Looper and dispatches on the
 * payload type to the matching overridable callback. An exception thrown by any callback is passed
 * to handleError, so subclasses may throw.
 */
package com.evdavia.calciolibrary.data;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHandler extends Handler {
    public boolean convertErrorMessages = true;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // A null payload or any other type is ignored and no callback runs.
            Object result = msg.obj;
            if (result instanceof JSONObject) {
                handleJSONObject((JSONObject) result);
            } else if (result instanceof JSONArray) {
                handleJSONArray((JSONArray) result);
            } else if (result instanceof Exception) {
                handleError((Exception) result);
            } else if (result instanceof String) {
                handleRaw((String) result);
            }

        } catch (Exception ex) {
            handleError(ex);
            ex.printStackTrace();
        }
    }


    public void handleJSONArray(JSONArray array) throws Exception {

    }


    public void handleJSONObject(JSONObject object) throws Exception {

    }

    public void handleError(Exception error) {

    }

    public void handleRaw(String raw) throws Exception {

    }
}
