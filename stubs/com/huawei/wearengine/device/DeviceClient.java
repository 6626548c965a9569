// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): lists paired wearables, which fails because Huawei Mobile Services are not available.
// Test switch: bond(device), called only by a test, makes the list answer with that one device (bond(null) undoes it); P2pClient then talks to it.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class DeviceClient {
    public static Device bonded;

    /** For tests only: a bonded watch */
    public static void bond(Device device) {
        bonded = device;
    }

    public DeviceClient() {
    }

    public Task<List<Device>> getBondedDevices() {
        if (bonded != null) return Tasks.fromResult(Collections.singletonList(bonded));
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }
}
