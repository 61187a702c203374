/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): what the app hands to init.
 */
package com.pgame.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {
    private Context mCtx;

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }
}
