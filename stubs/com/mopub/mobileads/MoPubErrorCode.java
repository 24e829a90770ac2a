/* Stand-in for MoPub's ad error codes: only the failure that the stand-in ads can report. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
