// Stand-in for the Appnext interstitial ad, which is not rebuilt here: an ad loads at once and
// showing it only tells the log.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
	private boolean loaded;

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
		loaded = true;
		Log.i("Ads", "Appnext interstitial loaded");
	}

	public void setBackButtonCanClose(boolean canClose) {
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		Log.i("Ads", "Appnext interstitial shown");
	}
}
