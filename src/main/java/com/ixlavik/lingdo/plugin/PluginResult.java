/*
 * Result that a plug-in hands to a PluginCallback: a status and the message that goes with it.
 */
package com.ixlavik.lingdo.plugin;

public class PluginResult {

    public enum Status {
        OK, ERROR, CANCEL, TOKEN_EXIPRED, LOGOUT, NO_CONFIRM_DIALOG
    }

    private final Status status;
    private final Object message;

    public PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    @SuppressWarnings("unchecked")
    public <T> T getMessage() {
        return (T) message;
    }
}
