/*
 * The activity that the Unity plugin knows: on creation it registers itself with TSBasePlugin,
 * which hands it out through getActivity.
 */
package com.ralbelia.plugin;

import android.app.Activity;
import android.os.Bundle;

public class MainActivityBase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TSBasePlugin.instance().setActivity(this);
	}
}
