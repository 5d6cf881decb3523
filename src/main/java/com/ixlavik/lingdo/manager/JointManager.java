/*
 * Serves as the plugin entry point that forwards login, logout, account switching, platform,
 * permission and extra-data calls to the ChannelSdk singleton, and records login state in
 * SdkState. Payment runs as a chain: showChargeView checks whether paying is allowed and posts an
 * order-creation request through RequestHelper. PayOrderCallback then receives the created Payment
 * and calls the channel's pay, and PayResultListener maps the channel's outcome back to the caller
 * through onCallBack. A login request made before initialization has finished is stored in
 * DelayedInvoker to be replayed later. onInitialize must run first so that the config file and the
 * invoker exist.
 */
package com.ixlavik.lingdo.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixlavik.lingdo.lib.constants.Urls;
import com.ixlavik.lingdo.lib.core.DelayedInvoker;
import com.ixlavik.lingdo.lib.core.RequestCallback;
import com.ixlavik.lingdo.lib.core.RequestHelper;
import com.ixlavik.lingdo.lib.core.SdkEnvironment;
import com.ixlavik.lingdo.lib.utils.FuncManager;
import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.ixlavik.lingdo.lib.utils.PluginException;
import com.ixlavik.lingdo.lib.utils.StorageUtil;
import com.ixlavik.lingdo.lib.utils.UniqueIdUtil;
import com.ixlavik.lingdo.manager.channel.ChannelSdk;
import com.ixlavik.lingdo.manager.pay.Payment;
import com.ixlavik.lingdo.manager.pay.PaymentManager;
import com.ixlavik.lingdo.manager.sdk.SdkHelper;
import com.ixlavik.lingdo.manager.sdk.SdkState;
import com.ixlavik.lingdo.plugin.Plugin;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.ixlavik.lingdo.plugin.PluginResult;
import com.ixlavik.lingdo.plugin.interfaces.JointManagerInterface;
import com.ixlavik.lingdo.plugin.interfaces.OnLoginListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JointManager extends Plugin implements JointManagerInterface, OnLoginListener {

    /**
     * Log tag, also read by PayResultListener when it logs payment results.
     */
    String tag = JointManager.class.getSimpleName();

    private SdkHelper sdkHelper;

    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static byte[] sLock = new byte[0];
    private CfgConfigFile configFile;
    private DelayedInvoker invoker;
    private static volatile JointManager sInstance;

    /**
     * Filled lazily by hasMethod and null until its first call.
     */
    private List<String> methodNames;

    /**
     * Read through hasFinishInit; while it is false, showLoginView stores itself in the invoker
     * instead of running.
     */
    boolean initFinished = false;
    int state = 0;
    /**
     * Time of the last accepted pay request in milliseconds; the initial zero lets the first
     * request through.
     */
    private long lastPayTime = 0L;
    /**
     * Minimum gap between accepted pay requests, set to 2000 ms in the constructor.
     */
    private final int payIntervalMs;

    @Override
    protected void onInitialize(Context context) {
        // The config file is created only once, so a repeated onInitialize keeps the existing
        // instance.
        initCfgConfigFile(context);
        this.invoker = DelayedInvoker.getInstance();
    }

    public void initCfgConfigFile(Context context) {
        if (this.configFile == null) {
            this.configFile = new CfgConfigFile(context);
        }
    }

    public JointManager() {
        payIntervalMs = 2000;
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static JointManager getInstance() {
        if (null == sInstance) {
            synchronized (sLock) {
                if (null == sInstance) {
                    JointManager.sInstance = new JointManager();
                }
            }
        }

        return JointManager.sInstance;
    }

    @Override
    public void initSdk(Context context, PluginCallback callback) {
        // Login state is cleared before channel init, so a re-initialization starts logged out.
        SdkState.getInstance().setLoggedIn(false);
        ChannelSdk.getInstance().init(context, null, callback);
    }

    final void requestConfig(String key, HashMap<String, Integer> params, ConfigCallback callback) {
        // ConfigRequestCallback gets the same key and map, so the response handler can relate the
        // result to this request.
        requestOauth("GET", Urls.BASE_URL + "payInfos", params, new ConfigRequestCallback(this, callback, key, params));
    }

    @Override
    public void onUserLoggedIn(Activity activity) {
        ChannelSdk.getInstance().onUserLoggedIn();
    }

    public String getLoginType() {
        return this.getConfig("platform_type");
    }

    public String getPluginSdkClassName() {
        return this.getConfig("plugin_sdk_class_name");
    }

    @Override
    public void showChargeView(Activity activity, String productId, String productName, float price, String extra, final PluginCallback callback) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showChargeView(Activity activity, Map<Object, Object> map, PluginCallback listener) {
        // A null map throws instead of being reported through the listener.
        if (map == null) {
            throw new RuntimeException("map   不可为空！");
        }
        // isGoPay already reports a closed pay switch or a missing login; a throttled request
        // returns here with no callback at all.
        if (!isGoPay(listener)) {
            return;
        }

        // wapMoney must be a numeric string, and a missing or non-numeric value throws. For
        // example "0.5" gives 0.5, which is below 1, so the too-small notice is posted and no
        // order is created; "6" goes on.
        float amount = Float.valueOf((String) map.get("wapMoney"));
        if (amount < 1) {
            mainHandler.post(new AmountTooSmallRunnable(this));
            return;
        }

        HashMap params = new HashMap();
        params.put("product_id", "3" + UniqueIdUtil.generate());
        // String.valueOf turns an absent key into the text "null" instead of leaving the entry
        // out.
        params.put("extral_info", String.valueOf(map.get("extral_info")));
        params.put("server_id", String.valueOf(map.get("serverId")));
        params.put("product_name", String.valueOf(map.get("productName")));
        Object notifyUrl = map.get("notifyurl");
        // notifyUrl is sent only when it is present and non-empty.
        if (notifyUrl != null) {
            String stringNotifyUrl = String.valueOf(notifyUrl);
            if (!TextUtils.isEmpty(stringNotifyUrl)) {
                params.put("notifyUrl", stringNotifyUrl);
            }
        }

        HashMap<String, String> values = ChannelSdk.getInstance().getPayParams(activity);
        if (values != null) {
            // Channel pay parameters are added after the caller's fields, so a channel key with
            // the same name replaces values such as product_id.
            params.putAll(values);
        }

        PaymentManager.getInstance();

        PayOrderCallback callback = new PayOrderCallback(this, map, amount, activity, listener);

        int payMethod = ChannelSdk.getInstance().getPayMethod();

        HashMap orderParams = new HashMap();
        orderParams.put("type", "8");
        orderParams.put("recharge", String.valueOf(amount));
        orderParams.put("quantity", 1);
        orderParams.put("channel_id", SdkEnvironment.getInstance().getChannelId());
        orderParams.put("price", String.valueOf(amount));
        orderParams.put("paymethod", String.valueOf(payMethod));
        String url;
        // Open-platform mode posts to the full order URL with the user's open id; otherwise it
        // posts to a relative path with the game type and SDK version.
        if (SdkEnvironment.getInstance().isOpenPlatform()) {
            orderParams.put("open_id", SdkEnvironment.getInstance().getUserValue("idreamsky_openid"));
            url = Urls.ORDER_URL + "order/created";
        } else {
            orderParams.put("auth_game_type", SdkEnvironment.getInstance().getProperty("game_type"));
            orderParams.put("cli_ver", SdkEnvironment.getInstance().getProperty("sdk_version"));
            url = "payments/create";
        }
        // params is merged after the base fields, so any key it shares with them, such as one
        // supplied by the channel, overrides the base value.
        if (!params.isEmpty()) {
            orderParams.putAll(params);
        }
        // The response is parsed into a Payment and delivered to PayOrderCallback.
        RequestHelper.request("POST", url, orderParams, 1048833, Payment.class, callback);
    }

    /**
     * The method is looked up and invoked by reflection, and every Throwable, including a missing
     * class, is caught and printed, so tracking cannot break delivery of the payment result.
     */
    final void marsTrack(Context context, int payMethod, float amount, String extraInfo) {
        try {
            Class.forName("com.is.mars.marsInterface")
                    .getMethod("CreateOrder", Context.class, Integer.TYPE, Float.TYPE, String.class, String.class)
                    .invoke(null, context, payMethod, amount, extraInfo, SdkEnvironment.getInstance().getChannelId());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 判断是否可以支付 */
    private boolean isGoPay(PluginCallback listener) {
        boolean canPay = false;
        // Checks run in order: pay switch, login, then throttle; only a request that passes all
        // three returns true.
        if (!FuncManager.getInstance().isPayOpen()) {
            LogUtil.warn(tag, "showChargeView pay was closed!");
            mainHandler.post(new PayClosedRunnable(this));
            // Only the closed-pay branch calls the listener directly; the not-logged-in branch
            // hands the listener to its runnable.
            listener.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "pay close"));
        } else if (!SdkState.getInstance().isLoggedIn()) {
            LogUtil.warn(tag, "plugin sdk has not login.");
            mainHandler.post(new NotLoggedInRunnable(this, listener));
        } else if (System.currentTimeMillis() - lastPayTime < payIntervalMs) {
            // requests within the interval are ignored
        } else {
            lastPayTime = System.currentTimeMillis();
            canPay = true;
        }
        return canPay;
    }

    /**
     * A null callback is dropped; otherwise the result is wrapped in CallbackRunnable and handed
     * to post.
     */
    final void onCallBack(PluginCallback callback, PluginResult.Status status, Object obj) {
        if (callback != null) {
            post(new CallbackRunnable(this, callback, status, obj));
        }

    }

    @Override
    public void showLoginView(Activity activity, String params, PluginCallback listener) {
        // Before init finishes, the method name, parameter types and arguments are stored so the
        // same call can be invoked again later.
        if (!getInstance().hasFinishInit()) {
            this.invoker.invokeLater(this.getClass(), this, "showLoginView", new Class[]{Activity.class, String.class, PluginCallback.class}, new Object[]{activity, params, listener});
        } else {

            try {
                if (FuncManager.getInstance().isLoginOpen()) {
                    mainHandler.post(new ShowLoginRunnable(this, activity, params, listener));
                } else {
                    LogUtil.warn(tag, "showLoginView login was closed!");
                    mainHandler.post(new LoginClosedRunnable(this));
                    // Both a closed login and an exception below report ERROR with the same value
                    // to the listener.
                    listener.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, 5));
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, 5));
            }

        }
    }

    @Override
    public void logout(Context context, PluginCallback callback) throws PluginException {
        try {
            ChannelSdk.getInstance().logout(context, callback);
        } catch (PluginException e) {
            e.printStackTrace();
            // The channel's exception is replaced by a generic one, and because the throw skips
            // the reset below, login state stays set when logout fails.
            throw new PluginException("logout->该渠道还未实现此方法!");
        }
        SdkState.getInstance().setLoggedIn(false);
    }

    @Override
    public void changeAccount(final Activity activity, final PluginCallback callback) {
        mainHandler.post(new ChangeAccountRunnable(this, activity, callback));
    }

    @Override
    public void exit(Context context, final PluginCallback callback) {
        ChannelSdk.getInstance().exit(context, new ExitCallback(this, callback));
    }


    @Override
    public void notifyLogout() {
        SdkState.getInstance().setLoggedIn(false);
    }


    @Override
    public void enterPlatform(Context context, PluginCallback callback) {
        Map<String, Object> userInfo = new HashMap<String, Object>();
        userInfo.put("id", StorageUtil.get("plugin_user_id"));
        userInfo.put("name", StorageUtil.get("plugin_user_name"));
        ChannelSdk.getInstance().enterPlatform(context, userInfo, callback);
    }

    public boolean hasFinishInit() {
        return initFinished;
    }

    @Override
    public void setInitListener(PluginCallback callback) {
        // Initialization uses the environment's context, and InitCallback wraps the caller's
        // callback.
        initSdk(SdkEnvironment.getInstance().getContext(), new InitCallback(this, callback));
    }

    @Override
    public boolean hasMethod(String method) {
        // The method list is fetched from the channel once, and later calls reuse that cached
        // list.
        if (null == this.methodNames) {
            this.methodNames = ChannelSdk.getInstance().getMethodNames();
        }

        return this.methodNames.contains(method);
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        // The activity is forwarded only while logged in; otherwise the call does nothing.
        if (SdkState.getInstance().isLoggedIn()) {
            try {
                ChannelSdk.getInstance().setCurrentActivity(activity);
            } catch (PluginException e) {
                e.printStackTrace();
            }
        }

    }

    String getConfig(String key) {
        // Needs onInitialize or initCfgConfigFile to have run, since configFile starts as null.
        return this.configFile.get(key);
    }

    void requestOauth(String method, String url, HashMap<String, ?> params, RequestCallback callback) {
        // The request runs as a task on RequestHelper's executor rather than on the calling
        // thread.
        RequestHelper.getExecutor().execute(new OauthRequestTask(this, method, url, params, callback));
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        ChannelSdk.getInstance().setExtraBundle(bundle);
    }

    @Override
    public void setExtraObject(Object object) {
        ChannelSdk.getInstance().setExtraObject(object);
    }

    @Override
    public Object getExtraObject() {
        return ChannelSdk.getInstance().getExtraObject();
    }

    @Override
    public void submitExtendData(Activity activity, String data) {
        ChannelSdk.getInstance().submitExtendData(activity, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Object getExtendValue(String key) {
        return SdkState.getInstance().getExtendValue(key);
    }

    /**
     * Lets callers of requestConfig be notified when the config request has finished.
     */
    interface ConfigCallback {
        public void onComplete();
    }


}
