// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): messages to the app on a wearable, which fail because Huawei Mobile Services are not available.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.device.Device;

public class P2pClient {

    public P2pClient() {
    }

    public P2pClient setPeerPkgName(String peerPkgName) {
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        return this;
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }

    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }
}
