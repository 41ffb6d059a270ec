package com.dranevo.taxi.client;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowView;

import java.io.File;

/**
 * The host's part: a device has /data/data/<package>/, where MyApplication copies city.db
 * (it exits when it can't); and, as on a device, a view animates only while it is drawn (Robolectric's
 * own runner animates a detached view for ever, e.g. at MyAlertDailog's second dismiss pass).
 * Runs before each test's Application is created.
 */
public class DataDirPlugin implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/com.dranevo.taxi.client.xinjiang").mkdirs();
		ShadowView.setUseRealViewAnimations(true);
	}
}
