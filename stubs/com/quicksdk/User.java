/*
 * Stand-in for QuickSDK's login box. loginName is the account name the user typed: null is a
 * cancel, an empty name fails, any other name signs in with a fresh token.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

	private static final User instance = new User();

	public String loginName = null;
	/** The last role reported, and whether it was reported as newly created. */
	public GameRoleInfo gameRoleInfo;
	public boolean roleCreated;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		QuickSDK.handed("login " + loginName);
		if (loginName == null) {
			QuickSDK.getInstance().loginNotifier.onCancel();
		} else if (loginName.isEmpty()) {
			QuickSDK.getInstance().loginNotifier.onFailed("-1", "empty account name");
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(loginName, UUID.randomUUID().toString()));
		}
	}

	public void logout(Activity activity) {
		QuickSDK.handed("logout");
		if (QuickSDK.getInstance().logoutNotifier != null) {
			QuickSDK.getInstance().logoutNotifier.onSuccess();
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean create) {
		gameRoleInfo = roleInfo;
		roleCreated = create;
		QuickSDK.handed("setGameRoleInfo " + roleInfo + " create=" + create);
	}
}
