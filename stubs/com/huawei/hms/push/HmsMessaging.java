// Stand-in for Huawei Mobile Services (com.huawei.hms), which the registry does not serve (Huawei serves it only from its own repository): topic subscriptions of HMS push, which fail because the services are not available.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class HmsMessaging {

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> subscribe(String topic) {
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }

    public Task<Void> unsubscribe(String topic) {
        return Tasks.fromException(new IllegalStateException("Huawei Mobile Services not available"));
    }
}
