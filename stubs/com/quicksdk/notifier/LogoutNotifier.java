/*
 * Stand-in for QuickSDK's logout notifier interface.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
