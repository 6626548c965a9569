/*
 * Signals a missing resource; fillInStackTrace returns this, so throwing it records no stack.
 */
package com.evdavia.calciolibrary.data;

public class JSONLoaderNotFoundException extends Exception {
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
