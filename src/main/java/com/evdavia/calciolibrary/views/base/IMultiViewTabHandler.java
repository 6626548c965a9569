package com.evdavia.calciolibrary.views.base;

/**
 * Receives tab clicks by position; MultiViewTab forwards its clicks here.
 */
public interface IMultiViewTabHandler {
    void tabClicked(int index);
}
