/*
 * Passes QuickSDK's init result on to the plugin for the callback given to init: success calls
 * initLedouSdkSuccess and failure calls initLedouSdkError.
 */
package com.ixlavik.lingdo.channel;

import android.util.Log;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.notifier.InitNotifier;

final class SdkInitListener implements InitNotifier {
	
    final SdkPluginAiWan plugin;
    final PluginCallback callback;
    
    SdkInitListener(SdkPluginAiWan plugin, PluginCallback callback){
    	this.plugin = plugin;
    	this.callback = callback;
    }

	@Override
	public final void onSuccess() {
		Log.i(plugin.logTag, "初始化成功");
		plugin.initLedouSdkSuccess(callback);
	}

	@Override
	public final void onFailed(String code, String msg) {
		// Only msg is logged; the failure code is not passed on, and the host sees only the error
		// call.
		Log.i(plugin.logTag, "初始化失败:"+msg);
		plugin.initLedouSdkError(callback);
	}
}
