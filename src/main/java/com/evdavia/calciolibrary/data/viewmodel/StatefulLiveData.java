/*
 * MutableLiveData of StatefulData whose post methods each set a freshly built StatefulData, so
 * observers never see an emitted object change afterwards.
 */
package com.evdavia.calciolibrary.data.viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * Enables wrapper of data and state to be exposed via LiveData.
 */
public class StatefulLiveData<T> extends MutableLiveData<StatefulData<T>> {

    /**
     * Returns null both when no value has been set yet and when the current state holds no data.
     */
    public T getData() {
        if (getValue() != null) {
           return getValue().getData();
        }

        return null;
    }

    /**
     * Returns true if the data loading has completed or succeeded.
     */
    public boolean isDone() {
        return getValue() != null && getValue().isDone();
    }

    /**
     * A fresh StatefulData has null data, so completing drops any data held before, and getData
     * then returns null.
     */
    public void postComplete() {
        StatefulData<T> result = new StatefulData<>();

        setValue(result.complete());
    }

    /**
     * Despite the post prefix, these methods call setValue, which LiveData only allows on the main
     * thread.
     */
    public void postDataWithError(T data, Throwable error) {
        StatefulData<T> result = new StatefulData<>();
        setValue(result.dataAndError(data, error));
    }

    public void postError(Throwable error) {
        StatefulData<T> result = new StatefulData<>();

        setValue(result.error(error));
    }

    public void postLoading() {
        StatefulData<T> result = new StatefulData<>();

        setValue(result.loading());
    }

    public void postSuccess(T data) {
        StatefulData<T> result = new StatefulData<>();

        setValue(result.success(data));
    }
}
