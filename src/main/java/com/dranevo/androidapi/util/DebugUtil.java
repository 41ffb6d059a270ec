/*
 * Holds one global debug flag that starts true and that any code may reassign at run time.
 */
package com.dranevo.androidapi.util;

public class DebugUtil {
	public static boolean isDebug = true;
}
