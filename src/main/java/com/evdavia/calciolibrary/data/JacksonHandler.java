/*
 * Parses raw JSON text with Jackson into the target class, ignoring unknown properties, and passes
 * the result to handleObject. When an existing object implementing IMergeableData was supplied,
 * the parsed object is merged into it and that existing instance is delivered instead, so callers
 * keep one object across loads.
 */
package com.evdavia.calciolibrary.data;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evdavia.calciolibrary.data.viewmodel.IMergeableData;

public abstract class JacksonHandler<T> extends JSONHandler {
    private static final String TAG = "JacksonHandler";
    Class<T> objectClass;
    protected T existingObject;

    public JacksonHandler(Class<T> type) {
        objectClass = type;
    }

    public JacksonHandler(Class<T> type, T obj) {
        objectClass = type;
        existingObject = obj;
    }

    @Override
    public void handleRaw(String string) throws Exception {
        Object obj = parse(objectClass, string);
        Log.d(TAG, "handleRaw: " + existingObject);
        if (existingObject != null && existingObject instanceof IMergeableData) {
            ((IMergeableData) existingObject).merge(obj);
            obj = existingObject;
        }

        handleObject((T) obj);
    }

    /**
     * Builds a new mapper on each call; unknown JSON fields are ignored instead of failing, and
     * missing ones keep the class defaults.
     */
    public static <D> D parse(Class<D> clazz, String raw) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(raw, clazz);
    }

    public abstract void handleObject(T object) throws Exception;
}
