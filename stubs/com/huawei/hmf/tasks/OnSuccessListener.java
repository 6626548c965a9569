// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks), which the registry does not serve (Huawei serves it only from its own repository): called when a task succeeds.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
