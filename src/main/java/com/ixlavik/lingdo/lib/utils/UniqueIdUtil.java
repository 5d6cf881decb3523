/*
 * Makes ids that no other call makes again.
 */
package com.ixlavik.lingdo.lib.utils;

import java.util.UUID;

public final class UniqueIdUtil {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
