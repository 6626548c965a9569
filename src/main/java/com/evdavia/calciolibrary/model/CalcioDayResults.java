/*
 * Pairs one matchday with its matches; matches starts as an empty array, not null.
 */
package com.evdavia.calciolibrary.model;

public class CalcioDayResults {

    public CalcioMatchDay matchday = null;
    public CalcioMatch[] matches = new CalcioMatch[]{};
}
