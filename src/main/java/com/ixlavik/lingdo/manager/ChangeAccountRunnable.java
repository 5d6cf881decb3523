/*
 * Asks the channel, on the main thread, to change the account; its answer goes to the callback.
 */
package com.ixlavik.lingdo.manager;

import android.app.Activity;

import com.ixlavik.lingdo.manager.channel.ChannelSdk;
import com.ixlavik.lingdo.plugin.PluginCallback;

final class ChangeAccountRunnable implements Runnable {

    final JointManager manager;
    final Activity activity;
    final PluginCallback callback;

    ChangeAccountRunnable(JointManager manager, Activity activity, PluginCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ChannelSdk.getInstance().changeAccount(activity, callback);
    }
}
