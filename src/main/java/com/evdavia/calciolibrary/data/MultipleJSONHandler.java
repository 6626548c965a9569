/*
 * Handler that carries the index of the loader a result belongs to; -1 means it has not been set.
 */
package com.evdavia.calciolibrary.data;

public class MultipleJSONHandler extends JSONHandler {
    private int currentLoaderIndex = -1;

    public int getCurrentLoaderIndex() {
        return currentLoaderIndex;
    }

    public void setCurrentLoaderIndex(int currentLoaderIndex) {
        this.currentLoaderIndex = currentLoaderIndex;
    }
}
