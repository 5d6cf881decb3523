/*
 * Addresses that the manager builds its requests on: the platform's server, which also creates
 * the orders.
 */
package com.ixlavik.lingdo.lib.constants;

import com.ixlavik.lingdo.lib.net.ServerUrls;

public final class Urls {
    public static final String BASE_URL = ServerUrls.BASE_URL;
    public static final String ORDER_URL = ServerUrls.BASE_URL;
}
