/*
 * Handles the order-creation response for a pay request. On success it copies the caller's pay
 * map, adds order fields from the Payment and game and player data from SdkState, and calls the
 * channel's pay. The PayResultListener it passes carries a JsonMap of order id, server id and
 * extra info for the final success result. On failure, or when any of this throws, it reports
 * ERROR through JointManager.onCallBack.
 */
package com.ixlavik.lingdo.manager;

import android.app.Activity;

import com.ixlavik.lingdo.common.json.JsonMap;
import com.ixlavik.lingdo.lib.core.RequestCallback;
import com.ixlavik.lingdo.lib.core.RequestError;
import com.ixlavik.lingdo.lib.core.SdkEnvironment;
import com.ixlavik.lingdo.manager.channel.ChannelSdk;
import com.ixlavik.lingdo.manager.pay.Payment;
import com.ixlavik.lingdo.manager.sdk.SdkState;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

import java.util.HashMap;
import java.util.Map;

final class PayOrderCallback implements RequestCallback {

    final JointManager manager;
    final Map extras;
    final float amount;
    final Activity activity;
    final PluginCallback listener;

    PayOrderCallback(JointManager manager, Map extras, float amount, Activity activity, PluginCallback listener) {
        this.manager = manager;
        this.extras = extras;
        this.amount = amount;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        Payment payment = (Payment) result;
        try {

            HashMap payParams = new HashMap();
            // Works on a copy so extras stays unchanged for the extral_info and serverId reads
            // below.
            payParams.putAll(this.extras);

            // The order id field depends on platform mode, the same choice that picked the order
            // URL in showChargeView.
            if (SdkEnvironment.getInstance().isOpenPlatform()) {
                payParams.put("orderId", payment.order_id);
            } else {
                payParams.put("orderId", payment.id);
            }

            payParams.put("paymentstate", payment.paymentstate);
            payParams.put("paymethod", payment.paymethod);
            if (SdkState.getInstance().getUserInfo() != null) {
                payParams.put("gameId", SdkState.getInstance().getUserInfo().game.id);
            }

            // Replaces the caller's wapMoney string with the parsed float, so "6" becomes 6.0.
            payParams.remove("wapMoney");
            payParams.put("wapMoney", amount);
            payParams.put("submitTime", payment.submit_time);
            if (SdkState.getInstance().getUserInfo() != null) {
                payParams.put("gameName", SdkState.getInstance().getUserInfo().game.name);
            }
            payParams.put("product_id", payment.product_id);
            if (SdkState.getInstance().getUserInfo() != null) {
                payParams.put("player_id", SdkState.getInstance().getUserInfo().player.id);
            }

            // This map, not the channel's message, is what the caller receives when payment
            // succeeds.
            final JsonMap orderInfo = new JsonMap();
            Object extral = this.extras.get("extral_info");
            String extraInfo = extral == null ? null : String.valueOf(extral);
            if (extraInfo == null) {
                orderInfo.put("extra_info", "");
            } else {
                orderInfo.put("extra_info", extraInfo);
            }

            if (SdkEnvironment.getInstance().isOpenPlatform()) {
                orderInfo.put("order_id", payment.order_id);
            } else {
                orderInfo.put("order_id", payment.id);
            }

            orderInfo.put("server_id", String.valueOf(this.extras.get("serverId")));
            ChannelSdk.getInstance().pay(activity, payParams, new PayResultListener(this, orderInfo, payment, extraInfo));
        } catch (Exception e) {
            e.printStackTrace();
            manager.onCallBack(this.listener, PluginResult.Status.ERROR, "payment failed: " + e);
        }
    }

    @Override
    public final void onFail(RequestError error) {
        manager.onCallBack(this.listener, PluginResult.Status.ERROR, "patment order create failed.");
    }

}
