/*
 * Implemented by data that can combine a newer T into itself.
 */
package com.evdavia.calciolibrary.data.viewmodel;

public interface IMergeableData<T> {
    void merge(T newData);
}
