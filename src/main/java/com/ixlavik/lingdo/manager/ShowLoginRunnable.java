/*
 * Shows the channel's login. When the channel has signed the user in, its login_oauth_url is
 * checked on the platform's server; the verified user is kept in SdkState and StorageUtil and
 * handed to the listener. The channel's other answers (cancel, failure, and the logout that
 * comes later through the same callback) go to the listener as they are. The String params have
 * no use on this channel.
 */
package com.ixlavik.lingdo.manager;

import android.app.Activity;

import com.ixlavik.lingdo.common.bean.UserInfo;
import com.ixlavik.lingdo.lib.core.RequestCallback;
import com.ixlavik.lingdo.lib.core.RequestError;
import com.ixlavik.lingdo.lib.core.RequestHelper;
import com.ixlavik.lingdo.lib.utils.StorageUtil;
import com.ixlavik.lingdo.manager.channel.ChannelSdk;
import com.ixlavik.lingdo.manager.sdk.SdkState;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

import org.json.JSONObject;

import java.util.HashMap;

final class ShowLoginRunnable implements Runnable {

    final JointManager manager;
    final Activity activity;
    final PluginCallback listener;

    ShowLoginRunnable(JointManager manager, Activity activity, String params, PluginCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ChannelSdk.getInstance().showLoginView(activity, null, new PluginCallback() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                if (result.getStatus() != PluginResult.Status.OK) {
                    manager.onCallBack(listener, result.getStatus(), result.getMessage());
                    return;
                }
                HashMap<String, String> oauthParams = result.getMessage();
                manager.requestOauth("GET", oauthParams.get("login_oauth_url"), null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object answer) {
                        UserInfo user;
                        try {
                            user = RequestHelper.parse(UserInfo.class, (JSONObject) answer);
                        } catch (Exception e) {
                            onFail(new RequestError(e.toString()));
                            return;
                        }
                        SdkState.getInstance().setUserInfo(user, (JSONObject) answer);
                        SdkState.getInstance().setLoggedIn(true);
                        StorageUtil.put("plugin_user_id", user.openId);
                        StorageUtil.put("plugin_user_name", user.userName);
                        StorageUtil.put("idreamsky_openid", user.openId);
                        manager.onUserLoggedIn(activity);
                        manager.onCallBack(listener, PluginResult.Status.OK, user);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        manager.onCallBack(listener, PluginResult.Status.ERROR, error.message);
                    }
                });
            }
        });
    }
}
