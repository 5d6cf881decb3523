/*
 * Holds the channel plug-in, made on first use from the class that the config names
 * (plugin_sdk_class_name), and hands it every call of JointManager and IdsLingdo.
 */
package com.ixlavik.lingdo.manager.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixlavik.lingdo.lib.utils.PluginException;
import com.ixlavik.lingdo.manager.JointManager;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.interfaces.LingdoPluginApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method fetches the plug-in through plugin() and forwards to it, so the channel
 * class is loaded only at the first forwarded call, and JointManager must be able to give the
 * class name by then.
 */
public class ChannelSdk {

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static ChannelSdk sInstance;
    /**
     * Stays null until plugin() succeeds; a failed creation leaves it null, so the next call tries
     * again.
     */
    private LingdoPluginApi plugin;

    /**
     * Synchronized on the class so two threads cannot each create an instance.
     */
    public static synchronized ChannelSdk getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelSdk();
        }
        return sInstance;
    }

    /**
     * Synchronized on the instance so concurrent first calls build one plug-in. A missing class, a
     * class that is not a LingdoPluginApi, or one without a callable no-argument constructor all
     * end as an unchecked IllegalStateException, thrown to whichever forwarding method asked.
     */
    private synchronized LingdoPluginApi plugin() {
        if (plugin == null) {
            String name = JointManager.getInstance().getPluginSdkClassName();
            try {
                plugin = (LingdoPluginApi) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make the channel plug-in " + name, e);
            }
        }
        return plugin;
    }

    public void init(Context context, Map<String, Object> params, PluginCallback callback) {
        plugin().init(context, params, callback);
    }

    public void showLoginView(Activity activity, Map<String, Object> params, PluginCallback callback) {
        plugin().showLoginView(activity, params, callback);
    }

    /**
     * LingdoPluginApi.logout declares no checked exception, so only unchecked ones, such as
     * plugin()'s IllegalStateException, can come from here.
     */
    public void logout(Context context, PluginCallback callback) throws PluginException {
        plugin().logout(context, callback);
    }

    public void changeAccount(Activity activity, PluginCallback callback) {
        plugin().changeAccount(activity, callback);
    }

    public void exit(Context context, PluginCallback callback) {
        plugin().exit(context, callback);
    }

    /**
     * The raw Map goes to a parameter typed Map<String, Object> by unchecked conversion, so keys
     * that are not strings are not caught here.
     */
    @SuppressWarnings("unchecked")
    public void pay(Activity activity, Map params, PluginCallback callback) {
        plugin().pay(activity, params, callback);
    }

    /**
     * Null when the channel keeps the base default.
     */
    public HashMap<String, String> getPayParams(Activity activity) {
        return plugin().getPayParams(activity);
    }

    public int getPayMethod() {
        return plugin().getPaymentMethod();
    }

    /**
     * Class.getMethods lists every public method, inherited ones included, so names declared by
     * LingdoPluginApi or Object appear for any plug-in, and an overloaded name such as
     * onActivityResult appears more than once.
     */
    public List<String> getMethodNames() {
        List<String> names = new ArrayList<String>();
        for (Method method : plugin().getClass().getMethods()) {
            names.add(method.getName());
        }
        return names;
    }

    /**
     * Each value becomes its String.valueOf form before the plug-in sees it: an Integer 5 becomes
     * "5" and a null value becomes "null". A null userInfo map throws NullPointerException before
     * the plug-in is reached.
     */
    public void enterPlatform(Context context, Map<String, Object> userInfo, PluginCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : userInfo.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        plugin().enterPlatform(context, map, callback);
    }

    public void setCurrentActivity(Activity activity) throws PluginException {
        plugin().setCurrentActivity(activity);
    }

    public void setExtraBundle(Bundle bundle) {
        plugin().setExtraBundle(bundle);
    }

    public void setExtraObject(Object object) {
        plugin().setExtraObject(object);
    }

    public Object getExtraObject() {
        return plugin().getExtraObject();
    }

    public void submitExtendData(Activity activity, String data) {
        plugin().submitExtendData(activity, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        plugin().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onUserLoggedIn() {
        plugin().onUserLoggedIn();
    }

    public void showFloatView(Context context) {
        plugin().showFloatView(context);
    }

    public void dismissFloatView(Context context) {
        plugin().dismissFloatView(context);
    }

    public void releaseSdkResource(Context context) {
        plugin().releaseSdkResource(context);
    }

    public boolean isFuncSupport(int funcName) {
        return plugin().isFuncSupport(funcName);
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        plugin().onCreate(context, savedInstanceState);
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
        plugin().onSaveInstanceState(context, outState);
    }

    public void onNewIntent(Intent intent) {
        plugin().onNewIntent(intent);
    }

    /**
     * Boxing the ints selects the Integer overload, which the base class unboxes into the int
     * overload unless the channel overrides the Integer form itself; calling the int form directly
     * would skip such an override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugin().onActivityResult(Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
    }

    public void onRestart(Context context) {
        plugin().onRestart(context);
    }

    public void onStart(Context context) {
        plugin().onStart(context);
    }

    public void onResume(Context context) {
        plugin().onResume(context);
    }

    public void onPause(Context context) {
        plugin().onPause(context);
    }

    public void onStop(Context context) {
        plugin().onStop(context);
    }

    public void onDestroy(Context context) {
        plugin().onDestroy(context);
    }
}
