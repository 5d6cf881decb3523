/*
 * Installed only when the channel shows its own exit dialog: a successful exit calls
 * exitLedouSdkDirect, while a failure is only logged and the host callback receives no result.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.notifier.ExitNotifier;

final class SdkExitListener implements ExitNotifier {

	final SdkPluginAiWan plugin;
	final PluginCallback callback;
	SdkExitListener(SdkPluginAiWan plugin,PluginCallback callback){
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public final void onSuccess() {
		Log.i(plugin.logTag, "退出成功");
		plugin.exitLedouSdkDirect(callback);
	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.i(plugin.logTag, "退出失败：" + code);
	}

}
