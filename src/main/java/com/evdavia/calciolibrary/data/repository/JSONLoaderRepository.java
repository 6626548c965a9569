/*
 * Base for repositories that keep at most one running JSONLoader per key. Starting a new loader
 * under a key that is already in use stops the previous loader first.
 */
package com.evdavia.calciolibrary.data.repository;

import com.evdavia.calciolibrary.data.JSONLoader;

import java.util.HashMap;

public abstract class JSONLoaderRepository {
    /**
     * This is the shared key used by the single-argument startLoader, so those calls replace each
     * other's loader.
     */
    static final String DEFAULT_LOADER_KEY = "";

    HashMap<String, JSONLoader> loadersMap = new HashMap<>();

    public void startLoader(JSONLoader loader) {
        startLoader(DEFAULT_LOADER_KEY, loader);
    }

    public void startLoader(String key, JSONLoader loader) {
        if (loadersMap.containsKey(key)) {
            loadersMap.get(key).stop();
        }

        // The old loader is stopped before put, because put drops the map's reference to it.
        loadersMap.put(key, loader);

        loader.start();
    }
}
