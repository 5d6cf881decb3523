/*
 * Address of the game platform's server. It is a setting, the system property lingdo.base_url
 * (an address ending in "/"), read once when the SDK first talks to the server.
 */
package com.ixlavik.lingdo.lib.net;

public final class ServerUrls {
    public static final String BASE_URL = System.getProperty("lingdo.base_url", "");
}
