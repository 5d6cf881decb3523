/*
 * Handles QuickSDK's login result for one showLoginView call. On success it builds a verification
 * URL from the channel's token and uid, device identifiers and config values. It hands the URL to
 * the host as the only entry of a map. A null user and a failure both go to loginLedouSdkError,
 * and a cancel goes to loginLedouSdkCancle.
 */
package com.ixlavik.lingdo.channel;

import android.content.Context;
import android.util.Log;

import com.ixlavik.lingdo.lib.utils.NudidUtil;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;

final class SdkLoginListener implements LoginNotifier {

	final SdkPluginAiWan plugin;
	final Context context;
	final PluginCallback callback;
	SdkLoginListener(SdkPluginAiWan plugin,Context context,PluginCallback callback){
		this.plugin = plugin;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onSuccess(UserInfo user) {
		Log.i(plugin.logTag, "成功");
		if (user != null) {
			String token = user.getToken();
			String uid = user.getUID();
			String productCode = plugin.productCode;
			// When the config asks for a base URL, ServerUrls.BASE_URL is put in front of the
			// path; otherwise the path stays relative.
			String baseUrl = com.ixlavik.lingdo.lib.config.ConfigManager
					.getInstance().useBaseUrl() ? com.ixlavik.lingdo.lib.net.ServerUrls.BASE_URL
					+ "login/aiwan/android1.0"
					: "login/aiwan/android1.0";
			String udid = com.ixlavik.lingdo.lib.utils.DeviceUtils
					.getUdid(context);
			String nudid = NudidUtil.getNudid(context);
			// Each value, including the token and productCode read from the plugin, is added as-is
			// with no encoding step here; productCode is null if init stopped early.
			String url = baseUrl + "?udid=" + udid + "&nudid=" + nudid
					+ "&access_token=" + token + "&channel_id="
					+ com.ixlavik.lingdo.lib.config.ConfigManager
							.getInstance().getChannelId() + "&imei="
					+ com.ixlavik.lingdo.lib.utils.DeviceUtils
							.getImei(context)
					+ "&product_code="
					+ productCode + "&uid=" + uid;

			HashMap<String, String> oauthParams = new HashMap<String, String>(1);
			oauthParams.put("login_oauth_url", url);
			// With a null callback a successful login is not reported, while the error branches
			// pass the callback on regardless.
			if (callback != null) {
				plugin.loginLedouSdkSuccess(callback, oauthParams);
			}

		} else {
			plugin.loginLedouSdkError(callback, "用户为空！");
		}

	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.i(plugin.logTag, "登入失败"  );
		// The failure code is passed as the error text; msg is not used.
		plugin.loginLedouSdkError(callback, code);
	}

	@Override
	public final void onCancel() {
		Log.i(plugin.logTag, "取消登陆" );
		plugin.loginLedouSdkCancle(callback);
	}
}
