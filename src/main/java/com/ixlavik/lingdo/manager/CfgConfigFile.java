/*
 * The config file that ships with the app (assets/lingdo.cfg), as JointManager reads it;
 * ConfigManager loads it.
 */
package com.ixlavik.lingdo.manager;

import android.content.Context;

import com.ixlavik.lingdo.lib.config.ConfigManager;

final class CfgConfigFile {

    CfgConfigFile(Context context) {
        ConfigManager.getInstance().load(context);
    }

    String get(String key) {
        return ConfigManager.getInstance().getConfigValue(key);
    }
}
