// Stand-in for Appnext's interstitial (an ad service, not served by any registry): a load makes an ad
// ready at once and showAd() uses it up. No network.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {

	private boolean loaded;

	public Interstitial(Context context, String placementId) {
	}

	public void setBackButtonCanClose(boolean canClose) {
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		loaded = false;
	}
}
