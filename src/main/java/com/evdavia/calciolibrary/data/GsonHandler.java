/*
 * Turns raw JSON text into an instance of the given class with Gson and passes it to handleObject;
 * only String payloads reach it, so the loader must deliver raw text.
 */
package com.evdavia.calciolibrary.data;

import com.google.gson.Gson;

public abstract class GsonHandler<T> extends JSONHandler {
    Class<T> objectClass;

    public GsonHandler(Class<T> type) {
        objectClass = type;
    }

    @Override
    public void handleRaw(String raw) throws Exception {
        Gson gson = new Gson();
        T obj = gson.fromJson(raw, objectClass);
        handleObject(obj);
    }

    public abstract void handleObject(T obj) throws Exception;
}
