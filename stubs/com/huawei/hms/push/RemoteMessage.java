// Stand-in for Huawei Mobile Services (com.huawei.hms), which the registry does not serve (Huawei serves it only from its own repository): a push message; only HMS creates them.
package com.huawei.hms.push;

import java.util.Map;

public abstract class RemoteMessage {

    /** The data payload as a JSON string. */
    public abstract String getData();

    public abstract Map<String, String> getDataOfMap();

    public abstract String getFrom();

    public abstract Notification getNotification();

    public abstract static class Notification {

        public abstract String getTitle();

        public abstract String getBody();

        public abstract String getSound();
    }
}
