/*
 * Owns a Play Games client built in setup and turns its connection callbacks into sign-in success
 * or failure for one listener. onStart and onStop connect and disconnect along with the host
 * activity. A failed connection is held in mConnectionResult, and whether it gets resolved depends
 * on mUserInitiatedSignIn, which only beginUserInitiatedSignIn sets. The resolution runs as an
 * activity started with RC_RESOLVE, so the host must forward onActivityResult here to finish the
 * flow. setup must run before any method that touches mGamesClient.
 */
package com.garnevik.airhockey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to Google Play Games and keeps the games client. onStart connects on its
 * own; a failed automatic sign-in is only reported. A user-initiated sign-in starts the failed
 * connection's resolution, and connects again when that returns RESULT_OK.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Both methods are called on the listener given to setup, which must be set before any
	 * connection result arrives.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 0x01;

	// request code of the sign-in resolution
	static final int RC_RESOLVE = 9001;

	private Activity mActivity;
	private GamesClient mGamesClient;
	private GameHelperListener mListener;
	// the last failed connection, kept until it is resolved or a connection succeeds
	private ConnectionResult mConnectionResult;
	/**
	 * True from a sign-in request until it connects, the resolution returns, or no resolution
	 * exists; onConnectionFailed uses it to choose between resolving and just reporting.
	 */
	private boolean mUserInitiatedSignIn;
	private boolean mDebugLog = false;
	private String mDebugTag = "GameHelper";

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	/** Only the games client is offered; additional scopes are not used. */
	public void setup(GameHelperListener listener, int clientsToUse, String... additionalScopes) {
		mListener = listener;
		// The helper registers itself for both the connection and the failure callbacks.
		mGamesClient = new GamesClient.Builder(mActivity, this, this).create();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public void onStart(Activity activity) {
		// Rebinds the activity so resolutions and the failure alert use the one currently started.
		mActivity = activity;
		debugLog("onStart: connecting");
		mGamesClient.connect();
	}

	public void onStop() {
		debugLog("onStop: disconnecting");
		mGamesClient.disconnect();
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn");
		mUserInitiatedSignIn = true;
		// A failure already held is resolved at once; otherwise it connects, unless a connect is
		// already running, whose failure will now be resolved because the flag is set.
		if (mConnectionResult != null) {
			resolveConnectionResult();
		} else if (!mGamesClient.isConnecting()) {
			mGamesClient.connect();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes belong to the host and are left alone.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		// Both are cleared before branching, so if the reconnect after RESULT_OK fails, the
		// failure is reported rather than resolved again.
		mUserInitiatedSignIn = false;
		mConnectionResult = null;
		if (resultCode == Activity.RESULT_OK) {
			debugLog("resolution succeeded: connecting again");
			mGamesClient.connect();
		} else {
			debugLog("resolution ended with " + resultCode + ": sign-in failed");
			mListener.onSignInFailed();
		}
	}

	public void signOut() {
		debugLog("signOut");
		mGamesClient.signOut();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected: signed in");
		// Clearing the held failure makes a later beginUserInitiatedSignIn connect afresh instead
		// of resolving a stale result.
		mConnectionResult = null;
		mUserInitiatedSignIn = false;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: " + result.getErrorCode());
		mConnectionResult = result;
		if (mUserInitiatedSignIn) {
			resolveConnectionResult();
		} else {
			mListener.onSignInFailed();
		}
	}

	private void resolveConnectionResult() {
		if (mConnectionResult.hasResolution()) {
			debugLog("starting the resolution");
			// The outcome comes back through the host to onActivityResult under RC_RESOLVE.
			mConnectionResult.startResolutionForResult(mActivity, RC_RESOLVE);
			return;
		}
		debugLog("no resolution: sign-in failed");
		// Without a resolution the attempt ends here: state is cleared, the player sees an alert,
		// and the listener is told.
		mUserInitiatedSignIn = false;
		mConnectionResult = null;
		new AlertDialog.Builder(mActivity).setMessage(R.string.gamehelper_sign_in_failed)
				.setNeutralButton(android.R.string.ok, null).create().show();
		mListener.onSignInFailed();
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			// Logs only after enableDebugLog(true, tag), under that tag with a "GameHelper: "
			// prefix.
			Log.d(mDebugTag, "GameHelper: " + message);
		}
	}
}
