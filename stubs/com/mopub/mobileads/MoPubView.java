/*
 * Stand-in for MoPub's banner view. The ad service is not rebuilt: the banner is a plain view that
 * loads when it has an ad unit, logs what it loads under the tag "MoPub", and reports to its
 * listener, a click included.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBannerClicked(MoPubView.this);
				}
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (adUnitId == null || adUnitId.isEmpty()) {
			if (listener != null) {
				listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
			}
			return;
		}
		Log.i("MoPub", "banner loaded: " + adUnitId);
		if (listener != null) {
			// This runs before loadAd returns, unlike MoPub, which loads asynchronously.
			listener.onBannerLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
