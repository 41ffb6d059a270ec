/*
 * Provides two logging paths: a microlog4android Logger, and android.util.Log calls that only fire
 * while isDebug is true. initConfig creates the log directories, stores the logger and then
 * applies the configurator. debug writes to the logger. addLog collects text in a shared buffer,
 * and build writes that buffer as one debug entry and then clears it. uploadLog starts a LogTask
 * and, when the SDK reports a service log path, a ServiceLogTask as well.
 */
package com.dranevo.api.util;

import android.content.Context;
import android.util.Log;

import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.net.task.LogTask;
import com.dranevo.api.sdk.net.task.ServiceLogTask;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.config.PropertyConfigurator;

import java.io.File;
import java.io.IOException;

/**
 * 日志工具类
 */

public class LogUtils {

	/**
	 * Set only by initLog; while it is null, debug and build do nothing.
	 */
	public static Logger logger;
	/**
	 * Messages are appended with no separator between them, so a caller must add its own line
	 * breaks.
	 */
	public static StringBuffer logs = new StringBuffer();
	/**
	 * Gates only the i/d/e/v methods; debug and build ignore it.
	 */
	public static boolean isDebug = true;

	public static Logger initLog(String path) {
		isExitFile(path);
		logger = LoggerFactory.getLogger();
		return logger;
	}

	static void newLogFile(String path) {
		try {
			File f = new File(path);
			if (!f.exists()) {
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the directory at path, then a "log" directory named by appending "log" directly to
	 * path, so path must end with a separator for "log" to land inside it; exceptions are printed
	 * and swallowed so setup continues.
	 */
	static void isExitFile(String path) {
		File fbbx = null;
		try {
			fbbx = new File(path);
			if (fbbx != null) {
				if (!fbbx.exists()) {
					fbbx.mkdirs();
				}
			}
			File f = new File(path + "log" + File.separator);
			if (f != null) {
				if (!f.exists()) {
					f.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The directories are created and logger is stored before the configurator is applied.
	 */
	public static void initConfig(Context context, String path) {
		initLog(path);
		PropertyConfigurator.getConfigurator(context).configure();
	}

	public static void debug(String msg) {
		if (logger != null) {
			logger.debug(msg);
		}

	}

	public static void addLog(String msg) {
		if (logs != null) {
			logs.append(msg);
		}
	}

	/**
	 * When logger is null the buffer is left untouched for a later call; e.g. addLog("a"),
	 * addLog("b"), build() writes "ab" once and empties the buffer.
	 */
	public static void build() {
		if (logger != null) {
			debug(logs.toString());
			logs.setLength(0);
		}
	}

	private static final String TAG = "bbx";

	public static void uploadLog(Context context, String uid, String path) {
		LogTask task = new LogTask(context, uid, path);
		task.start();

		// The service log task is started only when the SDK returns a non-null path; the first
		// task is started regardless.
		String serpath = SDK.GetSDK().getServiceLogPath();
		if (serpath != null) {
			ServiceLogTask serciceLogtask = new ServiceLogTask(context, uid,
					serpath);
			serciceLogtask.start();
		}
	}

	public static void i(String message) {
		if (isDebug)
			Log.i(TAG, message);
	}

	public static void d(String message) {
		if (isDebug)
			Log.d(TAG, message);
	}

	public static void e(String message) {
		if (isDebug)
			Log.e(TAG, message);
	}

	public static void v(String message) {
		if (isDebug)
			Log.v(TAG, message);
	}

	/**
	 * The TAG parameter shadows the class constant, so these overloads log under the caller's tag.
	 */
	public static void i(String TAG, String message) {
		if (isDebug)
			Log.i(TAG, message);
	}

	public static void d(String TAG, String message) {
		if (isDebug)
			Log.d(TAG, message);
	}

	public static void e(String TAG, String message) {
		if (isDebug)
			Log.e(TAG, message);
	}

	public static void v(String TAG, String message) {
		if (isDebug)
			Log.v(TAG, message);
	}
}
