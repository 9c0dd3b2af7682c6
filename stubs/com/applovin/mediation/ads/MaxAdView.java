/*
 * Stand-in for the AppLovin MAX SDK's banner: a plain view, filled by the background and size that
 * the app gives it.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View implements MaxAd {

	private final String adUnitId;
	private MaxAdViewAdListener listener;

	public MaxAdView(String adUnitId, Context context) {
		super(context);
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdViewAdListener listener) {
		this.listener = listener;
	}

	/**
	 * A fill here draws nothing, unlike MAX, whose banner shows the ad.
	 */
	public void loadAd() {
		MaxLoads.answer(adUnitId, this, () -> listener, () -> { });
	}
}
