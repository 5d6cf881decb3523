/*
 * Stand-in for QuickSDK's init notifier interface.
 */
package com.quicksdk.notifier;

public interface InitNotifier {

	void onSuccess();

	void onFailed(String code, String msg);
}
