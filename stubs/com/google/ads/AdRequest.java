// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    public enum ErrorCode {
        NO_FILL
    }

    private final Set<String> testDevices = new HashSet<>();

    public AdRequest addTestDevice(String device) {
        testDevices.add(device);
        return this;
    }
}
