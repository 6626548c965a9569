/*
 * Mutable holder of data plus status. Its transition methods set status, data and error together
 * and return this for chaining. A new instance starts as CREATED with no data and no error.
 */
package com.evdavia.calciolibrary.data.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Enables wrapper of data and state to be exposed via LiveData.
 */
public class StatefulData<T> {

    /**
     * ERROR can still carry data through dataAndError. Only SUCCESS and COMPLETE count as done.
     */
    public enum DataStatus {
        CREATED, SUCCESS, ERROR, LOADING, COMPLETE
    }

    @NonNull
    private DataStatus status;
    @Nullable
    private T data;
    @Nullable
    private Throwable error;

    public StatefulData() {
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
    }

    /**
     * Changes only the status. Any data or error already held is kept.
     */
    public StatefulData<T> complete() {
        this.status = DataStatus.COMPLETE;
        return this;

    }

    /**
     * Error state that keeps usable data, so getData stays non-null while getError reports the
     * failure.
     */
    public StatefulData<T> dataAndError(@NonNull T data, @NonNull Throwable error) {
        this.status = DataStatus.ERROR;
        this.data = data;
        this.error = error;
        return this;
    }

    /**
     * Clears the data, so getData returns null in this state.
     */
    public StatefulData<T> error(@NonNull Throwable error) {
        this.status = DataStatus.ERROR;
        this.data= null;
        this.error = error;
        return this;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @NonNull
    public DataStatus getStatus() {
        return status;
    }

    /**
     * Returns true if the data loading has completed or succeeded.
     */
    public boolean isDone() {
        return this.status == DataStatus.COMPLETE ||
                this.status == DataStatus.SUCCESS;
    }

    /**
     * Clears both data and error, so any earlier content is hidden until success or dataAndError
     * is called.
     */
    public StatefulData<T> loading() {
        this.status = DataStatus.LOADING;
        this.data = null;
        this.error = null;
        return this;

    }

    public StatefulData<T> success(@NonNull T data) {
        this.status = DataStatus.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }
}
