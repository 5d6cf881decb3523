/*
 * Stand-in for QuickSDK's payment notifier interface.
 */
package com.quicksdk.notifier;

public interface PayNotifier {

	void onSuccess(String sdkOrderID, String cpOrderID, String addition);

	void onFailed(String cpOrderID, String errorMsg, String addition);

	void onCancel(String cpOrderID);
}
