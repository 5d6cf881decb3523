/*
 * Ids of the device that the login check sends: the Android id, and the IMEI where the app may
 * read it ("" where it may not).
 */
package com.ixlavik.lingdo.lib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtils {

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (Exception e) {
            return "";
        }
    }
}
