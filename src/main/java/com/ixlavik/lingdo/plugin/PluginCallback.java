/*
 * Receives the result of a plug-in call.
 */
package com.ixlavik.lingdo.plugin;

public interface PluginCallback {
    void onHandlePluginResult(PluginResult result);
}
