/*
 * Tells the user, on the main thread, that an amount is below 1.
 */
package com.ixlavik.lingdo.manager;

import android.widget.Toast;

import com.ixlavik.lingdo.lib.core.SdkEnvironment;

final class AmountTooSmallRunnable implements Runnable {

    final JointManager manager;

    AmountTooSmallRunnable(JointManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(SdkEnvironment.getInstance().getContext(), "支付金额不能小于1元", Toast.LENGTH_SHORT).show();
    }
}
