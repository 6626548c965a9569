/*
 * Anything that can report a section id through getSectionId.
 */
package com.evdavia.calciolibrary.model;

public interface ICalcioAppSection {

    public String getSectionId();

}
