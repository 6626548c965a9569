// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): lists paired wearables, which fails because Huawei Mobile Services are not available.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.List;

public class DeviceClient {

    public DeviceClient() {
    }

    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }
}
