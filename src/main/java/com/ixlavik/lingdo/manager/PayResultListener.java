/*
 * Converts the channel's payment outcome into the result sent to the original caller. OK,
 * TOKEN_EXIPRED and CANCEL keep their status, and any other status becomes ERROR carrying the
 * channel's message.
 */
package com.ixlavik.lingdo.manager;

import com.ixlavik.lingdo.common.json.JsonMap;
import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.ixlavik.lingdo.manager.pay.Payment;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

final class PayResultListener implements PluginCallback {

    final PayOrderCallback orderCallback;
    final JsonMap orderInfo;
    final Payment payment;
    final String extraInfo;

    PayResultListener(PayOrderCallback orderCallback, JsonMap orderInfo, Payment payment, String extraInfo) {
        this.orderCallback = orderCallback;
        this.orderInfo = orderInfo;
        this.payment = payment;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onHandlePluginResult(PluginResult result) {
        LogUtil.debug(orderCallback.manager.tag, "onHandlePluginResult result" + result.getStatus());
        if (result.getStatus() == PluginResult.Status.OK) {
            String msg = result.getMessage();
            LogUtil.info(orderCallback.manager.tag, "payment result msg:" + msg);
            // On success the caller gets the order JsonMap, and the channel's message is only
            // logged.
            orderCallback.manager.onCallBack(orderCallback.listener, PluginResult.Status.OK, orderInfo);
            // Tracking runs after the caller has been notified, and marsTrack catches its own
            // failures.
            orderCallback.manager.marsTrack(orderCallback.activity, payment.paymethod, orderCallback.amount, extraInfo);
        } else if (result.getStatus() == PluginResult.Status.TOKEN_EXIPRED) {
            orderCallback.manager.onCallBack(orderCallback.listener, PluginResult.Status.TOKEN_EXIPRED, result.getMessage());
        } else if (result.getStatus() == PluginResult.Status.CANCEL) {
            orderCallback.manager.onCallBack(orderCallback.listener, PluginResult.Status.CANCEL, result.getMessage());
        } else {
            orderCallback.manager.onCallBack(orderCallback.listener, PluginResult.Status.ERROR, result.getMessage());
        }
    }
}
