/*
 * Stand-in for the AppLovin MAX SDK's interstitial ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		super(adUnitId);
	}

	public void showAd() {
		show();
	}
}
