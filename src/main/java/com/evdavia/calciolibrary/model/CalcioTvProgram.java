/*
 * A TV listing with a string date and time, a channel name and id, and a live flag.
 */
package com.evdavia.calciolibrary.model;

public class CalcioTvProgram {

    public String programmaName;
    public String programmaDate;
    public String programmaTime;
    public String canaleName;
    public String canaleId;
    public boolean live;

    public CalcioTvProgram() {
    }

}
