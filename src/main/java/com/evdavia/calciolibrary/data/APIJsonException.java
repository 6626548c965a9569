/*
 * Error taken from an API response envelope; errorCode stays null when the no-argument constructor
 * is used.
 */
package com.evdavia.calciolibrary.data;

public class APIJsonException extends Exception {
    public String errorCode;

    public APIJsonException() {
    }

    public APIJsonException(String code, String message) {
        super(message);
        errorCode = code;
    }
}
