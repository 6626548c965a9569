/*
 * Holds the id and name of one odd offered by a bet.
 */
package com.evdavia.calciolibrary.model;

public class CalcioBetOdd extends CalcioObject {
    //region Attributes
    public String id;
    public String name;
    //endregion
}
