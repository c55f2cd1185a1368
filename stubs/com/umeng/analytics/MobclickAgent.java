package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the analytics service (not rebuilt): logs the page that resumes and, when it
 * pauses, how long it was shown.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static long resumedAt;

	/**
	 * Only logs, whereas the real agent records sessions.
	 */
	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		long shown = SystemClock.elapsedRealtime() - resumedAt;
		Log.d(TAG, "pause " + context.getClass().getSimpleName() + " after " + shown + " ms");
	}
}
