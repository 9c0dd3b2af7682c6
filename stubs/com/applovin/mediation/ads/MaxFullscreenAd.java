/*
 * Part of the stand-in for the AppLovin MAX SDK, not one of its classes: what its full-screen ads
 * share. Showing one reports it displayed, then hidden; it is then no longer ready.
 */
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd implements MaxAd {

	private final String adUnitId;
	private MaxAdListener listener;
	private boolean ready;

	MaxFullscreenAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setListener(MaxAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		MaxLoads.answer(adUnitId, this, () -> listener, () -> ready = true);
	}

	/** A destroyed ad hears no more of its loads. */
	public void destroy() {
		listener = null;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Displayed and hidden are reported at once; MAX reports hidden only when the ad closes.
	 */
	void show() {
		Log.d(MaxLoads.TAG, "showAd " + adUnitId);
		ready = false;
		listener.onAdDisplayed(this);
		listener.onAdHidden(this);
	}
}
