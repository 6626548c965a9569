/*
 * String-to-string Hashtable; like any Hashtable, it rejects null keys and null values.
 */
package com.evdavia.calciolibrary.model;

import java.util.Hashtable;

public class CalcioTemplateValues extends Hashtable<String, String> {
}
