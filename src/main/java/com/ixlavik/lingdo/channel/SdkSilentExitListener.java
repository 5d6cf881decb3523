/*
 * Installed on the game's own exit path. It only logs QuickSDK's outcome, because exit() has
 * already told the host through exitLedouSdkNoConfirmDialog.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;

final class SdkSilentExitListener implements ExitNotifier {
	
	final SdkPluginAiWan plugin;
	SdkSilentExitListener(SdkPluginAiWan plugin){
		this.plugin = plugin;
	}

	@Override
	public final void onSuccess() {
		Log.i(plugin.logTag, "退出成功");

	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.i(plugin.logTag, "退出失败：" + code);

	}
}
