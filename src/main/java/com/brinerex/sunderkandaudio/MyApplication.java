/*
 * Runs process-wide setup before any activity: installs multidex, starts Unity Ads and the
 * AppLovin SDK, then creates the app-open ad manager. Both SDK initializations report back through
 * callbacks. AppOpenManager checks AppLovin's initialization itself before showing, so it can be
 * created right after the call.
 */
package com.brinerex.sunderkandaudio;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.UnityAds;

public class MyApplication extends MultiDexApplication {


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		Logger.d("SafeDK|SafeDK: App> Lcom/brinerex/sunderkandaudio/MyApplication;->onCreate()V");
		DexBridge.appClassOnCreateBefore(this);

		super.onCreate();

		MultiDex.install(this);

		UnityAds.initialize(getApplicationContext(), AdUnitIds.unityGameId, AdUnitIds.unityTestMode, new UnityInitListener(this));


		AppLovinSdk.getInstance(this).setMediationProvider("max");
		AppLovinSdk.initializeSdk(this, MyApplication::onSdkInitialized);



		// The instance is not stored; the process lifecycle keeps a reference to it as a
		// registered observer.
		new AppOpenManager(this);
	}

	private static void onSdkInitialized(final AppLovinSdkConfiguration configuration)
	{

	}

}
