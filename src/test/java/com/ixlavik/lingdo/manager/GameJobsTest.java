/*
 * Robolectric tests that drive the game's MainActivity and the IdsLingdo and JointManager calls,
 * then check what reached QuickSDK's classes, what Unity was sent, and which toasts, logs and
 * dialogs appeared. A platform server started once serves the whole class. setUp clears the shared
 * singletons and builds a fresh activity, and most tests call GameLayer.settle() after each action
 * and only then assert.
 */
package com.ixlavik.lingdo.manager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixlavik.lingdo.api.IdsLingdo;
import com.ixlavik.lingdo.channel.IDreamskyApplication;
import com.ixlavik.lingdo.common.bean.UserInfo;
import com.ixlavik.lingdo.manager.sdk.SdkState;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.ralbelia.cqb.MainActivity;
import com.ralbelia.plugin.TSBasePlugin;
import com.unity3d.player.GameLayer;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Kept so tests can step the activity through further lifecycle calls after setup.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Runs once, before the first setUp, so every test sees the same server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	/**
	 * The singletons outlive each test, so every field the assertions read is reset first; a
	 * leftover orderInfo, for example, would break the final assertNull in
	 * purchaseRulesStopBeforeQuickSdk.
	 */
	@Before
	public void setUp() {
		UnityPlayer.messages.clear();
		Sdk.getInstance().calls.clear();
		User.getInstance().loginName = null;
		User.getInstance().gameRoleInfo = null;
		Payment.getInstance().paid = false;
		Payment.getInstance().orderInfo = null;
		QuickSDK.getInstance().showExitDialog = false;
		Extend.getInstance().supported.clear();
		Extend.getInstance().called.clear();
		// setup() takes the activity through create, start and resume, which is why the lifecycle
		// test's expected calls open with init, onCreate, onStart and onResume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * The name is what QuickSDK's User reports at login: a normal name succeeds, "" fails with a
	 * toast and null sends nothing, as failedOrCancelledLoginSendsNothing shows.
	 */
	private void login(String name) throws Exception {
		User.getInstance().loginName = name;
		activity.showLogin("");
		GameLayer.settle();
	}

	/** Waits out the SDK's 2000 ms gap between purchases first. */
	private void purchase(String params) throws Exception {
		// 2001 ms rather than 2000 so the gap has passed by at least a millisecond.
		Thread.sleep(2001);
		activity.Purchase(params);
		GameLayer.settle();
	}

	/**
	 * Turns System.exit into a SecurityException carrying the status, allows every other
	 * permission check, and passes only if the action ends with exit status 0.
	 */
	private static void assertExits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// fail throws AssertionError, an Error and not a RuntimeException, so it escapes the catch
		// below when the action returns normally.
		try {
			action.run();
			fail("the process did not end");
		} catch (RuntimeException e) {
			Throwable cause = e;
			// The exit may arrive wrapped by the code between the click and System.exit, so the
			// cause chain is walked until a SecurityException or its end; without one, the message
			// check fails.
			while (!(cause instanceof SecurityException) && cause.getCause() != null) {
				cause = cause.getCause();
			}
			assertEquals("exit 0", cause.getMessage());
		} finally {
			// Removed even on failure, so later tests run without it.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void startInitializesQuickSdkThroughTheApplication() throws Exception {
		GameLayer.settle();
		assertTrue(RuntimeEnvironment.getApplication() instanceof IDreamskyApplication);
		assertTrue(Sdk.getInstance().calls.contains("init YOUR_PRODUCT_CODE"));
		assertTrue(JointManager.getInstance().hasFinishInit());
		// Index 1 is the second line logged under the LEDOU tag.
		assertEquals("初始化成功", ShadowLog.getLogsForTag("LEDOU").get(1).msg);
	}

	/**
	 * Only the listener set here counts: initialize with an empty product code reports onError
	 * once and never onSuccess.
	 */
	@Test
	public void initWithAnEmptyProductCodeReportsAnError() throws Exception {
		GameLayer.settle();
		final List<String> results = new ArrayList<String>();
		IdsLingdo.setInitListener(new IdsLingdo.InitListener() {
			public void onSuccess() {
				results.add("success");
			}

			public void onError(String message) {
				results.add("error");
			}
		});
		IdsLingdo.Settings settings = new IdsLingdo.Settings("id", "key");
		settings.getParams().put("QUICKSDK_Product_Code", "");
		settings.getParams().put("QUICKSDK_Product_Key", "k");
		IdsLingdo.initialize(activity, settings);
		GameLayer.settle();
		assertEquals(Arrays.asList("error"), results);
	}

	@Test
	public void loginReachesUnityAndASecondAccountIsASwitch() throws Exception {
		GameLayer.settle();
		// Set true first so the assertion below proves the login cleared it.
		TSBasePlugin.instance().isShowSwitchAcount = true;
		login("ann");
		assertEquals(1, UnityPlayer.messages.size());
		// The message carries aiwan_ plus the name, a hex part and the name again, for example
		// Main.logingCallback(aiwan_ann:3f:ann).
		assertTrue(UnityPlayer.messages.get(0).matches("Main\\.logingCallback\\(aiwan_ann:[0-9a-f]+:ann\\)"));
		assertTrue(SdkState.getInstance().isLoggedIn());
		assertFalse(TSBasePlugin.instance().isShowSwitchAcount);
		// A second login while one is active reaches Unity as a switch instead.
		login("bob");
		assertTrue(UnityPlayer.messages.get(1).startsWith("Main.JNISwitchAccountCallBack(aiwan_bob:"));
	}

	@Test
	public void loginBeforeInitFinishesIsReplayedAfterIt() throws Exception {
		// Marks init as unfinished so the login is held back; nothing reaches Unity until settle
		// lets init finish and the login is replayed.
		JointManager.getInstance().initFinished = false;
		User.getInstance().loginName = "ann";
		activity.showLogin("");
		assertTrue(UnityPlayer.messages.isEmpty());
		GameLayer.settle();
		assertEquals(1, UnityPlayer.messages.size());
		assertTrue(UnityPlayer.messages.get(0).startsWith("Main.logingCallback(aiwan_ann:"));
	}

	@Test
	public void failedOrCancelledLoginSendsNothing() throws Exception {
		GameLayer.settle();
		login("");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		login(null);
		assertNull(ShadowToast.getLatestToast());
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void switchAccountKeepsTheLoginListener() throws Exception {
		GameLayer.settle();
		login("ann");
		// switchAccount adds no message by itself; the count stays at 1.
		activity.switchAccount();
		GameLayer.settle();
		assertEquals(1, UnityPlayer.messages.size());
		login("bob");
		assertTrue(UnityPlayer.messages.get(1).startsWith("Main.JNISwitchAccountCallBack(aiwan_bob:"));
	}

	@Test
	public void logoutReachesUnity() throws Exception {
		GameLayer.settle();
		login("ann");
		activity.logout("");
		GameLayer.settle();
		assertEquals("Main.LogoutCallBack()", UnityPlayer.messages.get(1));
		assertFalse(SdkState.getInstance().isLoggedIn());
	}

	@Test
	public void purchaseSendsTheOrderWithTheRoleToQuickSdk() throws Exception {
		GameLayer.settle();
		login("ann");
		// Type 3 with an underscore-separated role; the order below must carry role Ann at 77.
		activity.setExtraData(3, "Ann_5_77_2_S2_1_Z1");
		// Purchase takes underscore-separated fields; this one gives QuickSDK an order of count 60
		// at price 0.1.
		purchase("6_60晶钻_extra1_2");
		assertEquals(60, Payment.getInstance().orderInfo.getCount());
		assertEquals(0.1, Payment.getInstance().orderInfo.getPrice(), 1e-6);
		assertTrue(Payment.getInstance().orderInfo.getExtrasParams().matches("P[0-9a-f]+__YOUR_PRODUCT_CODE"));
		assertTrue(Payment.getInstance().gameRoleInfo.toString().contains("role Ann 77"));
		assertEquals("Main.payAndRechangeResult()", UnityPlayer.messages.get(1));
	}

	@Test
	public void paidOrderGivesItsIdAndExtraInfo() throws Exception {
		GameLayer.settle();
		login("ann");
		// Makes QuickSDK report the order as paid, so the listener gets onSuccess with the cp
		// order id and extral_info.
		Payment.getInstance().paid = true;
		final List<String> results = new ArrayList<String>();
		Map<Object, Object> params = new HashMap<Object, Object>();
		params.put("wapMoney", "6");
		params.put("extral_info", "extra1");
		params.put("serverId", "2");
		IdsLingdo.ChargeListener listener = new IdsLingdo.ChargeListener() {
			public void onSuccess(String orderId, String extraInfo) {
				results.add(orderId + " " + extraInfo);
			}

			public void onCancel() {
				results.add("cancel");
			}

			public void onFailed(int code, String message) {
				results.add("failed");
			}
		};
		Thread.sleep(2001);
		IdsLingdo.charge(activity, params, listener);
		GameLayer.settle();
		assertEquals(Arrays.asList(Payment.getInstance().orderInfo.getCpOrderID() + " extra1"), results);
		// A verified user whose answer had no game record: the order is created, then fails.
		SdkState.getInstance().setUserInfo(new UserInfo(), null);
		Thread.sleep(2001);
		IdsLingdo.charge(activity, params, listener);
		GameLayer.settle();
		assertEquals("failed", results.get(results.size() - 1));
	}

	/**
	 * Not logged in gives a toast, yet Unity still gets payAndRechangeResult. An amount under 1
	 * only shows a toast; a blank server id adds the result message at index 2; the two malformed
	 * calls without a wait add nothing, and no order reaches QuickSDK.
	 */
	@Test
	public void purchaseRulesStopBeforeQuickSdk() throws Exception {
		GameLayer.settle();
		purchase("6_60晶钻_extra1_2");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Main.payAndRechangeResult()"), UnityPlayer.messages);
		login("ann");
		purchase("0.5_60晶钻_extra1_2");
		assertEquals("支付金额不能小于1元", ShadowToast.getTextOfLatestToast());
		purchase("6_60晶钻_extra1_ ");
		assertEquals("Main.payAndRechangeResult()", UnityPlayer.messages.get(2));
		activity.Purchase(" ");
		activity.Purchase("six_60晶钻_extra1_2");
		GameLayer.settle();
		assertEquals(3, UnityPlayer.messages.size());
		assertNull(Payment.getInstance().orderInfo);
	}

	@Test
	public void bothRoleFormsReachQuickSdk() throws Exception {
		GameLayer.settle();
		// The two-argument form with type 0 marks the role as created; the single-string form with
		// more fields updates the role and clears that mark.
		activity.setExtraData(0, "Ann_5_77_2_S2_61500");
		assertTrue(User.getInstance().roleCreated);
		assertTrue(User.getInstance().gameRoleInfo.toString().contains("created 61}"));
		activity.setExtraData("Ann_5_77_2_S2_0_1__3");
		assertFalse(User.getInstance().roleCreated);
		assertTrue(User.getInstance().gameRoleInfo.toString().contains("vip 1, balance 0, party Demo"));
	}

	/**
	 * The positive button only closes the game's dialog; the negative one on a second dialog ends
	 * the process with status 0, and QuickSDK's exit is recorded.
	 */
	@Test
	public void exitWithoutAChannelDialogAsksTheGamesQuestion() throws Exception {
		GameLayer.settle();
		activity.exitGame("");
		GameLayer.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameLayer.settle();
		assertFalse(dialog.isShowing());
		activity.exitGame("");
		GameLayer.settle();
		final AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertExits(new Runnable() {
			public void run() {
				second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		});
		assertTrue(Sdk.getInstance().calls.contains("exit"));
	}

	@Test
	public void exitWithTheChannelDialogEndsTheProcess() throws Exception {
		GameLayer.settle();
		// With the channel's own dialog, exitGame ends the process and QuickSDK's exit is called
		// exactly once.
		QuickSDK.getInstance().showExitDialog = true;
		assertExits(new Runnable() {
			public void run() {
				activity.exitGame("");
				shadowOf(Looper.getMainLooper()).idle();
			}
		});
		assertEquals(1, java.util.Collections.frequency(Sdk.getInstance().calls, "exit"));
	}

	@Test
	public void userCenterRunsFunction102WhenSupported() throws Exception {
		GameLayer.settle();
		activity.showUserCenter();
		GameLayer.settle();
		assertTrue(Extend.getInstance().called.isEmpty());
		Extend.getInstance().supported.add(102);
		activity.showUserCenter();
		GameLayer.settle();
		assertEquals(Arrays.asList(102), Extend.getInstance().called);
	}

	@Test
	public void channelIdAndTrimMemory() throws Exception {
		assertEquals("aiwan", activity.getChannelId());
		// No settle here: the trim-memory message is already in the list when onTrimMemory
		// returns.
		activity.onTrimMemory(5);
		assertEquals(Arrays.asList("Main.OnTrimMemoryBack()"), UnityPlayer.messages);
	}

	@Test
	public void lifecycleAndFloatViewReachQuickSdk() throws Exception {
		// No settle, so init is still the first entry; hideFloatView and saveInstanceState add
		// none.
		activity.hideFloatView();
		controller.pause().resume().saveInstanceState(new Bundle()).stop().restart().newIntent(new Intent());
		// onActivityResult is protected, so the test reaches it by reflection.
		Method result = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(activity, 1, 2, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("init YOUR_PRODUCT_CODE", "onCreate", "onStart", "onResume", "onPause", "onResume",
				"onStop", "onRestart", "onStart", "onNewIntent", "onActivityResult 1 2", "onPause", "onStop", "onDestroy"),
				Sdk.getInstance().calls);
	}

	@Test
	public void jointManagerCallsReachThePlugIn() throws Exception {
		GameLayer.settle();
		login("ann");
		JointManager manager = JointManager.getInstance();
		assertTrue(manager.hasMethod("pay"));
		assertFalse(manager.hasMethod("noSuchMethod"));
		Object extra = new Object();
		manager.setExtraObject(extra);
		assertTrue(extra == manager.getExtraObject());
		assertEquals("aiwan_ann", manager.getExtendValue("openId"));
		manager.setCurrentActivity(activity);
		manager.submitExtendData(activity, "data");
		manager.onRequestPermissionsResult(1, new String[0], new int[0]);
		manager.onUserLoggedIn(activity);
		manager.notifyLogout();
		// notifyLogout clears the logged-in state set by the login above.
		assertFalse(SdkState.getInstance().isLoggedIn());
	}
}
