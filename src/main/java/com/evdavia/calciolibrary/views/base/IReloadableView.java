package com.evdavia.calciolibrary.views.base;

/**
 * Declares a single reload hook; SubMultiView implements it by reloading every page.
 */
public interface IReloadableView {
    void reload();
}
