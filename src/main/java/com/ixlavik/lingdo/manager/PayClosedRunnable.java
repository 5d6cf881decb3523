/*
 * Tells the user, on the main thread, that paying is closed.
 */
package com.ixlavik.lingdo.manager;

import android.widget.Toast;

import com.ixlavik.lingdo.lib.core.SdkEnvironment;

final class PayClosedRunnable implements Runnable {

    final JointManager manager;

    PayClosedRunnable(JointManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(SdkEnvironment.getInstance().getContext(), "支付功能已关闭", Toast.LENGTH_SHORT).show();
    }
}
