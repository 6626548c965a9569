/*
 * Pairs an int label with an ICalcioActionable whose perform method runs the action; both fields
 * are public and can be reassigned.
 */
package com.evdavia.calciolibrary.model;

public class CalcioAction {
    public int label;
    public ICalcioActionable actionable;

    public CalcioAction(int label, ICalcioActionable actionable) {
        this.label = label;
        this.actionable = actionable;
    }

    public interface ICalcioActionable {
        void perform();
    }

}
