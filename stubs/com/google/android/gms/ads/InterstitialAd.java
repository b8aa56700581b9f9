/*
 * Stand-in for the interstitial ad service, which is not rebuilt here: show() only logs that an
 * ad was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = InterstitialAd.class.getSimpleName();

	public InterstitialAd(Context context) {
	}

	public void show() {
		Log.i(TAG, "ad shown");
	}
}
