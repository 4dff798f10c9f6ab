// Stand-in for Google Mobile Ads (an ad service, not served by any registry): a load makes an ad
// ready at once; show() uses it up and tells the listener that the ad closed. No network.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			if (listener != null) {
				// Fires at once; Google's waits until the user dismisses the ad.
				listener.onAdClosed();
			}
		}
	}
}
