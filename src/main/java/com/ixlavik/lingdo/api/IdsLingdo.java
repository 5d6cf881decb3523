/*
 * The SDK's facade for the game's activity. initialize hands the Settings to the config, starts
 * JointManager and inits the channel; every other call goes through JointManager or ChannelSdk.
 * Each PluginResult that comes back is turned into the call of the listener that it stands for.
 */
package com.ixlavik.lingdo.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlavik.lingdo.common.bean.UserInfo;
import com.ixlavik.lingdo.common.json.JsonMap;
import com.ixlavik.lingdo.lib.config.ConfigManager;
import com.ixlavik.lingdo.lib.core.SdkEnvironment;
import com.ixlavik.lingdo.lib.utils.PluginException;
import com.ixlavik.lingdo.manager.JointManager;
import com.ixlavik.lingdo.manager.channel.ChannelSdk;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the three listener fields below are shared by all callers, and the
 * last listener set replaces any earlier one.
 */
public final class IdsLingdo {

    public interface InitListener {
        void onSuccess();

        void onError(String message);
    }

    public interface LoginListener {
        void onSuccess(UserInfo userInfo);

        void onCancel();

        void onLogout();

        void onFailed(int errorCode, String errorMsg);
    }

    public interface OnGameExitCallBack {
        void onGameExit();

        void onNoConfirmDialogExit();
    }

    public interface ChargeListener {
        void onSuccess(String sdkOrderID, String extrasParams);

        void onCancel();

        void onFailed(int errorCode, String errorMsg);
    }

    public interface OnCallBack {
        void onComplete();
    }

    /**
     * The key and id go into the map under app_id and app_key; initialize copies every entry into
     * ConfigManager as a string.
     */
    public static class Settings {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public Settings(String appId, String appKey) {
            params.put("app_id", appId);
            params.put("app_key", appKey);
        }

        /**
         * The live map is returned, not a copy, so entries added through it before initialize are
         * also written into the config; a null value is written as the text "null".
         */
        public HashMap<String, Object> getParams() {
            return params;
        }
    }

    /**
     * A listener is read when its result arrives, not when the call is made, so setting a new one
     * sends the results of calls already in progress to the new listener.
     */
    private static InitListener initListener;
    private static LoginListener loginListener;
    private static OnGameExitCallBack exitNotify;

    /**
     * One callback serves login, changeAccount and logout. Because a logout also comes back
     * through it, onLogout can follow an earlier onSuccess. Any status other than OK, CANCEL or
     * LOGOUT becomes onFailed with code -1.
     */
    private static final PluginCallback loginCallback = new PluginCallback() {
        @Override
        public void onHandlePluginResult(PluginResult result) {
            switch (result.getStatus()) {
                case OK:
                    // On OK the message is cast to UserInfo, so the channel side has to put the
                    // verified user there.
                    loginListener.onSuccess((UserInfo) result.getMessage());
                    break;
                case CANCEL:
                    loginListener.onCancel();
                    break;
                case LOGOUT:
                    loginListener.onLogout();
                    break;
                default:
                    // The cast to Object picks String.valueOf(Object) instead of the char[]
                    // overload that a generic return type could infer; a null message becomes
                    // "null".
                    loginListener.onFailed(-1, String.valueOf((Object) result.getMessage()));
            }
        }
    };

    public static void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public static void setExitNotify(OnGameExitCallBack callBack) {
        exitNotify = callBack;
    }

