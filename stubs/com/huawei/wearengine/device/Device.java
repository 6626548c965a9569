// Stand-in for the Huawei Wear Engine SDK (com.huawei.wearengine), which the registry does not serve (Huawei serves it only from its own repository): a paired wearable; only the wear engine creates them.
package com.huawei.wearengine.device;

public abstract class Device {

    public abstract String getName();

    public abstract boolean isConnected();
}
