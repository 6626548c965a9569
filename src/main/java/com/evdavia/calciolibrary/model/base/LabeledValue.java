/*
 * Simple pair of a display label and its value string.
 */
package com.evdavia.calciolibrary.model.base;

public class LabeledValue {

    // Vars
    public String label;
    public String value;

    // Types
    public LabeledValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
