/*
 * Stand-in for the AppLovin MAX SDK: what a banner tells its listener.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
	void onAdExpanded(MaxAd ad);

	void onAdCollapsed(MaxAd ad);
}
