// Stand-in for the Prebid Mobile SDK (org.prebid.mobile), which the registry does not serve: OpenRTB signal values.
package org.prebid.mobile;

public class Signals {

    private Signals() {
    }

    public static class StartDelay {
        public static final StartDelay PreRoll = new StartDelay();

        private StartDelay() {
        }
    }
}
