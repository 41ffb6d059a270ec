/*
 * Debounces clicks with one static timestamp shared by both overloads, so it is process-wide and
 * not kept per button.
 */
package com.dranevo.taxi.client.Util;

/**
 * 防止连续点击造成异常
 *
 */
public class ClickFilter {

    private static long lastClickTime = 0;

    public static final long INTERVAL = 800L;

    public static boolean filter() {
        long current = System.currentTimeMillis();
        // A rejected click still moves lastClickTime forward. For example, with clicks at 1000,
        // 1500 and 2200 ms, the first is accepted, and the third is rejected because it is only
        // 700 ms after the second.
        if (current - lastClickTime > INTERVAL) {
            lastClickTime = current;
            return true;
        } else {
            lastClickTime = current;
        }

        return false;
    }
    
    /*
     * innerval 为点击间隔，小于间隔为无效
     */
    public static boolean filter(final long innerval) {
	    long current = System.currentTimeMillis();
	    if (current - lastClickTime > innerval) {
	        lastClickTime = current;
	        return true;
	    } else {
	        lastClickTime = current;
	    }
	
	    return false;
	}


}
