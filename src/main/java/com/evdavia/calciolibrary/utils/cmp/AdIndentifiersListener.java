package com.evdavia.calciolibrary.utils.cmp;

/**
 * Receives the advertising id and the TCF consent string once both are available.
 */
public interface AdIndentifiersListener {

    /**
     * Called when the ad identifiers have been loaded.
     *
     * @param advertId advertising identifier
     * @param tcfString TCF consent string
     */
    public void adIdentifiersLoaded(String advertId, String tcfString);

}
