/*
 * Stand-in for QuickSDK's Sdk entry: init answers the InitNotifier a moment later on the main
 * thread, exit answers the ExitNotifier, and the lifecycle calls are recorded in calls.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.notifier.InitNotifier;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

	static final long INIT_DELAY_MS = 300;
	private static final Sdk instance = new Sdk();

	/** Every call this stand-in received, e.g. "onResume" or "init YOUR_PRODUCT_CODE". */
	public final List<String> calls = new ArrayList<String>();

	public static Sdk getInstance() {
		return instance;
	}

	private void record(String call) {
		calls.add(call);
		QuickSDK.handed(call);
	}

	public void init(Activity activity, String productCode, String productKey) {
		record("init " + productCode);
		final InitNotifier notifier = QuickSDK.getInstance().initNotifier;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				notifier.onSuccess();
			}
		}, INIT_DELAY_MS);
	}

	public void exit(Activity activity) {
		record("exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		record("onCreate");
	}

	public void onStart(Activity activity) {
		record("onStart");
	}

	public void onRestart(Activity activity) {
		record("onRestart");
	}

	public void onResume(Activity activity) {
		record("onResume");
	}

	public void onPause(Activity activity) {
		record("onPause");
	}

	public void onStop(Activity activity) {
		record("onStop");
	}

	public void onDestroy(Activity activity) {
		record("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		record("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		record("onActivityResult " + requestCode + " " + resultCode);
	}
}
