/*
 * Adapts the Lingdo plugin interface to QuickSDK by passing the host's calls on to QuickSDK.
 * Results arrive later through the listener classes in this package, each holding the host's
 * PluginCallback. init, showLoginView, pay and exit each install a new notifier before calling
 * QuickSDK, so a later call replaces the earlier listener. init reads the product code and key and
 * stores the Activity, and must run before other calls that use them. setExtraBundle fills the
 * shared roleInfo that pay sends with every order, and exit records which exit path was taken so
 * releaseSdkResource can act on it.
 */
package com.ixlavik.lingdo.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixlavik.lingdo.lib.utils.LogUtil;
import com.ixlavik.lingdo.plugin.interfaces.LingdoPluginApi;
import com.ixlavik.lingdo.plugin.PluginCallback;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.Map;

/**
 * Presenter of the ai wan Channal sdk
 */
public class SdkPluginAiWan extends LingdoPluginApi {
	/**
	 * Package-visible so the listener classes can log under this plugin's class name.
	 */
	String logTag = getClass().getSimpleName();
	/**
	 * Set only by init and used by setExtraBundle and the Integer onActivityResult overload, so it
	 * is null until init runs.
	 */
	private Activity activity = null;
	/**
	 * Passed to QuickSDK's setIsLandScape in init and not changed anywhere here.
	 */
	boolean landscape = true;// 是否横屏
	/**
	 * Written by exit and read by releaseSdkResource; it stays false if exit was never called.
	 */
	private boolean exitDialogShown;// 渠道是否提供退出框
	/**
	 * Package-visible because SdkLoginListener copies it into the login URL; it is null before
	 * init.
	 */
	String productCode = null;
	private String productKey = null;
	private int defaultAmount = 1;
	/**
	 * Shared role record: setExtraBundle overwrites its fields and pay sends it with every order,
	 * so before the first bundle it carries only default values.
	 */
	private GameRoleInfo roleInfo = new GameRoleInfo();
	private String extraData = null;
	private String roleName;// 角色名称
	private String roleLevel;// 角色等级
	private String roleId;// 角色ID
	private String serverId;// 所在区服Id
	private String serverName;// 所在区服名称
	private String balance;// 该角色虚拟币余额
	private String vipLevel;// vip 等级
	private int dataType; // 角色的行为类型
	private String partyName;// 游戏公会
	private String zoneId;// 游服
	private String zoneName;// 游服名称
	private String openId;

	// 判断是否已登录
	private volatile static boolean loggedIn = false;

	/**
	 * Always answers true, whatever the state of the plugin.
	 */
	public boolean isNeedEnterGameCenterButton() {
		return true;
	}

	@Override
	public int getPaymentMethod() {
		return 400;
	}

	@Override
	public void init(Context context, Map<String, Object> params,
			PluginCallback callback) {
		Log.e(logTag, "恭喜你到达->init:" );
		// The context must be an Activity or the cast throws; it is kept for later calls that get
		// no context of their own.
		this.activity = (Activity) context;

		// 获取QuickSDK提供的代码配置信息
		productCode = com.ixlavik.lingdo.lib.config.ConfigManager
				.getInstance().getConfigValue("QUICKSDK_Product_Code");
		productKey = com.ixlavik.lingdo.lib.config.ConfigManager.getInstance()
				.getConfigValue("QUICKSDK_Product_Key");
		// An empty or missing value reports the init error and returns before any QuickSDK call,
		// so SdkInitListener is never registered and never fires.
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			Log.e(logTag, "product_code or product_key 有为空的，不可为空！");
			initLedouSdkError(callback);
			return;
		}
		// 初始化产品信息
		QuickSDK.getInstance().setIsLandScape(landscape)
				.setInitNotifier(new SdkInitListener(this, callback));

