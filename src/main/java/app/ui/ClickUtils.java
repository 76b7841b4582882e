/*
 * Detects repeated clicks on the same view within a time window, using two static fields shared by
 * every caller: the last view id and the last recorded click time. isDoubleClick uses a 1000 ms
 * window, and the other methods take the window in milliseconds.
 */
package app.ui;

import android.util.Log;
import android.view.View;

public class ClickUtils {

	public static long lastClickTime = 0;
	public static int lastViewId = 0;

	/**
	 * 快速双击判断(1000毫秒)
	 */
	public static boolean isDoubleClick(View v) {
		long interval = 1000;
		return isDoubleClickView(interval, v);
	}

	/**
	 * 快速双击判断
	 */
	public static boolean isDoubleClickView(long interval, View v) {
		return isDoubleClickById(interval, v.getId());
	}

	/**
	 * 快速双击判断
	 */
	public static boolean isDoubleClickById(long interval, int viewId) {
		// A different view id never counts as a double click; it records the id and the
		// click time.
		if (viewId == lastViewId) {
			return isWithinInterval(interval);
		} else {
			lastViewId = viewId;
			lastClickTime = System.currentTimeMillis();
			return false;
		}
	}

	/**
	 * Returns true when at most interval ms have passed since lastClickTime, and leaves that time
	 * unchanged, so a third quick click still measures from the earlier one. Otherwise it restarts
	 * the window at now. For example, with interval 1000, a last click at 5000 and now at 5800,
	 * the result is true.
	 */
	public static boolean isWithinInterval(long interval) {
		if ((System.currentTimeMillis() - lastClickTime) <= interval) {
			Log.e("isDoubleClick", "true: interval = " + (System.currentTimeMillis() - lastClickTime));
			return true;
		} else {
			Log.d("isDoubleClick", "false: interval = " + (System.currentTimeMillis() - lastClickTime));
			lastClickTime = System.currentTimeMillis();
			return false;
		}
	}
}
