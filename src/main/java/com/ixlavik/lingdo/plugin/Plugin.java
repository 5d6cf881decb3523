/*
 * Base of the SDK's plug-ins: initialize runs onInitialize once a context exists, and post runs
 * work on the main thread.
 */
package com.ixlavik.lingdo.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Plugin {

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void onInitialize(Context context);

    public void initialize(Context context) {
        onInitialize(context);
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
