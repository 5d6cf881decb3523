/*
 * A pay request made while nobody is logged in: tells the user to log in first and gives the
 * caller an error.
 */
package com.ixlavik.lingdo.manager;

import android.widget.Toast;

import com.ixlavik.lingdo.lib.core.SdkEnvironment;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

final class NotLoggedInRunnable implements Runnable {

    final JointManager manager;
    final PluginCallback listener;

    NotLoggedInRunnable(JointManager manager, PluginCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(SdkEnvironment.getInstance().getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        listener.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "not logged in"));
    }
}
