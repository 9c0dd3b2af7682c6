/*
 * Part of the stand-in for the AppLovin MAX SDK, not one of its classes: how a load is answered.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.function.Supplier;

final class MaxLoads {

	static final String TAG = "AppLovinSdk";

	/**
	 * Answers on the main looper after a short delay, as a network would, to the listener in force
	 * then, if any: it fills unless AppLovinSdk.noFill is set.
	 */
	static void answer(String adUnitId, MaxAd ad, Supplier<? extends MaxAdListener> listener, Runnable onFill) {
		Log.d(TAG, "loadAd " + adUnitId);
		// Always waits 500 ms and takes its outcome from noFill alone, unlike MAX, whose answers
		// come over the network.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			MaxAdListener heard = listener.get();
			if (heard == null) {
				return;
			}
			if (AppLovinSdk.noFill) {
				heard.onAdLoadFailed(adUnitId, new MaxError() { });
			} else {
				onFill.run();
				heard.onAdLoaded(ad);
			}
		}, 500);
	}
}
