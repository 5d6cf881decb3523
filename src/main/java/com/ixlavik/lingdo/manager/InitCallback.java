/*
 * The channel's init answer. On success the manager counts as initialized, the caller is told,
 * and the calls that DelayedInvoker kept meanwhile (a login made too early) are made.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.lib.core.DelayedInvoker;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

final class InitCallback implements PluginCallback {

    final JointManager manager;
    final PluginCallback callback;

    InitCallback(JointManager manager, PluginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onHandlePluginResult(PluginResult result) {
        boolean success = result.getStatus() == PluginResult.Status.OK;
        if (success) {
            manager.initFinished = true;
        }
        manager.onCallBack(callback, result.getStatus(), result.getMessage());
        if (success) {
            DelayedInvoker.getInstance().invokeAll();
        }
    }
}
