// Stand-in for Huawei Mobile Services (com.huawei.hms), which the registry does not serve (Huawei serves it only from its own repository): the service HMS push delivers messages and tokens to; without the services nothing is delivered.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }
}
