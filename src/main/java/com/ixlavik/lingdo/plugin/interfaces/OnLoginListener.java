/*
 * Told when a user has logged in to or out of the channel.
 */
package com.ixlavik.lingdo.plugin.interfaces;

import android.app.Activity;

public interface OnLoginListener {
    void onUserLoggedIn(Activity activity);

    void notifyLogout();
}
