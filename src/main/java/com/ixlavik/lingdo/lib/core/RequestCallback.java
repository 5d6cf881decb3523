/*
 * Receives the answer of a request to the platform's server, or its error.
 */
package com.ixlavik.lingdo.lib.core;

public interface RequestCallback {
    void onSuccess(Object result);

    void onFail(RequestError error);
}
