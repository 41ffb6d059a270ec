package com.dranevo.taxi.client;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

/**
 * The host's part: a device has /data/data/<package>/, where MyApplication copies city.db
 * (it exits when it can't); and frames come only as the clock moves, as on a device (the dialogs
 * restart their exit animation after dismissing, which Robolectric would otherwise run frame after
 * frame without end).
 * Runs before each test's Application is created.
 */
public class DataDirPlugin implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/com.dranevo.taxi.client.xinjiang").mkdirs();
		ShadowChoreographer.setPaused(true);
	}
}
