/*
 * Stand-in for Google Analytics v3's EasyTracker. The analytics server is not rebuilt: each hit that
 * would go to it is logged as one line with its fields under the tag "EasyTracker".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}
}
