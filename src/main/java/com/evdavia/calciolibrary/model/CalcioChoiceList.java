/*
 * Single-selection list of choices: select moves the checked flag from the previous selection to
 * the new one and then notifies the listener, if one is set.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioChoiceList {
    ChoiceListener listener;
    public ArrayList<CalcioChoice> choices;
    CalcioChoice selectedChoice;

    public CalcioChoiceList() {
        super();
        this.choices = new ArrayList<>();
    }

    public void setListener(ChoiceListener l) {
        this.listener = l;
    }

    public void addChoice(CalcioChoice c) {
        choices.add(c);
    }

    /**
     * pos must be between 0 and the list size, or ArrayList throws IndexOutOfBoundsException;
     * choices at pos and after shift up by one.
     */
    public void addChoice(int pos, CalcioChoice c) {
        choices.add(pos, c);
    }

    public CalcioChoice getChoice(int position) {
        return this.choices.get(position);
    }

    public CalcioChoice getSelectedChoice() {
        return selectedChoice;
    }

    /**
     * c must not be null, or the call throws NullPointerException after unchecking the previous
     * choice. Selecting the current choice again leaves it checked and notifies the listener
     * again. Only the previous and new choices are touched, so a choice checked by other code
     * stays checked.
     */
    public void select(CalcioChoice c) {
        if (selectedChoice != null) {
            selectedChoice.checked = false;
        }
        selectedChoice = c;
        selectedChoice.checked = true;
        if (this.listener != null) {
            this.listener.choiceSelected(selectedChoice);
        }
    }

    public interface ChoiceListener {
        void choiceSelected(CalcioChoice choice);
    }

    public static class CalcioChoice {
        public int iconResourceId;
        public int labelResourceId;
        public String iconURL;
        public int badgeNumber;
        public boolean checkable;
        public String label;
        public Object choiceObject;
        public boolean checked;
        public boolean hidden;

        public CalcioChoice(String label, boolean checkable) {
            this(label, null, checkable);
        }

        public CalcioChoice(String label, Object object, boolean checkable) {
            super();
            this.iconResourceId = 0;
            this.label = label;
            this.checkable = checkable;
            this.choiceObject = object;
        }

        /**
         * Leaves label null, while the string constructors leave labelResourceId at 0.
         */
        public CalcioChoice(int labelResourceId, Object object, boolean checkable) {
            super();
            this.iconResourceId = 0;
            this.labelResourceId = labelResourceId;
            this.checkable = checkable;
            this.choiceObject = object;
        }
    }
}
