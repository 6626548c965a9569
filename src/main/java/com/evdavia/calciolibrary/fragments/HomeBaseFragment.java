/*
 * Abstract home screen that holds one JSONLoader at a time. load stops the current loader, then
 * builds either the master loader or the detail loader, chosen by separateMasterLoad.
 */
package com.evdavia.calciolibrary.fragments;

import com.evdavia.calciolibrary.data.JSONLoader;

public abstract class HomeBaseFragment extends HomeFragment {
    JSONLoader loader = null;

    public abstract boolean hasMasterView();
    public abstract JSONLoader buildDetailLoader();
    /**
     * The default returns null, so a subclass that returns true from separateMasterLoad without
     * overriding this ends with a null loader.
     */
    public JSONLoader buildMasterLoader() { return null; }
    public abstract boolean separateMasterLoad();

    public void load() {
        // Stops the previous loader before its reference is replaced; without this it would keep
        // running with nothing tracking it.
        if(loader != null) {
            loader.stop();
        }
        if(separateMasterLoad()) {
            loader = buildMasterLoader();
        } else {
            loader = buildDetailLoader();
        }
    }

}
