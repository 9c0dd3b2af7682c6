/*
 * Checks the app-open ad flow: failed loads are retried, a foreground start with no ad ready loads
 * one, and a later foreground start with an ad ready shows it and loads the next.
 */
package com.brinerex.sunderkandaudio;

import static com.brinerex.sunderkandaudio.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * One test in its own class: surefire gives each class a new JVM, so ProcessLifecycleOwner starts
 * fresh here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

	/**
	 * Counts stub log lines for one verb on the app-open unit: the stubs write one per load or
	 * show.
	 */
	private static long logs(String verb) {
		return MainActivityTest.logs("AppLovinSdk", verb + " " + AdUnitIds.appOpenAdUnitId);
	}

	@Test
	public void aForegroundStartShowsAReadyAdElseLoadsOneAndItReloadsAfterHiddenAndFailure() {
		AppLovinSdk.noFill = true;
		// The load that MyApplication starts fails, and every failed load is retried at once.
		idle(1000);
		assertEquals(3, logs("loadAd"));

		// Initialized, no ad ready: the foreground start loads one.
		ActivityController<MainActivity> controller = StartApp.launch();
		assertEquals(4, logs("loadAd"));

		AppLovinSdk.noFill = false;
		idle(1000);
		controller.pause().stop();
		idle(1000);
		long loads = logs("loadAd");
		// An ad is ready, so this start shows it; the stub reports it hidden at once, which starts
		// exactly one load.
		controller.start();
		assertEquals(1, logs("showAd"));
		assertEquals(loads + 1, logs("loadAd"));
	}
}
