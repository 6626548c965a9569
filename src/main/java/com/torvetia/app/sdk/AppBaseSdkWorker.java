/*
 * Base WorkManager worker that checks the session before any SDK work: doWork reads
 * worker_session_id from the input data and returns failure when SessionValidator rejects it.
 * Otherwise it delegates to the subclass's doSdkWork.
 */
package com.torvetia.app.sdk;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

@Keep
abstract class AppBaseSdkWorker extends Worker {

    public AppBaseSdkWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Check for session
        String workerKey = getInputData().getString("worker_session_id");
        if (!SessionValidator.isValid(workerKey)) {
            // Session is not valid
            return Result.failure();
        }

        // Perform the work
        return doSdkWork();
    }

    public abstract Result doSdkWork();

}
