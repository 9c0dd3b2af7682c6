/*
 * Stand-in for the Unity Ads SDK, which no registry here serves: only what this app calls. It
 * reaches no network; see the README.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

	/**
	 * Set only by tests: every Unity load, banners included, then fails with no fill.
	 */
	public static boolean noFill;

	private static final Set<String> loadedPlacements = new HashSet<>();

	public enum UnityAdsInitializationError { }

	public enum UnityAdsLoadError { NO_FILL }

	public enum UnityAdsShowError { NOT_READY }

	public enum UnityAdsShowCompletionState { COMPLETED }

	public static void initialize(Context context, String gameId, boolean testMode,
			IUnityAdsInitializationListener listener) {
		// Always completes after 500 ms and ignores gameId and testMode; Unity Ads can instead
		// call onInitializationFailed.
		new Handler(Looper.getMainLooper()).postDelayed(listener::onInitializationComplete, 500);
	}

	/**
	 * Answers on the main looper after a short delay, as a network would.
	 */
	public static void load(String placementId, IUnityAdsLoadListener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (noFill) {
				listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
			} else {
				loadedPlacements.add(placementId);
				listener.onUnityAdsAdLoaded(placementId);
			}
		}, 500);
	}

	/**
	 * Shows a loaded ad, which is then used up.
	 */
	public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions,
			IUnityAdsShowListener listener) {
		if (!loadedPlacements.remove(placementId)) {
			listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded");
			return;
		}
		// Start and complete come at once; Unity Ads reports completion only after the ad has
		// played.
		listener.onUnityAdsShowStart(placementId);
		listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
	}
}
