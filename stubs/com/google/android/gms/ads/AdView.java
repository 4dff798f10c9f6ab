// Stand-in for Google Mobile Ads (an ad service, not served by any registry): a banner that shows a
// plain "Ad" once a request is loaded. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Google's AdView is a ViewGroup, not TextView.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
