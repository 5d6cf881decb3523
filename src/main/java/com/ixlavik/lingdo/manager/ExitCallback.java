/*
 * Hands the channel's exit answer (exit now, or exit without the channel's dialog) to the
 * caller on the main thread.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

final class ExitCallback implements PluginCallback {

    final JointManager manager;
    final PluginCallback callback;

    ExitCallback(JointManager manager, PluginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onHandlePluginResult(PluginResult result) {
        manager.onCallBack(callback, result.getStatus(), result.getMessage());
    }
}
