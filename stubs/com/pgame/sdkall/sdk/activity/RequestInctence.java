/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the SDK's start with the application.
 */
package com.pgame.sdkall.sdk.activity;

import android.app.Application;

import com.pgame.sdkall.utils.LogUtil;

public class RequestInctence {
    private static final RequestInctence INSTANCE = new RequestInctence();

    public static RequestInctence getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application) {
        LogUtil.log("initApp " + application.getClass().getName());
    }
}
