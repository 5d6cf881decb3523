/*
 * Stand-in for Unity's player. UnitySendMessage prints each message as Main.method(param) and
 * keeps it in messages. main() is the start command: it starts the platform stand-in and runs
 * GameLayer, which plays the game's part under Robolectric, the Android host.
 */
package com.unity3d.player;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

public class UnityPlayer {

	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String object, String method, String param) {
		String message = object + "." + method + "(" + param + ")";
		messages.add(message);
		System.out.println(message);
	}

	public static void main(String[] args) throws Exception {
		PlatformServer.start();
		Result result = JUnitCore.runClasses(GameLayer.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
