/*
 * Stand-in for the Unity game's side of the start command: it starts MainActivity under
 * Robolectric and reads one call a line from standard input. A line names a public method of the
 * activity with its arguments (e.g. "Purchase 6_60晶钻_extra1_2", "setExtraData 3 Ann_5_77_2_S2_1_Z1"),
 * (other arguments, such as an Intent, are null), a lifecycle step (pause, resume, stop, restart,
 * newIntent, saveInstanceState, destroy), the
 * account name that QuickSDK's login box gets ("account NAME", "account" for an empty one,
 * "cancel"), a QuickSDK switch ("exitDialog on|off", "userCenter on|off") or "press LABEL" for a
 * button of the dialog shown. After each line it prints the toasts and dialogs that appeared.
 */
package com.unity3d.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import com.ixlavik.lingdo.lib.core.RequestHelper;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.ralbelia.cqb.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameLayer {

	private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
	private Toast lastToast;
	private AlertDialog lastDialog;

	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			String rest = line.trim().substring(words[0].length()).trim();
			try {
				switch (words[0]) {
				case "":
					continue;
				case "account":
					User.getInstance().loginName = rest;
					break;
				case "cancel":
					User.getInstance().loginName = null;
					break;
				case "exitDialog":
					QuickSDK.getInstance().showExitDialog = "on".equals(rest);
					break;
				case "userCenter":
					if ("on".equals(rest)) {
						Extend.getInstance().supported.add(102);
					} else {
						Extend.getInstance().supported.remove(102);
					}
					break;
				case "press":
					press(rest);
					break;
				case "pause": controller.pause(); break;
				case "resume": controller.resume(); break;
				case "stop": controller.stop(); break;
				case "restart": controller.restart(); break;
				case "newIntent": controller.newIntent(new Intent()); break;
				case "saveInstanceState": controller.saveInstanceState(new Bundle()); break;
				case "destroy": controller.destroy(); break;
				default:
					call(activity, words);
				}
				settle();
			} catch (Exception e) {
				System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
			report();
		}
	}

	/** Calls the activity's method of that name whose parameter count matches the words given. */
	private static void call(MainActivity activity, String[] words) throws Exception {
		for (Method method : MainActivity.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			int given = 0;
			for (Class<?> type : types) {
				given += type == int.class || type == String.class ? 1 : 0;
			}
			boolean blankString = words.length == 1 && types.length == 1 && types[0] == String.class;
			if (!method.getName().equals(words[0]) || (given != words.length - 1 && !blankString)) {
				continue;
			}
			List<Object> args = new ArrayList<Object>();
			int next = 1;
			for (Class<?> type : types) {
				String word = blankString || (type != int.class && type != String.class) ? "" : words[next++];
				args.add(type == int.class ? (Object) Integer.parseInt(word) : type == String.class ? word : null);
			}
			method.setAccessible(true);
			Object answer = method.invoke(activity, args.toArray());
			if (method.getReturnType() != void.class) {
				System.out.println(words[0] + " = " + answer);
			}
			return;
		}
		System.out.println("no such call: " + String.join(" ", words));
	}

	private static void press(String label) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		for (int which : BUTTONS) {
			Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
			if (button != null && label.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		System.out.println("no button " + label);
	}

	private void report() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			StringBuilder text = new StringBuilder("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			for (int which : BUTTONS) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().length() > 0) {
					text.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println(text);
		}
	}

	/** Runs the main looper and waits for the SDK's requests until nothing has happened for a while. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor executor = RequestHelper.getExecutor();
		int quiet = 0;
		while (quiet < 10) {
			boolean busy = executor.getCompletedTaskCount() < executor.getTaskCount()
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			quiet = busy ? 0 : quiet + 1;
		}
	}
}
