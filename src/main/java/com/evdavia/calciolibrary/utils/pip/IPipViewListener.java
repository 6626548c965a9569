package com.evdavia.calciolibrary.utils.pip;

/**
 * Told when the picture-in-picture player appears or goes away.
 */
public interface IPipViewListener {
    void pipVisibilityChanged(boolean visible);
}
