/*
 * The SDK's payment manager; JointManager makes sure it exists before an order is created.
 */
package com.ixlavik.lingdo.manager.pay;

public class PaymentManager {

    private static final PaymentManager sInstance = new PaymentManager();

    public static PaymentManager getInstance() {
        return sInstance;
    }
}
