/*
 * Stand-in for Google Play services' ConnectionResult: why a connection failed and, where the
 * player can mend it, the resolution to start. Sign-in services are not rebuilt.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;
	private final Runnable onResolutionStarted;

	/** resolution may be null: the failure then has none. */
	public ConnectionResult(int errorCode, Intent resolution, Runnable onResolutionStarted) {
		this.errorCode = errorCode;
		this.resolution = resolution;
		this.onResolutionStarted = onResolutionStarted;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	/**
	 * There is no hasResolution check here, unlike the real method.
	 */
	public void startResolutionForResult(Activity activity, int requestCode) {
		onResolutionStarted.run();
		activity.startActivityForResult(resolution, requestCode);
	}
}
