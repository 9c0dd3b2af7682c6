/*
 * Stand-in for the AppLovin MAX SDK, which no registry here serves: only what this app calls. It
 * reaches no network; see the README.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

	/**
	 * Set only by tests: every MAX load then fails with no fill.
	 */
	public static boolean noFill;

	private static AppLovinSdk instance;

	private String mediationProvider;
	private boolean initialized;

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	/**
	 * One instance per process.
	 */
	public static synchronized AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	public static void initializeSdk(Context context, SdkInitializationListener listener) {
		AppLovinSdk sdk = getInstance(context);
		// Always succeeds after 500 ms with no network and leaves the context unused, unlike the
		// real SDK.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			sdk.initialized = true;
			listener.onSdkInitialized(new AppLovinSdkConfiguration() { });
		}, 500);
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public boolean isInitialized() {
		return initialized;
	}
}
