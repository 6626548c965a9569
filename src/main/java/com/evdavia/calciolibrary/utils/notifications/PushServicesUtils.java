/*
 * Chooses between Firebase Cloud Messaging and Huawei Push Kit for topic subscriptions. Google
 * Play services are checked first and win whenever they are available; Huawei Mobile Services
 * serve only as the fallback. When neither is available, subscribe and unsubscribe calls do
 * nothing beyond logging. mustUseHMS exposes the same decision to callers, and every call queries
 * availability again instead of caching it.
 */
package com.evdavia.calciolibrary.utils.notifications;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.HmsMessaging;

public class PushServicesUtils {
    private final static String TAG = "PushServicesUtils";

    /**
     * A null context counts as unavailable, and so does any status other than SUCCESS, such as
     * services that need an update.
     */
    private static boolean isGmsAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (result == ConnectionResult.SUCCESS)
                available = true;
        }
        Log.i(TAG, "isGmsAvailable: " + available);
        return available;
    }

    /**
     * Same contract as isGmsAvailable: a null context or any non-success status gives false.
     */
    private static boolean isHmsAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            int result = HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(context);
            if (result == ConnectionResult.SUCCESS)
                available = true;
        }
        Log.i(TAG, "isHmsAvailable: " + available);
        return available;
    }

    /**
     * True only when Google Play services are unusable and Huawei Mobile Services are present; a
     * device with both returns false, because Firebase is preferred.
     */
    public  static boolean mustUseHMS(Context ctx) {
        return !isGmsAvailable(ctx) && isHmsAvailable(ctx);
    }

    public  static void subscribeToTopic(Context ctx, String topic) {
        Log.i(TAG, "subscribeToTopic: "+topic);
        // The task returned by the Firebase call is not observed, so its outcome is not logged
        // here, unlike the Huawei branch.
        if (isGmsAvailable(ctx))
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        else if (isHmsAvailable(ctx)) {
            // The Huawei subscription completes asynchronously, and the listener only logs its
            // outcome. The try block catches exceptions thrown while starting the request.
            try {
                HmsMessaging.getInstance(ctx)
                        .subscribe(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "subscribe Complete");
                        } else {
                            Exception exp = task.getException();
                            String msg = "subscribe failed: ret=" + exp.getMessage();
                            Log.e(TAG, msg);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "subscribe failed: exception=" + e.getMessage());
            }
        }
    }

    /**
     * Uses the same provider order as subscribeToTopic, so an unsubscribe reaches the provider
     * used for the subscribe only as long as the device's service availability has not changed in
     * between.
     */
    public static void unsubscribeFromTopic(Context ctx, String topic) {
        Log.i(TAG, "unsubscribeFromTopic: "+topic);

        if (isGmsAvailable(ctx))
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        else if (isHmsAvailable(ctx)) {
            try {
                HmsMessaging.getInstance(ctx)
                        .unsubscribe(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "unsubscribe Complete");
                        } else {
                            Exception exp = task.getException();
                            String msg = "unsubscribe failed: ret=" + exp.getMessage();
                            Log.e(TAG, msg);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "unsubscribe failed: exception=" + e.getMessage());
            }
        }
    }
}
