package com.evdavia.calciolibrary.views.base;

/**
 * Declares a single callback that a message view's button click is routed to.
 */
public interface IMessageViewHandler {
    void messageButtonClicked();
}
