// Stand-in for microlog4android's LoggerFactory: one shared root logger.
package com.google.code.microlog4android;

public class LoggerFactory {
	private static final Logger root = new Logger();

	public static Logger getLogger() {
		return root;
	}
}
