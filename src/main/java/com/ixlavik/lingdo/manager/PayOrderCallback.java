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
        Payment pm = (Payment) result;
        try {

            HashMap hashMap = new HashMap();
            // Works on a copy so extras stays unchanged for the extral_info and serverId reads
            // below.
            hashMap.putAll(this.extras);

            // The order id field depends on platform mode, the same choice that picked the order
            // URL in showChargeView.
            if (SdkEnvironment.getInstance().isOpenPlatform()) {
                hashMap.put("orderId", pm.order_id);
            } else {
                hashMap.put("orderId", pm.id);
            }

            hashMap.put("paymentstate", pm.paymentstate);
            hashMap.put("paymethod", pm.paymethod);
            if (SdkState.getInstance().getUserInfo() != null) {
                hashMap.put("gameId", SdkState.getInstance().getUserInfo().game.id);
            }

            // Replaces the caller's wapMoney string with the parsed float, so "6" becomes 6.0.
            hashMap.remove("wapMoney");
            hashMap.put("wapMoney", amount);
            hashMap.put("submitTime", pm.submit_time);
            if (SdkState.getInstance().getUserInfo() != null) {
                hashMap.put("gameName", SdkState.getInstance().getUserInfo().game.name);
            }
            hashMap.put("product_id", pm.product_id);
            if (SdkState.getInstance().getUserInfo() != null) {
                hashMap.put("player_id", SdkState.getInstance().getUserInfo().player.id);
            }

            // This map, not the channel's message, is what the caller receives when payment
            // succeeds.
            final JsonMap maps = new JsonMap();
            Object extral = this.extras.get("extral_info");
            String extraInfo = extral == null ? null : String.valueOf(extral);
            if (extraInfo == null) {
                maps.put("extra_info", "");
            } else {
                maps.put("extra_info", extraInfo);
            }

            if (SdkEnvironment.getInstance().isOpenPlatform()) {
                maps.put("order_id", pm.order_id);
            } else {
                maps.put("order_id", pm.id);
            }

            maps.put("server_id", String.valueOf(this.extras.get("serverId")));
            ChannelSdk.getInstance().pay(activity, hashMap, new PayResultListener(this, maps, pm, extraInfo));
        } catch (Exception e1) {
            e1.printStackTrace();
            manager.onCallBack(this.listener, PluginResult.Status.ERROR, "payment failed: " + e1);
        }
    }

    @Override
    public final void onFail(RequestError error) {
        manager.onCallBack(this.listener, PluginResult.Status.ERROR, "patment order create failed.");
    }

}
