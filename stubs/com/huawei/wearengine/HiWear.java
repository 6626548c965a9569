// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): entry point to the wearable clients.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

public final class HiWear {

    private HiWear() {
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }
}
