/*
 * Links one match, bet and odd within a bill, together with its status, win flag and values.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioBillOdd extends CalcioObject {
    public CalcioMatch match;
    public CalcioBetOdd odd;
    public CalcioBet bet;
    public String status;
    public boolean won;
    public ArrayList<MatchOddValue> values;
}
