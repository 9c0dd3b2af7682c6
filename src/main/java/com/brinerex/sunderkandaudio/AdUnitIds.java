/*
 * Holds the ad unit and placement id strings that the ad code reads; the tests build their
 * expected log messages from these same constants, so a changed value keeps them matching.
 */
package com.brinerex.sunderkandaudio;

/**
 * Ad unit and placement ids of both ad SDKs. These are placeholders: no ad network is reached from
 * this build.
 */
public class AdUnitIds {

	public static final String appOpenAdUnitId = "app-open-ad-unit";
	public static final String bannerAdUnitId = "banner-ad-unit";
	public static final String interstitialAdUnitId = "interstitial-ad-unit";

	public static final String unityGameId = "0000000";
	public static final String unityBannerPlacementId = "Banner_Android";
	public static final String unityInterstitialPlacementId = "Interstitial_Android";
	/**
	 * True: this build is not a published one.
	 */
	public static final boolean unityTestMode = true;
}
