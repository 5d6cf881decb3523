/*
 * Stand-in for QuickSDK's exit notifier interface.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
