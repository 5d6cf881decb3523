/*
 * Passes QuickSDK logout results, set up during showLoginView, to the host callback: success calls
 * logoutLedouSdk and failure calls logoutLedouSdkError, logging the failure code.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.notifier.LogoutNotifier;

final class SdkLogoutListener implements LogoutNotifier {

	final SdkPluginAiWan plugin;
	final PluginCallback callback;
	SdkLogoutListener(SdkPluginAiWan plugin,PluginCallback callback){
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public final void onSuccess() {
		Log.i(plugin.logTag, "退出失败成功");
		plugin.logoutLedouSdk(callback);
	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.i(plugin.logTag, "退出登陆失败:" + code);
		plugin.logoutLedouSdkError(callback);
	}
}
