// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks), which the registry does not serve (Huawei serves it only from its own repository): makes tasks that have already failed (or, for the wear engine's test switch, succeeded); their listeners run on the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return done(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return done(null, exception);
    }

    private static <TResult> Task<TResult> done(TResult result, Exception exception) {
        return new Task<TResult>() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public boolean isSuccessful() {
                return exception == null;
            }

            @Override
            public Exception getException() {
                return exception;
            }

            @Override
            public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
                handler.post(() -> listener.onComplete(this));
                return this;
            }

            @Override
            public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
                if (exception == null) {
                    handler.post(() -> listener.onSuccess(result));
                }
                return this;
            }

            @Override
            public Task<TResult> addOnFailureListener(OnFailureListener listener) {
                if (exception != null) {
                    handler.post(() -> listener.onFailure(exception));
                }
                return this;
            }
        };
    }
}
