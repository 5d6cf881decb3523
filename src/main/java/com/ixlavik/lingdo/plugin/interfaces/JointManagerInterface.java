/*
 * What the SDK facade calls on JointManager.
 */
package com.ixlavik.lingdo.plugin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixlavik.lingdo.lib.utils.PluginException;
import com.ixlavik.lingdo.plugin.PluginCallback;

import java.util.Map;

/**
 * Results come back through the PluginCallback arguments; only hasMethod, getExtraObject and
 * getExtendValue return a value.
 */
public interface JointManagerInterface {
    void initSdk(Context context, PluginCallback callback);

    void showChargeView(Activity activity, String productId, String productName, float price, String extra, PluginCallback callback);

    void showChargeView(Activity activity, Map<Object, Object> map, PluginCallback callback);

    void showLoginView(Activity activity, String params, PluginCallback callback);

    /**
     * logout alone declares the checked PluginException, so every caller must catch or rethrow it.
     */
    void logout(Context context, PluginCallback callback) throws PluginException;

    void changeAccount(Activity activity, PluginCallback callback);

    void exit(Context context, PluginCallback callback);

    void enterPlatform(Context context, PluginCallback callback);

    void setInitListener(PluginCallback callback);

    /**
     * Matches by name only; in GameJobsTest "pay" is found and an unknown name is not.
     */
    boolean hasMethod(String method);

    void setCurrentActivity(Activity activity);

    void setExtraBundle(Bundle bundle);

    void setExtraObject(Object object);

    Object getExtraObject();

    void submitExtendData(Activity activity, String data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Reads a value of the login answer by key; after logging in as ann, GameJobsTest gets
     * "aiwan_ann" for "openId".
     */
    Object getExtendValue(String key);
}
