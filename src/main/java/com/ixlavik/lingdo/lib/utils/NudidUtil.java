/*
 * The SDK's own id of this device: made once and kept in StorageUtil.
 */
package com.ixlavik.lingdo.lib.utils;

import android.content.Context;

public final class NudidUtil {

    public static String getNudid(Context context) {
        String nudid = StorageUtil.get("nudid");
        if (nudid == null) {
            nudid = UniqueIdUtil.generate();
            StorageUtil.put("nudid", nudid);
        }
        return nudid;
    }
}
