package com.evdavia.calciolibrary.views.viewmodel;

/**
 * Estensione di ViewModelObject adatta a layout di tipo lista
 * Contiene un "type" accessibile tramite getType()
 */
public abstract class ListViewModelObject<T> extends ViewModelObject<T> {

    private int type;

    /**
     * type is fixed at construction and can only be read afterwards.
     */
    public ListViewModelObject(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
