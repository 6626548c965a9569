/*
 * Links a match and its matchday name to the TV programs listed for it.
 */
package com.evdavia.calciolibrary.model;

public class CalcioTvMatch extends CalcioObject {

    public String matchdayName = null;
    public CalcioMatch match = null;
    public CalcioTvProgram[] events = null;

    public CalcioTvMatch() {
    }

}
