// Stand-in for microlog4android's Logger: writes to android.util.Log when the configured level lets debug through.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {
	private String tag = "Microlog";
	private boolean debugEnabled = true;

	/** 只有 TRACE/DEBUG 级别输出 debug；tag 为空时不变 */
	public void configure(String level, String tag) {
		String l = level.trim().toUpperCase();
		debugEnabled = l.equals("TRACE") || l.equals("DEBUG");
		if (tag != null)
			this.tag = tag;
	}

	public void debug(String message) {
		if (debugEnabled)
			Log.d(tag, String.valueOf(message));
	}
}
