/*
 * Defers one of two LaunchUrlCallback outcomes chosen by kind: 0 calls the failure handler and any
 * other value calls the response handler, each receiving only the owner captured at construction.
 */
package com.evdavia.calciolibrary;

/**
 * Runs the LaunchUrlCallback action selected by {@code kind}.
 */
public final class SoccerRunnable implements Runnable {
    public final int kind;
    public final LaunchUrlCallback owner;

    public SoccerRunnable(LaunchUrlCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LaunchUrlCallback.invokeFailureHandler(owner);
                return;
            default:
                LaunchUrlCallback.invokeResponseHandler(owner);
                return;
        }
    }
}
