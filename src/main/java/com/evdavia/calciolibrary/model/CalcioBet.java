/*
 * Holds a bet's id, its name and its list of CalcioBetOdd entries.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioBet extends CalcioObject {
    //region Attributes
    public String id;
    public String name;
    public ArrayList<CalcioBetOdd> odds;
    //endregion
}
