/*
 * Stand-in for MoPub's interstitial ad. The ad service is not rebuilt: an ad unit loads at once and
 * is ready until shown; loads and shows are logged under the tag "MoPub" and reported to the listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		if (adUnitId == null || adUnitId.isEmpty()) {
			if (listener != null) {
				listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
			}
			return;
		}
		ready = true;
		Log.i("MoPub", "interstitial loaded: " + adUnitId);
		if (listener != null) {
			// This runs before load returns, unlike MoPub, which loads asynchronously.
			listener.onInterstitialLoaded(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		Log.i("MoPub", "interstitial shown: " + adUnitId);
		if (listener != null) {
			// Dismissal is never reported here.
			listener.onInterstitialShown(this);
		}
		return true;
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}
