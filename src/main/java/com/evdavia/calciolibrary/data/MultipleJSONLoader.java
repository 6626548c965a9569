/*
 * Runs a list of JSONLoaders one after another by chaining each to the next through queue(). Only
 * the first loader is started directly, and each later one starts when its predecessor delivers.
 * currentLoaderIndex tracks the loader this object started, and isRunning and stop act on it.
 */
package com.evdavia.calciolibrary.data;

import java.util.ArrayList;

public class MultipleJSONLoader implements IDataLoader {
    ArrayList<JSONLoader> loaders = new ArrayList<>();
    int currentLoaderIndex = -1;

    public MultipleJSONLoader() {

    }

    /**
     * Returns null for -1, for an index past the end, or for an empty list.
     */
    private JSONLoader getCurrentLoader() {
        return (currentLoaderIndex >= 0 && currentLoaderIndex < loaders.size()) ? loaders.get(currentLoaderIndex) : null;
    }

    private void startNextLoader() {
        currentLoaderIndex++;
        JSONLoader loader = getCurrentLoader();
        if (loader != null) {
            loader.start();
        }
    }

    public void addLoader(JSONLoader loader) {
        // Each loader starts the next one once it has completed.
        if (!loaders.isEmpty())
            loaders.get(loaders.size() - 1).queue(loader);
        // Order of addition is run order.
        loaders.add(loader);
    }

    @Override
    public boolean isRunning() {
        JSONLoader loader = getCurrentLoader();
        return loader != null ? loader.isRunning() : false;
    }

    @Override
    public void setLoadIfModified(boolean on) {
        for (JSONLoader l : loaders) {
            l.setLoadIfModified(on);
        }
    }

    public void stop() {
        if (currentLoaderIndex >= 0 && currentLoaderIndex < loaders.size()) {
            JSONLoader loader = loaders.get(currentLoaderIndex);
            // Stopping the current loader also stops every loader queued after it, because
            // JSONLoader.stop() follows the chain.
            loader.stop();
            currentLoaderIndex = -1;
        }
    }

    @Override
    public MultipleJSONLoader start() {
        // With an empty list the index becomes 0 and nothing starts.
        currentLoaderIndex = -1;
        startNextLoader();
        return this;
    }
}
