// Stand-in for the Google Mobile Ads SDK's interstitial, which is not rebuilt here: an ad loads at
// once, and showing it ends as a closed ad does, in the listener's onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("Ads", "interstitial shown and closed");
		if (listener != null)
			listener.onAdClosed();
	}
}
