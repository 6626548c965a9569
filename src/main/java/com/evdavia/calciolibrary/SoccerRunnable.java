package com.evdavia.calciolibrary;

/**
 * Runs the SoccerActivity$1 action selected by {@code kind}.
 */
public final class SoccerRunnable implements Runnable {
    public final int kind;
    public final SoccerActivity$1 owner;

    public SoccerRunnable(SoccerActivity$1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 runs the failure handler; every other value runs the response handler.
        switch (kind) {
            case 0:
                SoccerActivity$1.invokeFailureHandler(owner);
                return;
            default:
                SoccerActivity$1.invokeResponseHandler(owner);
                return;
        }
    }
}
