/*
 * Switches of the SDK's functions, read from the config: login_open and pay_open, each on
 * unless set to false.
 */
package com.ixlavik.lingdo.lib.utils;

import com.ixlavik.lingdo.lib.config.ConfigManager;

public class FuncManager {

    private static final FuncManager sInstance = new FuncManager();

    public static FuncManager getInstance() {
        return sInstance;
    }

    public boolean isPayOpen() {
        return isOpen("pay_open");
    }

    public boolean isLoginOpen() {
        return isOpen("login_open");
    }

    private boolean isOpen(String key) {
        return !"false".equals(ConfigManager.getInstance().getConfigValue(key));
    }
}