		// 初始化SDK
		Sdk.getInstance().init(activity, productCode, productKey);

	}

	@Override
	public void showLoginView(Context context,
			Map<String, Object> params, PluginCallback callback) {
		// The listeners capture this call's context and callback; any logout QuickSDK reports
		// after this, including one started by logout(), reaches this callback.
		Log.e(logTag, "恭喜你达到->login:" );
		// 设置登录注销监听器
		QuickSDK.getInstance()
				.setLoginNotifier(new SdkLoginListener(this, context, callback))
				.setLogoutNotifier(new SdkLogoutListener(this, callback));

		// 登录接口调用
		User.getInstance().login((Activity) context);

	}

	@Override
	public void logout(Context context, PluginCallback callback) {
		/*
		 * 注销，需要手动注销
		 */
		Log.e(logTag, "logout:" );
		// Clears the flag before asking QuickSDK. This method's callback is not used; the result
		// comes through the SdkLogoutListener set in showLoginView.
		loggedIn = false;
		User.getInstance().logout((Activity) context);
	}

	@Override
	public void changeAccount(Activity activity, PluginCallback callback) {
		// ledou do nothing

	}

	@Override
	public void showFloatView(Context activity) {
	}

	@Override
	public void dismissFloatView(Context activity) {
	}

	@Override
	public void pay(Context context, Map<String, Object> params,
			PluginCallback callback) {
		// Registered before the order is sent so that this call's callback receives the result.
		QuickSDK.getInstance().setPayNotifier(new SdkPayListener(this, callback));
		// Any exception raised while reading the map or placing the order is reported as a payment
		// error: a missing or non-Float wapMoney, a non-String value, or a non-numeric amount.
		try {
			Activity act = (Activity) context;
			String sdkOrderId = (String) params.get("orderId");
			
			// Joins the order ID and game ID with a double underscore, e.g. orderId "A1" and
			// gameId "9" give "A1__9"; a missing value appears as "null".
			String extrasParams = sdkOrderId + "__" +(String)params.get("gameId");
			String tip = (String)params.get("quantifier");
			// wapMoney is the order's total price and must be a Float; it is widened to double.
			double price = ((Float) params.get("wapMoney")).floatValue();
			String itemName = (String) params.get("productName");
			String description = (String) params.get("product_des");
			String product_id = (String) params.get("goods_id");
			int count = 1;
			
			// A null or empty amount keeps count at 1; otherwise it is parsed as an integer.
			String num  = (String)params.get("amount");
			if (!TextUtils.isEmpty(num)) {
				count = Integer.valueOf(num);
			}

			OrderInfo order = new OrderInfo();
			order.setCpOrderID(sdkOrderId);
			order.setGoodsName(itemName);
			order.setQuantifier(tip);
			order.setGoodsDesc(description);
			order.setCount(count);
			// Unit price is the total divided by the count, e.g. wapMoney 6.0 and amount "3" give
			// a price of 2.0 with an amount of 6.0; a count of 0 gives an infinite price because
			// the division is floating-point.
			order.setPrice(price / count);
			order.setAmount(price);
			order.setGoodsID(product_id);

			order.setExtrasParams(extrasParams);

			// Sends the role data from the most recent setExtraBundle.
			Payment.getInstance().pay(act, order, roleInfo);
			Log.d(logTag, "单价：" + price / count + "数量：" + count
					+ "总金额：" + price)  ;
			
		} catch (Exception e) {
			e.printStackTrace();
			payLedouSdkError(callback);// 其他原因的支付错误
		}

	}

	@Override
	public void exit(Context context, PluginCallback callback) {
		// 退出游戏有两种，一种是静默的 另一种就是调用渠道的退出框
		Log.d(logTag, "恭喜你到达-》exit");
		Activity activity = (Activity) context;
		// Records whether the channel supplies its own exit dialog, which selects the path below
		// and whether releaseSdkResource calls Sdk.exit.
		exitDialogShown = QuickSDK.getInstance().isShowExitDialog();
		Log.d(logTag, "falg:" + exitDialogShown);
		if (exitDialogShown) {
			// 调用渠道提供的退出框
			Log.d(logTag, "渠道退出");
			QuickSDK.getInstance().setExitNotifier(
					new SdkExitListener(this, callback));
			// With the channel dialog, SdkExitListener calls exitLedouSdkDirect only after a
			// successful exit; a failure is only logged.
			Sdk.getInstance().exit(activity);
		} else {
			// 自己的退出框
			Log.d(logTag, "游戏退出");
			// 设置通知回调监听
			QuickSDK.getInstance().setExitNotifier(
					new SdkSilentExitListener(this));
			// On this path the host is told to exit without a channel dialog. QuickSDK's exit is
			// deferred to releaseSdkResource, where the silent listener only logs it.
			exitLedouSdkNoConfirmDialog(callback);
		}
	}

	@Override
	public void releaseSdkResource(Context activity) {
		LogUtil.log("TAG", "恭喜你到达->releaseSdkResource");
		// Sdk.exit has already run in exit() on the channel-dialog path, so it is called here only
		// on the other path, or when exit was never called.
		if (!exitDialogShown) {
			Sdk.getInstance().exit((Activity) activity);
		}
		// Sends the user to the home screen. FLAG_ACTIVITY_NEW_TASK lets startActivity work even
		// if the context is not an Activity; a failure is logged and not rethrown.
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(logTag, "releaseSdkResource 抛出异常！");
		}
	}

	@Override
	public void setExtraBundle(Bundle bundle) {

		Log.d(logTag, "恭喜到达-> setExtraBundle");
		// A null bundle fails loudly instead of leaving roleInfo with stale values.
		if (bundle == null) {
			throw new RuntimeException("setExtraBundle 不可为空，请检查");
		}
		roleName = bundle.getString("roleName");
		roleLevel = bundle.getString("roleLevel");
		roleId = bundle.getString("roleId");
		serverId = bundle.getString("serverId");
		serverName = bundle.getString("serverName");
		balance = bundle.getString("balance");
		vipLevel = bundle.getString("vipLevel");
		partyName = bundle.getString("partyName");
		zoneId = bundle.getString("zoneId");
		zoneName = bundle.getString("zoneName");

		openId = bundle.getString("open_id");
		// getInt returns 0 for a missing key, so a bundle without dataType takes the case 0 path;
		// getLong likewise gives 0 for a missing roleCTime.
		dataType = bundle.getInt("dataType");
		Long createRoleTime = bundle.getLong("roleCTime");

		roleInfo.setServerID(serverId);
		roleInfo.setServerName(serverName);
		roleInfo.setGameRoleName(roleName);
		roleInfo.setGameRoleID(roleId);
		roleInfo.setGameUserLevel(roleLevel);
		roleInfo.setVipLevel(vipLevel);
		roleInfo.setGameBalance(balance);
		roleInfo.setPartyName(partyName);
		// The boxed time is converted to text by concatenation, e.g. 1500 becomes "1500".
		roleInfo.setRoleCreateTime(createRoleTime + "");

		// dataType 0 reports the role to QuickSDK with the flag true; 1, 3, 4 and 7 report it with
		// false; any other value skips the report, though roleInfo is still updated for pay.
		switch (dataType) {
		// 角色选定后 登录游戏
		case 0:
			User.getInstance().setGameRoleInfo(activity, roleInfo,
					true);
			break;
		case 1:
			User.getInstance().setGameRoleInfo(activity, roleInfo,
					false);
			break;
		case 7:
			User.getInstance().setGameRoleInfo(activity, roleInfo,
					false);
			break;
		case 3:
		case 4:
			User.getInstance().setGameRoleInfo(activity, roleInfo,
					false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isFuncSupport(int funcName) {
		// Returns false for every funcName, including -1.
		switch (funcName) {
		case -1:
			return false;
		default:
			return false;
		}
	}

	@Override
	public void onCreate(Context context, Bundle savedInstanceState) {
		Log.i(logTag, "onCreate");
		// The lifecycle methods below pass the event straight to Sdk and need the context to be an
		// Activity.
		Sdk.getInstance().onCreate((Activity) context);
	}

	@Override
	public void onSaveInstanceState(Context context, Bundle outState) {
	}

	@Override
	public void onStart(Context context) {
		Log.i(logTag, "onStart");
		Sdk.getInstance().onStart((Activity) context);
	}

	@Override
	public void onRestart(Context context) {
		Log.i(logTag, "onRestart");
		Sdk.getInstance().onRestart((Activity) context);
	}

	@Override
	public void onPause(Context context) {
		Log.i(logTag, "onPause");
		Sdk.getInstance().onPause((Activity) context);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(logTag, "onNewIntent");
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void attachBaseContext(Context context) {

	}

	@Override
	public void onApplicationCreate(Context application) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Forwards the result using the Activity stored by init rather than a passed context; the int
	 * override above does not call it.
	 */
	public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
		Log.i(logTag, "onActivityResult");
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onResume(Context context) {
		Log.i(logTag, "onResume");
		Sdk.getInstance().onResume((Activity) context);
	}

	@Override
	public void onStop(Context context) {
		Log.i(logTag, "onStop");
		Sdk.getInstance().onStop((Activity) context);
	}

	@Override
	public void onDestroy(Context context) {
		Log.i(logTag, "onDestroy");
		Sdk.getInstance().onDestroy((Activity) context);
	}

	public void enterPlatform(Context activity,Map<String, String> map,PluginCallback callback){
		Log.i(logTag, "enterPlatform");
		// Calls the extended function only when QuickSDK reports it as supported, so on other
		// channels nothing happens; the map and callback are not used.
		if (Extend.getInstance().isFunctionSupported(
				102)) {
			Extend.getInstance().callFunction((Activity) activity,
					102);
		}
	}
}
