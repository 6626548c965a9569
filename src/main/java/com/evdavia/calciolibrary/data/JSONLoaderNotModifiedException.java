/*
 * Signals an unchanged resource; fillInStackTrace returns this, so no stack is recorded.
 */
package com.evdavia.calciolibrary.data;

public class JSONLoaderNotModifiedException extends Exception {
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
