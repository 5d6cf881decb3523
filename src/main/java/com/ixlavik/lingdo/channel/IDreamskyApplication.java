/*
 * Extends the QuickSDK application class so QuickSDK's start-up runs through super.onCreate(),
 * then writes one debug line under this class's simple name.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

public class IDreamskyApplication extends QuickSdkApplication {
	private String logTag = getClass().getSimpleName();

	/**
	 * QuickSDK的ApplicationLife方法必须，如果你的游戏有自己的Application，
	 * 并在AndroidMainfest中application中有用到，那么你需要继承这个类并重写响应的方法。
	 */
	@Override
	public void onCreate() {
		super.onCreate();// 必须
		Log.d(logTag, "IDreamskyApplicaton->onCreate");
	}
}
