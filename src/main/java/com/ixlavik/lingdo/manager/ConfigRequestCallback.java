/*
 * Answer of a config request (payInfos): the answer is kept in the config under the request's
 * key, and the caller is told that the request has finished, whether it succeeded or not.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.lib.config.ConfigManager;
import com.ixlavik.lingdo.lib.core.RequestCallback;
import com.ixlavik.lingdo.lib.core.RequestError;
import com.ixlavik.lingdo.lib.utils.LogUtil;

import java.util.HashMap;

final class ConfigRequestCallback implements RequestCallback {

    final JointManager manager;
    final JointManager.ConfigCallback callback;
    final String key;
    final HashMap<String, Integer> params;

    ConfigRequestCallback(JointManager manager, JointManager.ConfigCallback callback, String key, HashMap<String, Integer> params) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        ConfigManager.getInstance().setConfigValue(key, String.valueOf(result));
        finish();
    }

    @Override
    public void onFail(RequestError error) {
        LogUtil.warn(manager.tag, "config request " + key + " failed: " + error.message);
        finish();
    }

    private void finish() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
