/*
 * Registers a single AGConnect component named "Google" that supplies the AuthApi implementation.
 * The component factory and the activity-lifecycle hook both use whatever
 * GoogleAuthHelper.getInstance() returns.
 */
package com.huawei.agconnect.auth.google;

import com.huawei.agconnect.api.component.Component;
import com.huawei.agconnect.api.component.ComponentRegistrar;
import com.huawei.agconnect.auth.api.AuthApi;

import java.util.ArrayList;
import java.util.List;

public class GoogleAuthRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        List<Component<?>> cs = new ArrayList<>();
        cs.add(new Component.Builder().setName("Google")
                .setApi(AuthApi.class)
                .setCreator(new Component.ComponentFactory() {
                    @Override
                    public Object create() {
                        // The factory builds nothing itself; each create call returns the result
                        // of GoogleAuthHelper.getInstance().
                        return getAuthApi();
                    }

                    public AuthApi getAuthApi() {
                        return GoogleAuthHelper.getInstance();
                    }
                })
                .setActivityLifecycle(GoogleAuthHelper.getInstance())
                .build());
        return cs;
    }
}
