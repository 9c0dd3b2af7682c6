/*
 * Stand-in for the AppLovin MAX SDK's app open ad.
 */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd {

	public MaxAppOpenAd(String adUnitId, Context context) {
		super(adUnitId);
	}

	public void showAd(String placement) {
		show();
	}
}
