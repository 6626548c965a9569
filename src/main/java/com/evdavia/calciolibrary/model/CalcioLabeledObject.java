/*
 * Contract for objects that produce a main label string with the help of an Android Context.
 */
package com.evdavia.calciolibrary.model;

import android.content.Context;

public interface CalcioLabeledObject {
    public String mainLabel(Context context);
}
