/*
 * What a channel plug-in does for the SDK. ChannelSdk creates the plug-in that the config names
 * and hands it every call; the helpers below turn the channel's answers into the PluginResult
 * that the caller's callback gets. Calls that a channel may not need have an empty default.
 */
package com.ixlavik.lingdo.plugin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;
import com.ixlavik.lingdo.plugin.PluginResult.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * ChannelSdk creates subclasses by reflection, so each concrete channel needs a no-argument
 * constructor it can call; the abstract methods are the ones every channel must supply.
 */
public abstract class LingdoPluginApi {

    /**
     * Written only by setExtraObject and null until then; each plug-in instance keeps its own.
     */
    private Object extraObject;

    /**
     * ChannelSdk.getPayMethod reports this value.
     */
    public abstract int getPaymentMethod();

    public abstract void init(Context context, Map<String, Object> params, PluginCallback callback);

    public abstract void showLoginView(Context context, Map<String, Object> params, PluginCallback callback);

    public abstract void logout(Context context, PluginCallback callback);

    public abstract void changeAccount(Activity activity, PluginCallback callback);

    public abstract void showFloatView(Context activity);

    public abstract void dismissFloatView(Context activity);

    /**
     * ChannelSdk.pay hands over its raw Map here unchecked, so keys and values are whatever the
     * caller put in.
     */
    public abstract void pay(Context context, Map<String, Object> params, PluginCallback callback);

    public abstract void exit(Context context, PluginCallback callback);

    public abstract void releaseSdkResource(Context activity);

    public abstract void setExtraBundle(Bundle bundle);

    public abstract boolean isFuncSupport(int funcName);

    public abstract void onCreate(Context context, Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Context context, Bundle outState);

    public abstract void onStart(Context context);

    public abstract void onRestart(Context context);

    public abstract void onPause(Context context);

    public abstract void onNewIntent(Intent intent);

    public abstract void attachBaseContext(Context context);

    public abstract void onApplicationCreate(Context application);

    /**
     * ChannelSdk reaches only the Integer overload below; this int form runs when that overload is
     * not overridden.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onResume(Context context);

    public abstract void onStop(Context context);

    public abstract void onDestroy(Context context);

    /** What ChannelSdk calls; a channel that forwards results itself overrides this form. */
    public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        // Unboxing a null Integer would throw NullPointerException, but ChannelSdk passes only
        // Integer.valueOf results. Example: ChannelSdk.onActivityResult(1, 2, data) arrives as
        // Integer 1 and 2 and is forwarded here as int 1 and 2.
        onActivityResult(requestCode.intValue(), resultCode.intValue(), data);
    }

    /**
     * The default ignores the call; ChannelSdk has already turned every value of the map into a
     * String.
     */
    public void enterPlatform(Context context, Map<String, String> map, PluginCallback callback) {
    }

    /** Pay params that the channel adds to every order; null for none. */
    public HashMap<String, String> getPayParams(Activity activity) {
        return null;
    }

    public void setCurrentActivity(Activity activity) {
    }

    public void submitExtendData(Activity activity, String data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onUserLoggedIn() {
    }

    public void setExtraObject(Object object) {
        this.extraObject = object;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    /**
     * Each helper below hands the callback a PluginResult with a fixed status and message, except
     * that login success carries the oauthParams map and login error carries the caller's text.
     */
    public void initLedouSdkSuccess(PluginCallback callback) {
        result(callback, Status.OK, "init success");
    }

    public void initLedouSdkError(PluginCallback callback) {
        result(callback, Status.ERROR, "init failed");
    }

    /**
     * The callback must read getMessage as a HashMap here; since getMessage casts unchecked,
     * reading it as a String throws ClassCastException at the assignment.
     */
    public void loginLedouSdkSuccess(PluginCallback callback, HashMap<String, String> oauthParams) {
        result(callback, Status.OK, oauthParams);
    }

    public void loginLedouSdkError(PluginCallback callback, String message) {
        result(callback, Status.ERROR, message);
    }

    public void loginLedouSdkCancle(PluginCallback callback) {
        result(callback, Status.CANCEL, "login cancelled");
    }

    /**
     * A successful logout reports LOGOUT, not OK, while a failed one reports ERROR.
     */
    public void logoutLedouSdk(PluginCallback callback) {
        result(callback, Status.LOGOUT, "logout");
    }

    public void logoutLedouSdkError(PluginCallback callback) {
        result(callback, Status.ERROR, "logout failed");
    }

    public void payLedouSdkSuccess(PluginCallback callback) {
        result(callback, Status.OK, "pay success");
    }

    public void payLedouSdkError(PluginCallback callback) {
        result(callback, Status.ERROR, "pay failed");
    }

    public void payLedouSdkCancel(PluginCallback callback) {
        result(callback, Status.CANCEL, "pay cancelled");
    }

    public void exitLedouSdkDirect(PluginCallback callback) {
        result(callback, Status.OK, "exit");
    }

    /**
     * NO_CONFIRM_DIALOG differs from exitLedouSdkDirect's OK only in status, so the callback tells
     * the two exits apart by getStatus.
     */
    public void exitLedouSdkNoConfirmDialog(PluginCallback callback) {
        result(callback, Status.NO_CONFIRM_DIALOG, "exit without the channel's dialog");
    }

    /**
     * Every helper goes through here; a null callback drops the result without error.
     */
    private static void result(PluginCallback callback, Status status, Object message) {
        if (callback != null) {
            callback.onHandlePluginResult(new PluginResult(status, message));
        }
    }
}
