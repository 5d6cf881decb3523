/*
 * The plugin that the Unity game talks to: it holds the game's activity, the flags that the
 * game reads to show its switch-account and user-centre buttons, and sends messages to Unity.
 */
package com.ralbelia.plugin;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class TSBasePlugin {

	private static TSBasePlugin sInstance;
	public boolean isShowSwitchAcount = false;
	public boolean isShowUserCenter = false;
	/**
	 * Set only by a game layer that wants the app to end as soon as it starts; nothing in this
	 * app sets it.
	 */
	private boolean autoExitGame = false;
	private Activity activity;

	public static synchronized TSBasePlugin instance() {
		if (sInstance == null) {
			sInstance = new TSBasePlugin();
		}
		return sInstance;
	}

	public boolean isAutoExitGame() {
		return autoExitGame;
	}

	public Activity getActivity() {
		return activity;
	}

	void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void UnitySendMessage(String object, String method, String param) {
		UnityPlayer.UnitySendMessage(object, method, param);
	}
}
