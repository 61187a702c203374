/*
 * Runs the SDK's base application setup, then initializes its request singleton with this
 * application when the process starts.
 */
package com.talvora.game;

import android.util.Log;

import com.pgame.sdkall.sdk.activity.QYApplication;
import com.pgame.sdkall.sdk.activity.RequestInctence;

public class MyApplication extends QYApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		RequestInctence.getInstance().initApp(this);
		Log.e("MyApplication", "=========>>onCreate()");
	}

}
