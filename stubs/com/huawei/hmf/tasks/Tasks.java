// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks), which the registry does not serve (Huawei serves it only from its own repository): makes tasks that have already failed (or, for the wear engine's test switch, succeeded); their listeners run on the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<TResult>() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
                handler.post(() -> listener.onComplete(this));
                return this;
            }

            @Override
            public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
                handler.post(() -> listener.onSuccess(result));
                return this;
            }

            @Override
            public Task<TResult> addOnFailureListener(OnFailureListener listener) {
                return this;
            }
        };
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return new Task<TResult>() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public boolean isSuccessful() {
                return false;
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
                return this;
            }

            @Override
            public Task<TResult> addOnFailureListener(OnFailureListener listener) {
                handler.post(() -> listener.onFailure(exception));
                return this;
            }
        };
    }
}
