/*
 * Contract for popups that build their own view and attach it to a supplied root.
 */
package com.evdavia.calciolibrary.views.base.popup;

import android.view.ViewGroup;

/**
 * Interface for popups
 */
public interface IBasePopup {
    public abstract void show(ViewGroup popupRoot);
}
