// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks), which the registry does not serve (Huawei serves it only from its own repository): called when a task fails.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
