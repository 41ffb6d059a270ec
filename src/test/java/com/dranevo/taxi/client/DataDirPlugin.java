package com.dranevo.taxi.client;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;

/**
 * The host's part: a device has /data/data/<package>/, where MyApplication copies city.db
 * (it exits when it can't). Runs before each test's Application is created.
 */
public class DataDirPlugin implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/com.dranevo.taxi.client.xinjiang").mkdirs();
	}
}
