/*
 * Why a request to the platform's server failed.
 */
package com.ixlavik.lingdo.lib.core;

public class RequestError {
    public final String message;

    public RequestError(String message) {
        this.message = message;
    }
}
