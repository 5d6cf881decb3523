/*
 * Tells the user, on the main thread, that the login is closed.
 */
package com.ixlavik.lingdo.manager;

import android.widget.Toast;

import com.ixlavik.lingdo.lib.core.SdkEnvironment;

final class LoginClosedRunnable implements Runnable {

    final JointManager manager;

    LoginClosedRunnable(JointManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(SdkEnvironment.getInstance().getContext(), "登录功能已关闭", Toast.LENGTH_SHORT).show();
    }
}
