/*
 * Keeps small values of the SDK (the logged-in user's id and name, the device id it made) in
 * the app's shared preferences.
 */
package com.ixlavik.lingdo.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlavik.lingdo.lib.core.SdkEnvironment;

public final class StorageUtil {

    private static SharedPreferences preferences() {
        return SdkEnvironment.getInstance().getContext().getSharedPreferences("lingdo", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return preferences().getString(key, null);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
