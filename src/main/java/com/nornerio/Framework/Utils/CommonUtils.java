/*
 * Every caller shares this one static state, so a click on any screen resets the check for all the
 * others.
 */
package com.nornerio.Framework.Utils;

import android.os.SystemClock;

public class CommonUtils {
	private static final long DOUBLE_CLICK_TIME = 500;
	private static long lastClickTime;
	private static int lastClickId;

	/**
	 * True for a second click on the same view id within half a second of the last one.
	 */
	public static boolean isFastDoubleClick(int id) {
		long time = SystemClock.uptimeMillis();
		// Example: id 7 at 1000 ms and again at 1400 ms gives true. The time is stored even then,
		// so a third tap at 1800 ms is also true.
		boolean fast = id == lastClickId && time - lastClickTime < DOUBLE_CLICK_TIME;
		lastClickTime = time;
		lastClickId = id;
		return fast;
	}
}
