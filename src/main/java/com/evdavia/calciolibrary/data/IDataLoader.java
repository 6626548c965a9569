/*
 * Common controls shared by single and chained loaders: starting, running state and conditional
 * loading.
 */
package com.evdavia.calciolibrary.data;

public interface IDataLoader {
    boolean isRunning();

    void setLoadIfModified(boolean on);

    IDataLoader start();
}
