/*
 * Stand-in for QuickSDK's extended functions: supported holds the function numbers the channel
 * offers (102 is the user centre), called records each one run.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Extend {

	private static final Extend instance = new Extend();

	public final Set<Integer> supported = new HashSet<Integer>();
	public final List<Integer> called = new ArrayList<Integer>();

	public static Extend getInstance() {
		return instance;
	}

	public boolean isFunctionSupported(int function) {
		return supported.contains(function);
	}

	public void callFunction(Activity activity, int function) {
		called.add(function);
		QuickSDK.handed("callFunction " + function);
	}
}
