/*
 * Plain holder for an error code and description, with no behaviour.
 */
package com.evdavia.calciolibrary.data;

public class XMLError {
    public String description;

    public int code;
}
