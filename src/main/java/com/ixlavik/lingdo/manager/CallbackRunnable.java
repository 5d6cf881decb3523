/*
 * Hands one result to a callback; JointManager.onCallBack posts it to the main thread.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

/**
 * Status and message are fixed at construction, so the result delivered is the one held when the
 * runnable was made, whenever it runs.
 */
final class CallbackRunnable implements Runnable {

    final JointManager manager;
    final PluginCallback callback;
    final PluginResult.Status status;
    final Object message;

    CallbackRunnable(JointManager manager, PluginCallback callback, PluginResult.Status status, Object message) {
        this.manager = manager;
        this.callback = callback;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // A new PluginResult is built on each run, so the callback never shares a result object
        // with other deliveries.
        callback.onHandlePluginResult(new PluginResult(status, message));
    }
}
