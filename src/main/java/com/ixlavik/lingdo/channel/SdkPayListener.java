/*
 * Passes QuickSDK's payment result for the order sent by pay() to that call's callback. Success,
 * failure and cancel each call the plugin's matching pay method. The order IDs, message and
 * addition are only logged.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.notifier.PayNotifier;

final class SdkPayListener implements PayNotifier {

	final SdkPluginAiWan plugin;
	final PluginCallback callback;
	SdkPayListener(SdkPluginAiWan plugin,PluginCallback callback){
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(String sdkOrderID, String cpOrderID,
			String addition) {
		Log.i(plugin.logTag, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
		// ai wan 支付成功回调
		plugin.payLedouSdkSuccess(callback);
	}

	@Override
	public final void onFailed(String cpOrderID, String errorMsg,
			String addition) {
		// Failures reported here and exceptions inside pay() both end in payLedouSdkError, so the
		// host cannot tell the two apart.
		Log.i(plugin.logTag, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + errorMsg);
		// ai wan 支付失败回调
		plugin.payLedouSdkError(callback);
	}

	@Override
	public final void onCancel(String cpOrderID) {
		Log.i(plugin.logTag, "支付取消，cpOrderID:" + cpOrderID);
		// ai wan 支付取消回调
		plugin.payLedouSdkCancel(callback);
	}

}
