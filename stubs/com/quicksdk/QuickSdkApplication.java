/*
 * Stand-in for QuickSDK's application class (the real SDK is a closed sign-in and billing
 * service). It only records that the application started.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		QuickSDK.handed("application onCreate");
	}
}
