/*
 * Callback through which an action view reports success or an exception.
 */
package com.evdavia.calciolibrary.views.actionviews;

public interface IActionViewListener {

    void actionSuccess(ActionView view);

    void actionError(ActionView view, Exception ex);

}