    /**
     * The context is set first because later SDK calls read it. Settings are written after the
     * file is loaded, so they win on a shared key: with app_id=1 in lingdo.cfg and Settings app_id
     * "2", the config holds "2". If load is skipped on a second call, the Settings are still
     * applied again.
     */
    public static void initialize(Activity activity, Settings settings) {
        SdkEnvironment.getInstance().setContext(activity);
        ConfigManager config = ConfigManager.getInstance();
        config.load(activity);
        for (Map.Entry<String, Object> entry : settings.getParams().entrySet()) {
            config.setConfigValue(entry.getKey(), String.valueOf(entry.getValue()));
        }
        JointManager.getInstance().initialize(activity);
        // The init listener is registered after JointManager.initialize returns. OK calls
        // onSuccess; every other status calls onError with the message as text.
        JointManager.getInstance().setInitListener(new PluginCallback() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                if (result.getStatus() == PluginResult.Status.OK) {
                    initListener.onSuccess();
                } else {
                    initListener.onError(String.valueOf((Object) result.getMessage()));
                }
            }
        });
    }

    public static void login(Activity activity) {
        // Login passes null as the params string.
        JointManager.getInstance().showLoginView(activity, null, loginCallback);
    }

    public static void changeAccount(Activity activity) {
        JointManager.getInstance().changeAccount(activity, loginCallback);
    }

    /**
     * The PluginException that JointManager.logout throws reaches the caller unchanged.
     */
    public static void logout(Activity activity) throws PluginException {
        JointManager.getInstance().logout(activity, loginCallback);
    }

    public static void charge(Activity activity, Map<Object, Object> params, final ChargeListener listener) {
        // The params map is handed to JointManager as it is.
        JointManager.getInstance().showChargeView(activity, params, new PluginCallback() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                if (result.getStatus() == PluginResult.Status.OK) {
                    // On OK the message is read as a JsonMap. order_id and extra_info are turned
                    // into text, so a missing key gives "null"; any status other than OK or CANCEL
                    // gives onFailed with code -1.
                    JsonMap order = result.getMessage();
                    listener.onSuccess(String.valueOf(order.get("order_id")), String.valueOf(order.get("extra_info")));
                } else if (result.getStatus() == PluginResult.Status.CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onFailed(-1, String.valueOf((Object) result.getMessage()));
                }
            }
        });
    }

    public static void setExtraBundle(Bundle bundle) {
        JointManager.getInstance().setExtraBundle(bundle);
    }

    public static void exit(Activity activity) {
        // Only OK (onGameExit) and NO_CONFIRM_DIALOG (onNoConfirmDialogExit) reach exitNotify; any
        // other status calls nothing.
        JointManager.getInstance().exit(activity, new PluginCallback() {
            @Override
            public void onHandlePluginResult(PluginResult result) {
                if (result.getStatus() == PluginResult.Status.OK) {
                    exitNotify.onGameExit();
                } else if (result.getStatus() == PluginResult.Status.NO_CONFIRM_DIALOG) {
                    exitNotify.onNoConfirmDialogExit();
                }
            }
        });
    }

    /**
     * This call goes straight to ChannelSdk, not through JointManager.
     */
    public static void releaseSdkResource(Activity activity) {
        ChannelSdk.getInstance().releaseSdkResource(activity);
    }

    public static void showDashboard(Activity activity, OnCallBack callBack) {
        // onComplete runs as soon as enterPlatform returns, because a null callback is passed, not
        // once the platform view closes.
        JointManager.getInstance().enterPlatform(activity, null);
        callBack.onComplete();
    }

    public static void showFloatView(Activity activity) {
        ChannelSdk.getInstance().showFloatView(activity);
    }

    public static void dismissFloatView(Activity activity) {
        ChannelSdk.getInstance().dismissFloatView(activity);
    }

    public static boolean isFuncSupport(int funcName) {
        return ChannelSdk.getInstance().isFuncSupport(funcName);
    }

    public static String getChannelId() {
        // Gives channel_id from the config, which may come from lingdo.cfg or from Settings; it is
        // null when neither sets it.
        return ConfigManager.getInstance().getChannelId();
    }

    /**
     * The lifecycle methods from here down pass each Activity event to ChannelSdk unchanged.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        ChannelSdk.getInstance().onCreate(activity, savedInstanceState);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        ChannelSdk.getInstance().onSaveInstanceState(activity, outState);
    }

    public static void onNewIntent(Intent intent) {
        ChannelSdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is not passed on; the channel receives only the request code, the
        // result code and the intent.
        ChannelSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRestart(Activity activity) {
        ChannelSdk.getInstance().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        ChannelSdk.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        ChannelSdk.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        ChannelSdk.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        ChannelSdk.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        ChannelSdk.getInstance().onDestroy(activity);
    }
}
