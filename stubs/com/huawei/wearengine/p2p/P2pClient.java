// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): messages to the app on a wearable, which fail because Huawei Mobile Services are not available.
// Test switch: with a watch bonded by DeviceClient.bond (only a test does), messages to it succeed and their payloads are kept
// in sent (as UTF-8 text), and deliver(text), called only by a test, hands a message from the watch to the receiver registered for it, until it is unregistered.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class P2pClient {
    public static final List<String> sent = new CopyOnWriteArrayList<>();
    private static Receiver receiver;

    /** For tests only: a message from the bonded watch */
    public static void deliver(String text) {
        receiver.onReceiveMessage(new Message.Builder().setPayload(text.getBytes(StandardCharsets.UTF_8)).build());
    }

    public P2pClient() {
    }

    public P2pClient setPeerPkgName(String peerPkgName) {
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        return this;
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        if (DeviceClient.bonded != null && device == DeviceClient.bonded) {
            P2pClient.receiver = receiver;
            return Tasks.fromResult(null);
        }
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        if (receiver == P2pClient.receiver) {
            P2pClient.receiver = null;
            return Tasks.fromResult(null);
        }
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }

    public Task<Void> send(Device device, Message message, SendCallback sendCallback) {
        if (DeviceClient.bonded != null && device == DeviceClient.bonded) {
            sent.add(new String(message.getData(), StandardCharsets.UTF_8));
            return Tasks.fromResult(null);
        }
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }
}
