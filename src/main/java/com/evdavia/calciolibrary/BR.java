/*
 * Gives each listed name a fixed int id from 0 to 8, with _all at 0 and the other names numbered
 * in alphabetical order.
 */
package com.evdavia.calciolibrary;

public class BR {
    public static final int _all = 0;
    public static final int compactStyle = 1;
    public static final int item = 2;
    public static final int showAllMatches = 3;
    public static final int showEndedMatches = 4;
    public static final int showPendingMatches = 5;
    public static final int showRunningMatches = 6;
    public static final int teamInfo = 7;
    public static final int video = 8;
}
