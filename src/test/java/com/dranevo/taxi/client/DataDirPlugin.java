package com.dranevo.taxi.client;

import android.os.AsyncTask;
import android.os.Environment;

import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Message.Publisher;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Task.MyOrderingTask;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part: a device has /data/data/<package>/, where MyApplication copies city.db
 * (it exits when it can't); and frames come only as the clock moves, as on a device (the dialogs
 * restart their exit animation after dismissing, which Robolectric would otherwise run frame after
 * frame without end). The tests of a class share one JVM: work the last test left running in the
 * background ends first, what it posted to the main thread is dropped and the screens it left
 * stop listening for the app's notices, so it can't reach this test's app (a late token failure
 * would wipe its data, an old main screen rewrite its order tables); the long connection starts
 * logged out and the app's singletons (open-order fetches, order form) start empty, as in a new process.
 * Runs before each test's Application is created.
 */
public class DataDirPlugin implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		new File("/data" + Environment.getDataDirectory().getAbsolutePath()
				+ "/com.dranevo.taxi.client.xinjiang").mkdirs();
		ShadowChoreographer.setPaused(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		ShadowPausedLooper.resetLoopers();
		Publisher.getInstance().clear();
		LoginService.SDKlogin = false;
		MyOrderingTask.instance = null;
		MyOrderTask.instance = null;
		try {
			Field form = MainAttribute.class.getDeclaredField("main");
			form.setAccessible(true);
			form.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
