/*
 * Holds the SDK's settings: the config file that ships in the app's assets (lingdo.cfg), read
 * once, and the values that IdsLingdo.initialize adds from its Settings.
 */
package com.ixlavik.lingdo.lib.config;

import android.content.Context;

import com.ixlavik.lingdo.lib.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The file's values and those set later share one Properties map, so setConfigValue replaces a
 * value read from lingdo.cfg.
 */
public class ConfigManager {

    private static final String CONFIG_FILE = "lingdo.cfg";
    private static ConfigManager sInstance;
    private final Properties values = new Properties();
    /**
     * loaded turns true only after a successful read, so after a failed read (for example a
     * missing asset) the next load tries again.
     */
    private boolean loaded = false;

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    public synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // The reader decodes the file as UTF-8, whereas Properties.load on a raw InputStream
            // would read ISO-8859-1.
            values.load(new InputStreamReader(in, "UTF-8"));
            loaded = true;
        } catch (IOException e) {
            LogUtil.warn("ConfigManager", "cannot read " + CONFIG_FILE + ": " + e);
        }
    }

    public void setConfigValue(String key, String value) {
        values.setProperty(key, value);
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }

    public boolean useBaseUrl() {
        // parseBoolean is true only for "true" in any case, so an absent key reads as false.
        return Boolean.parseBoolean(getConfigValue("use_base_url"));
    }

    public String getChannelId() {
        return getConfigValue("channel_id");
    }
}
