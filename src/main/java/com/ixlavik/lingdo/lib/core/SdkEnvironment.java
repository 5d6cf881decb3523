/*
 * Where the SDK runs: the context that IdsLingdo.initialize gives it, the config values that the
 * manager reads and the values stored for the logged-in user.
 */
package com.ixlavik.lingdo.lib.core;

import android.content.Context;

import com.ixlavik.lingdo.lib.config.ConfigManager;
import com.ixlavik.lingdo.lib.utils.StorageUtil;

public class SdkEnvironment {

    private static final SdkEnvironment sInstance = new SdkEnvironment();
    private Context context;

    public static SdkEnvironment getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getChannelId() {
        return ConfigManager.getInstance().getChannelId();
    }

    public boolean isOpenPlatform() {
        return Boolean.parseBoolean(getProperty("open_platform"));
    }

    public String getProperty(String key) {
        return ConfigManager.getInstance().getConfigValue(key);
    }

    public String getUserValue(String key) {
        return StorageUtil.get(key);
    }
}
