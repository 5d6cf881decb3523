/*
 * Stand-in for QuickSDK's login notifier interface.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

	void onSuccess(UserInfo user);

	void onFailed(String code, String msg);

	void onCancel();
}
