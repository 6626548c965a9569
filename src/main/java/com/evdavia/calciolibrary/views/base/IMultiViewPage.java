package com.evdavia.calciolibrary.views.base;

/**
 * Lets a paged view tell a page whether it is now the displayed one.
 */
public interface IMultiViewPage {
    public void setAsCurrentPage(boolean current);
}
