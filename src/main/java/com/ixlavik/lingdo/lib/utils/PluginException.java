/*
 * Thrown when the channel cannot do what it was asked.
 */
package com.ixlavik.lingdo.lib.utils;

public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }
}
