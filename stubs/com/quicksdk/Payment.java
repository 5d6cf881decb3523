/*
 * Stand-in for QuickSDK's billing: keeps the last order and role and answers every payment
 * unpaid; only a test sets paid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

	private static final Payment instance = new Payment();

	public boolean paid = false;
	public OrderInfo orderInfo;
	public GameRoleInfo gameRoleInfo;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		orderInfo = order;
		gameRoleInfo = roleInfo;
		QuickSDK.handed("pay " + order + " role " + roleInfo);
		if (paid) {
			QuickSDK.getInstance().payNotifier.onSuccess("Q" + order.getCpOrderID(), order.getCpOrderID(), order.getExtrasParams());
		} else {
			QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", order.getExtrasParams());
		}
	}
}
